/*
 * Two public static, non-final strings that any code may reassign at runtime.
 */
package com.norrario.player;

public class BrowserInfo {

    public static String appName = "ExampleBrowser";
    public static String requireVideoVersion = "2.0";
}
