package com.syrilin.downloadprovider.downloads;

import android.content.ContentValues;
import android.net.Uri;

/**
 * One download to be inserted into the download provider (see DownloadManager.enqueue).
 * Only the uri is required; title and mime type are written when set.
 */
public class DownloadRequest {
	private Uri uri;
	private String title;
	private String mimeType;

	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	public DownloadRequest setTitle(String title) {
		this.title = title;
		return this;
	}

	public DownloadRequest setMimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	/**
	 * Row values for the provider; packageName names the app that asked for the download.
	 */
	ContentValues toContentValues(String packageName) {
		ContentValues values = new ContentValues();
		values.put("uri", uri.toString());
		values.put("notificationpackage", packageName);
		if (title != null) {
			values.put("title", title);
		}
		if (mimeType != null) {
			values.put("mimetype", mimeType);
		}
		return values;
	}
}
