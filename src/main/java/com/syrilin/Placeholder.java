/*
 * Declares an empty final class with no members or behavior.
 */
package com.syrilin;

public final class Placeholder
{
}
