package com.syrilin.download;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.downloadprovider.downloads.DownloadManager;
import com.syrilin.downloadprovider.downloads.DownloadQuery;
import com.syrilin.downloadprovider.downloads.DownloadsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：两页，下载中（等待、下载中、已暂停）和已完成（成功、失败），每行显示名称和进度。
 * 下载列表变化时两页随之刷新。
 */
public class DownLoadPagerActivity extends Activity implements View.OnClickListener {

	private DownloadManager manager;
	private ViewPager pager;
	private TextView[] tabs;
	final DownloadListAdapter[] pages = new DownloadListAdapter[2];
	private final ContentObserver observer = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			load();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_pager);
		manager = new DownloadManager(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.download_tab_running),
				(TextView) findViewById(R.id.download_tab_finished) };
		final View[] views = new View[2];
		for (int i = 0; i < 2; i++) {
			views[i] = getLayoutInflater().inflate(R.layout.download_page, null);
			ListView list = (ListView) views[i].findViewById(R.id.download_list);
			list.setEmptyView(views[i].findViewById(R.id.download_empty));
			pages[i] = new DownloadListAdapter(this, manager);
			list.setAdapter(pages[i]);
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
		}
		pager = (ViewPager) findViewById(R.id.download_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views[position]);
				return views[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(0);
		getContentResolver().registerContentObserver(DownloadsContract.CONTENT_URI, true, observer);
		load();
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	/** 点击页签切换到该页 */
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(
					i == position ? R.color.status_bar_bg : R.color.dialog_text));
		}
	}

	/** 重新读取下载列表，成功和失败的放在已完成页，其余放在下载中页 */
	void load() {
		List<DownloadListAdapter.Item> running = new ArrayList<DownloadListAdapter.Item>();
		List<DownloadListAdapter.Item> finished = new ArrayList<DownloadListAdapter.Item>();
		// Null when the download provider is not there; both pages then stay empty.
		Cursor cursor = manager.query(new DownloadQuery());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DownloadListAdapter.Item item = new DownloadListAdapter.Item(cursor);
				(item.status == 8 || item.status == 16 ? finished : running).add(item);
			}
			cursor.close();
		}
		pages[0].setItems(running);
		pages[1].setItems(finished);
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
}
