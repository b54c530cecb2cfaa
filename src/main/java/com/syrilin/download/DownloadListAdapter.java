package com.syrilin.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.downloadprovider.downloads.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理一页的列表：名称、进度和状态，右边是暂停/继续/重试按钮（成功的下载没有）和删除按钮。
 */
class DownloadListAdapter extends BaseAdapter implements View.OnClickListener {

	/** 一个下载；status 是 DownloadCursor 换算后的 1 等待、2 下载中、4 暂停、8 成功、16 失败 */
	static final class Item {
		final long id;
		final String title;
		final int status;
		final long current;
		final long total;

		Item(Cursor c) {
			id = c.getLong(c.getColumnIndex("_id"));
			String name = c.getString(c.getColumnIndex("title"));
			title = TextUtils.isEmpty(name) ? c.getString(c.getColumnIndex("uri")) : name;
			status = c.getInt(c.getColumnIndex("status"));
			current = c.getLong(c.getColumnIndex("current_bytes"));
			total = c.getLong(c.getColumnIndex("total_bytes"));
		}
	}

	private final Context context;
	private final DownloadManager manager;
	private List<Item> items = new ArrayList<Item>();

	DownloadListAdapter(Context context, DownloadManager manager) {
		this.context = context;
		this.manager = manager;
	}

	void setItems(List<Item> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return items.get(position).id;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.download_item, parent, false);
		}
		Item item = items.get(position);
		((TextView) view.findViewById(R.id.download_item_title)).setText(item.title);
		((ProgressBar) view.findViewById(R.id.download_item_progress)).setProgress(
				item.total > 0 ? (int) (item.current * 100 / item.total) : 0);
		String size = Formatter.formatFileSize(context, item.current);
		if (item.total > 0) {
			size += "/" + Formatter.formatFileSize(context, item.total);
		}
		((TextView) view.findViewById(R.id.download_item_status)).setText(
				context.getString(DownLoadPagerActivity.statusText(item.status)) + "  " + size);
		Button action = (Button) view.findViewById(R.id.download_item_action);
		action.setVisibility(item.status == 8 ? View.GONE : View.VISIBLE);
		action.setText(item.status == 4 ? R.string.download_resume
				: item.status == 16 ? R.string.download_restart : R.string.download_pause);
		action.setTag(item);
		action.setOnClickListener(this);
		View delete = view.findViewById(R.id.download_item_delete);
		delete.setTag(item);
		delete.setOnClickListener(this);
		return view;
	}

	/** 删除只做标记，行和文件由下载服务清除；其余按状态暂停、继续或重新开始 */
	public void onClick(View v) {
		Item item = (Item) v.getTag();
		if (v.getId() == R.id.download_item_delete) {
			manager.markDeleted(item.id);
		} else if (item.status == 4) {
			manager.resume(item.id);
		} else if (item.status == 16) {
			manager.restart(item.id);
		} else {
			manager.pause(item.id);
		}
	}
}
