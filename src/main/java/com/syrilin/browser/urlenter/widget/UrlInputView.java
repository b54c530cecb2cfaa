package com.syrilin.browser.urlenter.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Address box of the url-enter screen. The screen passes every change to onInputChanged; keys are
 * handed to the pre-IME listener before the keyboard sees them.
 */
public class UrlInputView extends AbsUrlInputView {

    private UrlInputListener preImeListener;
    private boolean emptyState = true;

    public UrlInputView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setPreImeKeyeventListener(UrlInputListener listener) {
        preImeListener = listener;
    }

    /** true while nothing has been typed; the old results are dropped then. */
    public void setEmptyState(boolean empty) {
        emptyState = empty;
        if (emptyState && adapter != null) {
            adapter.clearResults();
        }
    }

    public void onInputChanged(Editable s) {
        if (s.length() == 0) {
            setEmptyState(true);
        } else {
            updateSuggestions(s.toString());
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (preImeListener != null) {
            preImeListener.onPreImeKeyEvent(event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
