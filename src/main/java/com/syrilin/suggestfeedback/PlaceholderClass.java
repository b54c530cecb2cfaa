/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.syrilin.suggestfeedback;

class PlaceholderClass {

}
