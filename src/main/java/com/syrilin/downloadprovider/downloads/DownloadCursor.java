package com.syrilin.downloadprovider.downloads;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

/**
 * Wraps a cursor on the download provider and reads the provider's status codes
 * (190 pending, 192 running, 193-196 paused/waiting, 2xx success, other failed) as the
 * public ones: 1 pending, 2 running, 4 paused, 8 successful, 16 failed.
 */
public class DownloadCursor extends CursorWrapper {
	/** The uri the rows were queried from; null when unknown. */
	final Uri baseUri;

	public DownloadCursor(Cursor cursor, Uri baseUri) {
		super(cursor);
		this.baseUri = baseUri;
	}

	@Override
	public int getInt(int columnIndex) {
		return (int) getLong(columnIndex);
	}

	@Override
	public long getLong(int columnIndex) {
		if ("status".equals(getColumnName(columnIndex))) {
			return translateStatus(super.getInt(columnIndex));
		}
		return super.getLong(columnIndex);
	}

	static int translateStatus(int status) {
		switch (status) {
		case 190:
			return 1;
		case 192:
			return 2;
		case 193:
		case 194:
		case 195:
		case 196:
			return 4;
		default:
			if (status >= 200 && status < 300) {
				return 8;
			}
			return 16;
		}
	}
}
