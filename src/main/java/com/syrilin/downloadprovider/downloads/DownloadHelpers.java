/*
 * Static helpers that look up download records through the downloads content provider, decide
 * where a new download is saved, and handle repeat requests. A save path is built in stages: a
 * category folder is picked from the file extension or MIME type, free space is checked, a file
 * name is taken from the given name or the URL, and a numbered suffix is added when the name is
 * already taken. Repeat requests are checked against the provider's status column. Status -1
 * offers a new download, 1 or 2 shows a toast, and any other status asks before deleting and
 * downloading again.
 */
package com.syrilin.downloadprovider.downloads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.syrilin.DaohangApplication;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.LogUtils;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.download.DownloadDialog;
import com.syrilin.widget.CustomDialog;
import com.daohangforwifibrowser.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public class DownloadHelpers {
	/**
	 * Seeded from uptime; gives the random gaps between the sequence numbers tried in
	 * generateUniqueFileName.
	 */
	public static Random random = new Random(SystemClock.uptimeMillis());
	/**
	 * Captures the quoted file name in a header such as attachment; filename="a.zip", giving
	 * a.zip.
	 */
	private static final Pattern contentDispositionPattern = Pattern
			.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

	
	/**
	 * Returns the status of the first provider row whose uri column equals fileUri, or -1 when
	 * there is no row or the query returns no cursor.
	 */
	public static int getDownloadStatus(Context context, String fileUri) {
		int status = -1;
		Cursor cur = null;
		DownloadCursor ct = null;
		String [] projection  = new String[] {
				"_id", "status", "uri"
		};
		String selection = "uri=?";
		
		cur = context.getContentResolver()
				.query(DownloadsContract.ALL_DOWNLOADS_URI, projection, selection,
						new String[] { String.valueOf(fileUri) }, null);
		if(cur!=null){
			// The wrapper and the raw cursor are both closed on each path below.
			ct = new DownloadCursor(cur, null);
			if(ct.getCount()>0 && ct.moveToFirst()){
				status = ct.getInt(ct.getColumnIndexOrThrow("status"));
				cur.close();
				ct.close();
				return status;
			}
			cur.close();
			ct.close();
		}
		return status;
	}

	public static long getAvailableBytes(File root) {
		StatFs stat = new StatFs(root.getPath());
		// put a bit of margin (in case creating the file grows the system by a
		// bit)
		return (stat.getAvailableBlocks() - 4L) * stat.getBlockSize();
	}

	/**
	 * Matches by plain string prefix, checking the download cache before external storage; any
	 * other path throws IllegalArgumentException.
	 */
	public static File getRootStorageDirectory(String canonicalPath) {
		File cacheDir = Environment.getDownloadCacheDirectory();
		if (canonicalPath.startsWith(cacheDir.getPath())) {
			return cacheDir;
		}

		File root = Environment.getExternalStorageDirectory();
		if (canonicalPath.startsWith(root.getPath())) {
			return root;
		}

		throw new IllegalArgumentException("Cannot determine filesystem root for " + canonicalPath);
	}

	// Runs a shell command and waits for it; false if it could not be run
	private static boolean runCommand(String cmd) {
		// True only means the process ran and was waited for; its exit code is not checked.
		boolean result = false;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			process.waitFor();
			result = true;
		} catch (Exception ignored) {
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception ignored) {
				}
			}
		}
		return result;
	}

	/**
	 * Throws 498 when the free space is below expectedSize and 492 when the category folder can't
	 * be created. The folder is always under ExampleBrowser on external storage, or in the app
	 * cache when that storage is not mounted.
	 */
	private static File resolveDownloadDirectory(String url, String fileName,String mimeType,long expectedSize)
			throws DownloadException {
		File base = null;
		if (isExternalStorageMounted()) {
			base = Environment.getExternalStorageDirectory();
		} else {
			Context context = DaohangApplication.getAppContext();
			base = context.getCacheDir();
		}

		long bytesAvailable = DownloadHelpers.getAvailableBytes(base);
		if (bytesAvailable < expectedSize) {
			Log.d("DownloadManager",
					"download aborted - not enough free space");
			throw new DownloadException(498,
					"insufficient space on external media");
		}
		File dir=null;
		
		String  ext = "";
		// A leading dot (indexOf > 0) or a trailing dot skips this step, so ".hidden" and "file."
		// keep the caller's mimeType.
		if (!TextUtils.isEmpty(fileName) && fileName.indexOf(".") > 0
				&& !fileName.endsWith(".")) {
			ext = fileName.substring(fileName.lastIndexOf(".") + 1);
			if (!TextUtils.isEmpty(ext)) {
				MimeTypeMap mtm=MimeTypeMap.getSingleton();
				String mime =  mtm.getMimeTypeFromExtension(ext);
				if (!TextUtils.isEmpty(mime)) {
					// A type known from the file name's extension replaces the type passed in;
					// e.g. "song.mp3" gives an audio type and the media folder.
					mimeType = mime;
				}
			}
		}
		
		if (mimeType != null) {
			mimeType = mimeType.toLowerCase(Locale.US);
			if (mimeType.equals("application/vnd.android.package-archive")
					|| mimeType.equals("application/vnd.android.package")
					|| (!TextUtils.isEmpty(url) && url.endsWith(".apk"))) {
				dir = new File(base.getPath() + "/ExampleBrowser/安装包");
			} else if (mimeType.startsWith("image/")) {
				dir = new File(base.getPath() + "/ExampleBrowser/图片");
			} else if (mimeType.startsWith("audio/")
					|| mimeType.startsWith("video/")) {
				dir = new File(base.getPath() + "/ExampleBrowser/音乐视频");
			}
		}
		if (dir == null) {
			dir = new File(base.getPath() + "/ExampleBrowser/其他");
		}
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new DownloadException(492,
					"unable to create external downloads directory " + dir.getPath());
		}
		// The result is ignored, so a failed chmod does not stop the download.
		runCommand("chmod 755 " + dir.getPath());
		return dir;
	}

	private static String getDestinationPath(Context context, String url,
			String mimeType,long expectedSize,String fileName) throws DownloadException {
		// The directory is resolved first, which also runs the free-space check, and then a free
		// file name inside it is picked.
		return chooseUniqueTargetFileName(resolveDownloadFile(context,
				url, mimeType,expectedSize,fileName).getPath(), url,mimeType,expectedSize,fileName);
	}
	
	public static String getDestinationPathWithFlag(Context context, String url,
			String mimeType,long expectedSize, boolean isBackgroundDown,String fileName) throws DownloadException {
		return getDestinationPath(context, url, mimeType,expectedSize,fileName);
	}
	
	// 若filename没有后缀，且uri有后缀，用uri给filename加上后缀
	public static String chooseFileName(String uri, String filename) {
		// Adds an extension only when the name has no dot at all; e.g. "readme" with
		// ".../readme.txt" becomes "readme.txt".
		if (!TextUtils.isEmpty(filename)) {
			if (!TextUtils.isEmpty(filename)
					&& filename.lastIndexOf(".") < 0) {
				String uriPath = uri != null ? Uri.parse(uri).getEncodedPath() : null;
				String uriExt = uriPath != null ? MimeTypeMap.getFileExtensionFromUrl(uriPath) : null;
				if (!TextUtils.isEmpty(uriExt)) {
					filename += "." + uriExt;
				}
			}
		} else {
			filename = null;
		}
		if (TextUtils.isEmpty(filename)) {
			String decodedFilename = Uri.decode(uri);
			// With no usable name, the last path segment of the decoded URL is taken, but only if
			// the URL has no query and does not end in '/'.
			if (decodedFilename != null && !decodedFilename.endsWith("/")
					&& decodedFilename.indexOf('?') < 0) {
				int index = decodedFilename.lastIndexOf('/') + 1;
				if (index > 0) {
					filename = decodedFilename.substring(index);
				}
			}
		}
		if (TextUtils.isEmpty(filename)) {
			// Last resort: the whole decoded URL, or a fixed placeholder when even that is empty.
			filename = Uri.decode(uri);
			if (TextUtils.isEmpty(filename))
				filename = "未知文件名";
		}

		return filename;
	}

	private static String resolveExtension(String mimeType, String filename,
			int lastDotIndex) {
		String extension = null;
		if (extension == null) {

			Log.v("DownloadManager", "keeping extension");
			MimeTypeMap.getFileExtensionFromUrl(filename);
			// Keeps everything from the given index, dot included.
			extension = filename.substring(lastDotIndex);
		}
		if (extension == null && mimeType != null) {
			int lastDotIndex1 = filename.lastIndexOf('.');
			String ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(lastDotIndex1+1));
			if(ext==null || !ext.equalsIgnoreCase(mimeType)){
				extension = getExtensionForMimeType(mimeType, false);
				if (extension != null) {
					Log.v("DownloadManager", "substituting extension from type");
				}
				else  {
					Log.v("DownloadManager", "couldn't find extension for " + mimeType);
				}
			}
		}
		return extension;
	}

	private static String chooseUniqueTargetFileName(String dir,
			String url, String mimeType,long expectedSize, String filename)
			throws DownloadException {
	
		filename = chooseFileName(url, filename);

		String extension = null;
		// Splits at the first dot, so "a.tar.gz" yields base "a" and extension ".tar.gz".
		int lastDotIndex = filename.indexOf('.');
		if (lastDotIndex < 0) {
			// With no dot, the extension comes from the MIME type, falling back to ".txt" or
			// ".bin".
			extension = getExtensionForMimeType(mimeType, true);
		} else {
			extension = resolveExtension(mimeType, filename, lastDotIndex);
			filename = filename.substring(0, lastDotIndex);
		}

		// When name plus extension equals "recovery" (case ignored), a sequence number is forced
		// even if the plain name is free.
		boolean recoverymode = "recovery".equalsIgnoreCase(filename
				+ extension);

		filename = dir + File.separator + filename;

		// Compares canonical paths, so ".." or symlinks that lead out of dir are rejected with
		// 492.
		if (!isInsideDirectory(dir, filename + extension)) {
			throw new DownloadException(492,
					"target file outside of download directory: " + filename + extension);
		}

		Log.v("DownloadManager", "target file: " + filename + extension);

		return generateUniqueFileName(filename, extension, recoverymode);
	}

	private static boolean isInsideDirectory(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Adding the separator keeps a sibling such as "/dl2/x" from matching base "/dl".
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private static String generateUniqueFileName(String filename,
			String extension, boolean recoverymode)
			throws DownloadException {
		String fullFilename = filename + extension;
		// The name without a suffix is returned first when no file exists there and recovery mode
		// is off.
		if (!new File(fullFilename).exists() && (!recoverymode)) {
			return fullFilename;
		}
		filename = filename + "-";
		int sequence = 1;
		// Nine magnitudes (1 to 10^8) with nine tries each allow 81 candidates. At magnitude 1
		// nextInt(1) is 0, so the first tries are "name-1" to "name-9". Later gaps grow to 1–10,
		// 1–100 and so on, so a crowded folder is left behind quickly.
		for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
			for (int iteration = 0; iteration < 9; ++iteration) {
				fullFilename = filename + sequence + extension;
				if (!new File(fullFilename).exists()) {
					return fullFilename;
				} else {
					Log.v("DownloadManager",
							"file with sequence number " + sequence
									+ " exists");
				}
				sequence += random.nextInt(magnitude) + 1;
			}
		}
		throw new DownloadException(492,
				"failed to generate an unused filename on internal download storage");
	}

	private static String getExtensionForMimeType(String mimeType,
			boolean iffUnknown) {
		String ext = null;
		if (mimeType != null) {
			ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			if (ext != null) {
				Log.v("DownloadManager", "adding extension from type");
				ext = "." + ext;
			} else {
				Log.v("DownloadManager", "couldn't find extension for "
						+ mimeType);
			}
		}
		if (ext == null) {
			if (mimeType != null && mimeType.toLowerCase().startsWith("text/")) {
				if (mimeType.equalsIgnoreCase("text/html")) {
					Log.v("DownloadManager", "adding default html extension");
					ext = ".html";
				} else if (iffUnknown) {
					Log.v("DownloadManager", "adding default text extension");
					ext = ".txt";
				}
			} else if (iffUnknown) {
				Log.v("DownloadManager", "adding default binary extension");
				ext = ".bin";
			}
		}
		return ext;
	}

	

	private static File resolveDownloadFile(Context context, String url,
			String mimeTypeFromHeader,long expectedSize,String fileName) throws DownloadException {

		Log.d("cc", "mimeType:" + mimeTypeFromHeader);
		
		return resolveDownloadDirectory(url, fileName,mimeTypeFromHeader,expectedSize);
	}
	
	public static void confirmDuplicateDownload(final Activity activity, final String uri, long expectedSize,String contentDisposition,String mimeType) {
		int status=-1;
		Cursor cur = null;
		DownloadCursor ct = null;
		String [] projection  = new String[] {
				"_id", "status", "uri"
		};
		
		// Reads every row without a selection and scans them in Java, because the match can be
		// either an exact URL or the looser check below.
		cur = activity.getContentResolver()
				.query(DownloadsContract.ALL_DOWNLOADS_URI, projection, null, null, null);
		String fileUri = null;
		if(cur!=null){
			ct = new DownloadCursor(cur, null);
			ct.moveToFirst();
			while(!ct.isAfterLast()){
				fileUri = ct.getString(ct.getColumnIndexOrThrow("uri"));
				if(fileUri.equals(uri)){
					status = ct.getInt(ct.getColumnIndexOrThrow("status"));
					break;
				}else if(uri.contains("baidu")&&fileUri.contains("baidu")){
					DownloadManager dl = new DownloadManager(activity);
					if(dl.urisMatch(uri,fileUri)){
						status = ct.getInt(ct.getColumnIndexOrThrow("status"));
						break;
					}
				}
				ct.moveToNext();
			}
			cur.close();
			ct.close();
		}
		// -1 means no match: the normal download dialog opens, unless the activity is finishing.
		if (status == -1) { 
			
			if(!activity.isFinishing()) {
				DownloadDialog dc = new DownloadDialog(activity, uri,expectedSize,contentDisposition,mimeType);
				dc.setNightMode(ApplicationUtils.isReaderNightMode(activity));
				dc.show();
			}
		} else if (status == 2
				|| status == 1) {
			ToastUtils.showToastText(activity, "已经在下载列表中");
		} else {
			// Any other status is treated as an existing file; confirming deletes it and offers
			// the download again.
			final CustomDialog dialog = new CustomDialog(activity);
			dialog.show();
			dialog.setTitle("文件已存在");
			dialog.setMessage(R.string.longdialog_repeat);
			// fileUri is the matched row's URL. The remaining arguments go in the same order as
			// the new-download dialog above, so confirming rebuilds that dialog.
			dialog.setConfirmListener(new RepeatDownloadListener(activity, fileUri, dialog, uri,expectedSize,contentDisposition,mimeType));
		}
	}

	/**
	 * The provider row is deleted even when deleting the file fails or throws.
	 */
	static void deleteDownloadRecord(ContentResolver resolver, long id,
			String path, String uri) {

		try {
			if (new File(path).delete()) {
				Log.d("ggg", "deleteFile删除文件：" + path);
			}

		} catch (Exception e) {
			Log.w("DownloadManager", "file: '" + path + "' couldn't be deleted",
					e);
		}
		/* delete downloaded document record information */
		resolver.delete(DownloadsContract.ALL_DOWNLOADS_URI, "_id = ? ",
				new String[] { String.valueOf(id) });

	}

	public static void enqueueDownload(Context context, String title, String uri) {
		int status = getDownloadStatus(context.getApplicationContext(), uri);
		// Only a URL with no record is enqueued; a negative id from enqueue counts as failure.
		if (status == -1) { // no download of this url
			
			Uri  muri = Uri.parse(uri);
			DownloadRequest request = new DownloadRequest(muri);
			if(!TextUtils.isEmpty(title))
				request.setTitle(title);
			DownloadManager dl = new DownloadManager(context);
			long id = dl.enqueue(request);
			if (id < 0) {
				ToastUtils.showToastText(context, (title + " 添加下载失败"));
			} else {
				ToastUtils.showToastText(context, (title + " 开始下载"));
			}
		} else if (status == 2
				|| status == 1) {
			ToastUtils.showToastText(context, (title + " 已在下载队列"));
		} else {
			ToastUtils.showToastText(context, (title + " 已下载"));
		}

	}

	public static void clearCompletedEntries(String key, Set<String> values) {
				
	}

	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();

		if (!status.equals(Environment.MEDIA_MOUNTED)) {

			Log.d("DownloadManager", "no external storage");
			return false;
		}
		return true;
	}

	public static boolean hasTargetUri(DownloadService downloader) {
		return downloader.getStatus() != null;
	}
		
	public static boolean isInDownloadStorage(String filePath) {
		// Only the first run of slashes is collapsed: "//sdcard//x" becomes "/sdcard//x" before
		// the prefix check.
		String newFilePath = filePath.replaceFirst("/+", "/");
		return newFilePath.startsWith(Environment
				.getDownloadCacheDirectory().toString())
				|| newFilePath.startsWith(Environment
						.getExternalStorageDirectory().toString());
	}
	
	
	/**
	 * delete files on disk(if the files exist)
	 */
	public static void deleteSingleFile(String localUriString) {
		if (TextUtils.isEmpty(localUriString)) {
			LogUtils.log("Helpers", "NP of localUriString in deleteSingleFile");
			return;
		}
		Uri localUri = Uri.parse(localUriString);
		if (localUri == null || TextUtils.isEmpty(localUri.getPath())) {
			LogUtils.log("Helpers",
					"NP of localUri or localUri.getPath() in deleteSingleFile");
			return;
		}
		String filePath = localUri.getPath();
		File file = new File(filePath);
		if (file != null && file.exists() && file.isFile()) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
