/*
 * Routes WebView download requests to the app's download dialogs, choosing by platform version
 * and, on old versions, by file extension. Nothing happens while the factory has no context.
 */
package com.syrilin.browser;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.syrilin.download.VideoDownloadDialog;
import com.syrilin.downloadprovider.downloads.DownloadHelpers;

class DownloadStartListener implements DownloadListener {

    WebView webView;

    DownloadStartListener(BrowserWebViewFactory webViewFactory, WebView view) {
        super();
        owner = webViewFactory;
        webView = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Log.d("gg", "onDownloadStart:" + url);
        if (owner.context != null) {
            if (Build.VERSION.SDK_INT < 11) {
                // Below API 11 the file name is guessed from the URL alone. Names ending in .mp4,
                // .3gp or .flv open the video download dialog; every other file goes to the
                // duplicate-download check.
                String fileName = URLUtil.guessFileName(url, null,
                        null);
                if (fileName.endsWith(".mp4") || fileName.endsWith(".3gp")
                        || fileName.endsWith(".flv")) {
                    VideoDownloadDialog.showDownloadDialog((Activity) owner.context, url);
                } else {
                    DownloadHelpers.confirmDuplicateDownload((Activity) owner.context, url,
                            contentLength, contentDisposition, mimetype);
                }
            } else {
                // From API 11, every download goes to the duplicate-download check with the
                // server's length, disposition and MIME type.
                DownloadHelpers.confirmDuplicateDownload((Activity) owner.context, url,
                        contentLength, contentDisposition, mimetype);
            }
        }
    }

    final BrowserWebViewFactory owner;

}
