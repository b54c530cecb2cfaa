/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syrilin.module.home.indexpage.refresh;

class Placeholder {
}
