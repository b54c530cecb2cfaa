package com.syrilin.browser.urlenter.widget;

/**
 * What an input view reports to its screen: a picked suggestion (onAction), the arrow that copies a
 * suggestion into the box, the list going away, and the keyboard being closed with Back.
 */
public interface SuggestionCallback {
    void onAction(String text, String title, String url, int type);

    void onCopySuggestion(String text);

    void onDismiss();

    void onCloseInputHelper();
}
