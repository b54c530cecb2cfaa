/*
 * Receives the display text of a suggestion whose copy icon was tapped.
 */
package com.syrilin.browser.urlenter;

public interface SuggestionListener {
    void onTextPicked(String text);
}
