package com.syrilin.browser.bookmark;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.BaseActivity;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.provider.BookmarkUris;
import com.syrilin.provider.HistoryUris;
import com.syrilin.syncbookmark.BookmarkManager;

/**
 * Bookmarks and browsing history, one list at a time under two tabs. Opened from the browser menu
 * (extra "view_type" 0: bookmarks) and from the address screen (extra "tabName" "history").
 * Tapping a row opens the page in the browser.
 */
public class HistoryAndFavoriteActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView favoriteTab;
	private TextView historyTab;
	private ListView listView;
	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_favorite);
		favoriteTab = (TextView) findViewById(R.id.tab_favorite);
		historyTab = (TextView) findViewById(R.id.tab_history);
		listView = (ListView) findViewById(R.id.history_favorite_list);
		listView.setEmptyView(findViewById(R.id.history_favorite_empty));
		listView.setOnItemClickListener(this);
		favoriteTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);
		showList("history".equals(getIntent().getStringExtra("tabName")));
	}

	private void showList(boolean history) {
		favoriteTab.setSelected(!history);
		historyTab.setSelected(history);
		Cursor newCursor;
		if (history) {
			newCursor = getContentResolver().query(HistoryUris.history,
					new String[] { "_id", "title", "url" }, "is_history = 1", null, "date DESC");
		} else {
			newCursor = getContentResolver().query(BookmarkUris.bookmarks,
					new String[] { "_id", "title", "url" }, "folder = ?",
					new String[] { String.valueOf(BookmarkManager.ROOT_FOLDER) }, "created DESC");
		}
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
				newCursor, new String[] { "title", "url" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		if (cursor != null) {
			cursor.close();
		}
		cursor = newCursor;
	}

	@Override
	public void onClick(View v) {
		showList(v.getId() == R.id.tab_history);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor row = (Cursor) parent.getItemAtPosition(position);
		UrlOpener.open(this, row.getString(row.getColumnIndex("url")));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}
}
