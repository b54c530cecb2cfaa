/*
 * Base for cursor-backed suggestion sources: a subclass's query fills cursor, current reads the
 * row it points at, moveNext advances it, and close releases it.
 */
package com.syrilin.browser.urlenter;

import android.database.Cursor;

abstract class SuggestionSource {
    final SuggestionsAdapter adapter;
    Cursor cursor;

    SuggestionSource(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void query(CharSequence input);

    boolean moveNext() {
        // Requires that query has already set a cursor.
        return this.cursor.moveToNext();
    }

    public abstract SuggestionItem current();

    public int getCount() {
        return this.cursor != null ? this.cursor.getCount() : 0;
    }

    public void close() {
        if (this.cursor != null) {
            this.cursor.close();
        }

    }
}
