package com.syrilin.browser.urlenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.syrilin.browser.urlenter.SuggestionItem;
import com.syrilin.browser.urlenter.SuggestionListener;
import com.syrilin.browser.urlenter.SuggestionsAdapter;

/**
 * Input box that drives a suggestion list: text goes to the adapter's filter, a tapped row goes to
 * the callback's onAction, the row arrow copies the text back into the box.
 */
public abstract class AbsUrlInputView extends EditText implements SuggestionListener,
        AdapterView.OnItemClickListener {

    protected SuggestionsAdapter adapter;
    protected ListView listView;
    protected SuggestionCallback callback;
    private final boolean showSeparators;

    public AbsUrlInputView(Context context, AttributeSet attrs, boolean showSeparators) {
        super(context, attrs);
        this.showSeparators = showSeparators;
    }

    public void setUrlInputListener(SuggestionCallback callback) {
        this.callback = callback;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        if (adapter == null) {
            adapter = new SuggestionsAdapter(getContext(), this, showSeparators);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void updateSuggestions(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    public void showSuggestions() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void hideSuggestions() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onTextPicked(String text) {
        if (callback != null) {
            callback.onCopySuggestion(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SuggestionItem item = adapter.getSuggestionAt(position);
        if (item != null && callback != null) {
            callback.onAction(SuggestionsAdapter.getDisplayText(item), item.title, item.url, item.type);
        }
    }

    /** Back closing the keyboard lets the screen show its list again. */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onCloseInputHelper();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
