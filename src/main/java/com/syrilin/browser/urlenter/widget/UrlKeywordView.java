package com.syrilin.browser.urlenter.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Keyword box of the local search screen. While suggestions are enabled, every text change filters
 * the list by itself; once the screen drives updateSuggestions itself it turns this off.
 */
public class UrlKeywordView extends AbsUrlInputView {

    private boolean suggestEnabled = true;

    public UrlKeywordView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setSuggestEnabled(boolean enabled) {
        suggestEnabled = enabled;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (suggestEnabled) {
            updateSuggestions(text.toString());
        }
    }
}
