/*
 * An empty final class that declares no fields or methods.
 */
package com.norrario.player;

public final class PlayerUtils {
}
