package com.syrilin.download;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import com.daohangforwifibrowser.R;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.downloadprovider.downloads.DownloadManager;
import com.syrilin.downloadprovider.downloads.DownloadRequest;
import com.syrilin.widget.CustomDialog;

/**
 * 下载确认对话框：显示文件名（可修改）和大小，确定后把下载加入下载列表。
 */
public class DownloadDialog extends CustomDialog {

	final Activity activity;
	final String url;
	final long size;
	final String mimeType;
	final String fileName;
	EditText nameEdit;

	/**
	 * size &lt;= 0 means unknown. The file name is taken from contentDisposition, else from the url.
	 */
	public DownloadDialog(Activity activity, String url, long size,
			String contentDisposition, String mimeType) {
		super(activity, R.layout.dialog_download);
		this.activity = activity;
		this.url = url;
		this.size = size;
		this.mimeType = mimeType;
		this.fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
	}

	@Override
	protected void initViews() {
		super.initViews();
		nameEdit = (EditText) findViewById(R.id.download_file_name);
		nameEdit.setText(fileName);
		setMessageText(activity.getString(R.string.download_file_size,
				size > 0 ? Formatter.formatFileSize(activity, size)
						: activity.getString(R.string.download_size_unknown)));
		setConfirmListener(new View.OnClickListener() {
			public void onClick(View v) {
				startDownload();
			}
		});
	}

	void startDownload() {
		String title = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			title = fileName;
		}
		DownloadRequest request = new DownloadRequest(Uri.parse(url));
		request.setTitle(title);
		request.setMimeType(mimeType);
		long id = new DownloadManager(activity).enqueue(request);
		if (id < 0) {
			ToastUtils.showToastText(activity, (title + " 添加下载失败"));
		} else {
			ToastUtils.showToastText(activity, (title + " 开始下载"));
		}
		dismiss();
	}
}
