/*
 * Supplies past input records that match the typed text as suggestions. query replaces the
 * previous cursor with one over the input-record table and positions it on the first row. Callers
 * then read rows with current and advance them with moveNext from SuggestionSource. close shuts
 * both the database that query stored on the shared adapter and the cursor.
 */
package com.syrilin.browser.urlenter;

import com.syrilin.browser.urlenter.data.UrlEnterDatabase;

/*
 * A suggestions source that retrieves matching entries from the input record db.
 */
class HistorySource extends SuggestionSource {
    final SuggestionsAdapter adapter;

    HistorySource(SuggestionsAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public void query(CharSequence input) {
        // Closing the previous result first keeps repeated queries from leaving cursors open.
        if (this.cursor != null) {
            this.cursor.close();
        }

        String sql;

        try {
            this.adapter.database = UrlEnterDatabase.getInstance(this.adapter.context);
            // 转义单引号，防止输入内容破坏SQL语句
            sql = "select * from UrlEnter_InputRecord where title  like '%" + String.valueOf(input).replace("'", "''") + "%' order by Date desc limit 30";
            try {
                // The query matches the text anywhere in the title, returns the newest rows first,
                // and stops at 30 rows.
                this.cursor = this.adapter.database.rawQuery(sql, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Moving to the first row lets current read a row right after query, without a separate
        // move.
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.moveToFirst();
        }
    }

    @Override
    public SuggestionItem current() {
        SuggestionItem result = null;

        if (this.cursor != null && !this.cursor.isAfterLast()) {
            String title = "";
        	try {
				title = this.cursor.getString(this.cursor.getColumnIndex("Title"));
			} catch (Exception e) {
				e.printStackTrace();
			}
            // Each history row becomes a type-3 item with no URL, and an unreadable Title column
            // gives an empty title rather than no item.
            result = new SuggestionItem(title, null, 3);
        }

        return result;
    }

    @Override
    public void close() {
        try {
            if (this.adapter.database != null) {
                this.adapter.database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.close();
    }
}
