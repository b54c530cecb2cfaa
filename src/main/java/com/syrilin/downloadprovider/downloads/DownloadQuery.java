package com.syrilin.downloadprovider.downloads;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Selects rows of the download provider for DownloadManager.query. Rows marked deleted
 * (see DownloadManager.markDeleted) are left out.
 */
public class DownloadQuery {
	private long[] ids = null;

	/**
	 * Only the downloads with these ids.
	 */
	public DownloadQuery setFilterById(long... ids) {
		this.ids = ids;
		return this;
	}

	Cursor runQuery(ContentResolver resolver, String[] projection, Uri baseUri) {
		String selection = "deleted != ?";
		String[] selectionArgs = new String[] { "1" };
		if (ids != null) {
			selection = DownloadManager.buildIdSelection(ids) + " AND " + selection;
			String[] idArgs = DownloadManager.idsToStrings(ids);
			selectionArgs = new String[idArgs.length + 1];
			System.arraycopy(idArgs, 0, selectionArgs, 0, idArgs.length);
			selectionArgs[idArgs.length] = "1";
		}
		return resolver.query(baseUri, projection, selection, selectionArgs, "lastmod DESC");
	}
}
