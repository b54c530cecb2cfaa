package com.norrario.player;

public class BrowserInfo {

    /**
     * Static and not final, so any reassignment is seen by every reader.
     */
    public static String name = "ExampleBrowser";
    public static String version = "2.0";
}
