package com.syrilin.downloadprovider.downloads;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.File;

/**
 * Content URIs and status helpers for the download provider.
 */
public final class DownloadsContract implements BaseColumns {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.syrilin.downloadprovider"+ File.separator+"my_downloads");

    /**
     * The same Uri object as CONTENT_URI, not a separate path.
     */
    public static final Uri ALL_DOWNLOADS_URI = CONTENT_URI;

    /**
     * Returns whether the status is an error (4xx or 5xx).
     */
    public static boolean isStatusError(int status) {
        return (status >= 400 && status < 600);
    }

    /**
     * Returns whether the download has finished, either successfully (2xx) or with an error (4xx or 5xx).
     */
    public static boolean isStatusFinished(int status) {
        // 1xx and 3xx count as unfinished; for example, 302 returns false and 404 returns true.
        return status >= 200 && status < 300 || status >= 400 && status < 600;
    }
}
