package com.syrilin.downloadprovider.downloads;

import android.app.Notification;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务：在一个工作线程里依次下载等待中（status 190）的行，写入 DownloadHelpers 算出的目标文件，
 * 并更新状态和进度；先清除标记为 deleted 的行和它们的文件。没有等待的下载时服务结束。
 * 下载中被暂停（status 不再是 192）或删除时停止，暂停的下载恢复时从已下载的位置续传。
 */
public class DownloadWorkerService extends Service implements DownloadService {

	static final String ACTION_UPDATE = "2345daohang.action.Download.UPDATE";

	private Thread workerThread;
	private boolean rescan;

	/** 当前下载的状态，没有下载时为 null */
	private volatile Integer status;
	private volatile Long lastUpdate;
	private volatile Long startTime;
	private volatile long bytesDownloaded;
	private volatile long totalBytes = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		return START_NOT_STICKY;
	}

	public synchronized void handleIntent(Intent intent) {
		rescan = true;
		if (workerThread == null) {
			setWorkerThread(new Thread("DownloadWorker") {
				@Override
				public void run() {
					work();
				}
			});
			workerThread.start();
		}
	}

	public synchronized void setWorkerThread(Thread thread) {
		workerThread = thread;
	}

	private synchronized boolean takeRescan() {
		if (!rescan) {
			workerThread = null;
			stop();
			return false;
		}
		rescan = false;
		return true;
	}

	void work() {
		ContentResolver resolver = getContentResolver();
		while (takeRescan()) {
			Cursor deleted = resolver.query(DownloadsContract.CONTENT_URI,
					new String[] { "_id", "_data", "uri" }, "deleted = ?", new String[] { "1" }, null);
			if (deleted != null) {
				while (deleted.moveToNext()) {
					DownloadHelpers.deleteDownloadRecord(resolver, deleted.getLong(0),
							deleted.getString(1), deleted.getString(2));
				}
				deleted.close();
			}
			while (true) {
				Cursor c = resolver.query(DownloadsContract.CONTENT_URI,
						new String[] { "_id", "uri", "title", "mimetype", "_data", "current_bytes" },
						"status = ? AND deleted != ?", new String[] { "190", "1" }, "_id ASC");
				if (c == null) {
					break;
				}
				try {
					if (!c.moveToFirst()) {
						break;
					}
					download(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
							c.getString(4), c.getLong(5));
				} finally {
					c.close();
				}
			}
		}
	}

	/** 下载一行；暂停或删除时返回而不写最终状态 */
	void download(long id, String url, String title, String mimeType, String path, long current) {
		Uri rowUri = ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
		startTime = System.currentTimeMillis();
		bytesDownloaded = 0;
		totalBytes = -1;
		setStatus(rowUri, url, 192, null);
		int result = 200;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			boolean resume = path != null && current > 0 && new File(path).length() == current;
			if (resume) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			int code = conn.getResponseCode();
			if (code >= 400 && code < 600) {
				throw new DownloadException(code, "http error " + code);
			}
			if (code != 200 && code != 206) {
				throw new DownloadException(494, "unhandled http code " + code);
			}
			resume = resume && code == 206;
			if (mimeType == null && conn.getContentType() != null) {
				mimeType = conn.getContentType().split(";")[0].trim();
			}
			long length = -1;
			String lengthHeader = conn.getHeaderField("Content-Length");
			if (!TextUtils.isEmpty(lengthHeader)) {
				length = Long.parseLong(lengthHeader.trim());
			}
			if (!resume) {
				current = 0;
				path = DownloadHelpers.getDestinationPathWithFlag(this, url, mimeType, length,
						false, title);
			}
			setTotalBytes(length < 0 ? -1 : current + length);
			ContentValues values = new ContentValues();
			values.put("_data", path);
			values.put("mimetype", mimeType);
			values.put("total_bytes", totalBytes);
			values.put("current_bytes", current);
			getContentResolver().update(rowUri, values, null, null);

			in = conn.getInputStream();
			out = new FileOutputStream(path, resume);
			bytesDownloaded = current;
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				bytesDownloaded += n;
				if (System.currentTimeMillis() - lastUpdate > 500) {
					if (!stillWanted(rowUri)) {
						break;
					}
					values = new ContentValues();
					values.put("current_bytes", bytesDownloaded);
					values.put("lastmod", System.currentTimeMillis());
					getContentResolver().update(rowUri, values, null, null);
					lastUpdate = System.currentTimeMillis();
				}
			}
		} catch (DownloadException e) {
			result = e.errorCode;
		} catch (IOException e) {
			result = 495;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				result = 492;
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		ContentValues values = new ContentValues();
		values.put("current_bytes", bytesDownloaded);
		if (stillWanted(rowUri)) {
			setStatus(rowUri, url, result, values);
		} else {
			getContentResolver().update(rowUri, values, null, null);
		}
		status = null;
	}

	/** 行仍在下载中（未暂停、未删除） */
	private boolean stillWanted(Uri rowUri) {
		Cursor c = getContentResolver().query(rowUri, new String[] { "status", "deleted" }, null,
				null, null);
		if (c == null) {
			return false;
		}
		try {
			return c.moveToFirst() && c.getInt(0) == 192 && c.getInt(1) != 1;
		} finally {
			c.close();
		}
	}

	private void setStatus(Uri rowUri, String url, int newStatus, ContentValues values) {
		status = newStatus;
		lastUpdate = System.currentTimeMillis();
		if (values == null) {
			values = new ContentValues();
		}
		values.put("status", newStatus);
		values.put("lastmod", lastUpdate);
		getContentResolver().update(rowUri, values, null, null);
		Intent intent = new Intent(ACTION_UPDATE);
		intent.putExtra("uri", url);
		intent.putExtra("status", newStatus);
		sendBroadcast(intent);
	}

	public boolean checkPermission(int callingUid, String packageName)
			throws PackageManager.NameNotFoundException {
		return getPackageManager().getApplicationInfo(packageName, 0).uid == callingUid;
	}

	public Integer getStatus() {
		return status;
	}

	public boolean isStarted() {
		return status != null;
	}

	public Long getLastUpdate() {
		return lastUpdate;
	}

	public Long getStartTime() {
		return startTime;
	}

	public long getBytesDownloaded() {
		return bytesDownloaded;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void startForeground(long id, Notification notification) {
		startForeground((int) id, notification);
	}

	public void stop() {
		stopSelf();
	}
}
