package com.syrilin.download;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.downloadprovider.downloads.DownloadManager;
import com.syrilin.downloadprovider.downloads.DownloadQuery;

/**
 * 下载列表：每个下载显示标题和状态。
 */
public class DownLoadPagerActivity extends Activity {

	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_pager);
		ListView list = (ListView) findViewById(R.id.download_list);
		list.setEmptyView(findViewById(R.id.download_empty));

		// Null when the download provider is not there; the list then stays empty.
		cursor = new DownloadManager(this).query(new DownloadQuery());
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_list_item_2, cursor,
				new String[] { "title", "status" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		adapter.setViewBinder(new StatusBinder());
		list.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	static int statusText(int status) {
		switch (status) {
		case 1:
			return R.string.download_status_pending;
		case 2:
			return R.string.download_status_running;
		case 4:
			return R.string.download_status_paused;
		case 8:
			return R.string.download_status_success;
		default:
			return R.string.download_status_failed;
		}
	}

	static final class StatusBinder implements SimpleCursorAdapter.ViewBinder {
		public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
			if (!"status".equals(cursor.getColumnName(columnIndex))) {
				return false;
			}
			((TextView) view).setText(statusText(cursor.getInt(columnIndex)));
			return true;
		}
	}
}
