/*
 * Saves a long-pressed image: the image URL is turned into a file name and queued with the app's
 * downloader, and the popup menu closes afterwards.
 */
package com.syrilin.browser;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.syrilin.common.util.ToastUtils;
import com.syrilin.common.util.UrlUtils;
import com.syrilin.downloadprovider.downloads.DownloadHelpers;

class SaveImageClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(imageSrc);
        try {
            String url = uri.toString();
            if (!TextUtils.isEmpty(url)) {
                // The file name is guessed from the URL, with the extension taken from the URL's
                // path.
                String fileName = UrlUtils.guessFileName(url, "",
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                DownloadHelpers.enqueueDownload(owner.activity, fileName, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to build or queue the download is shown to the user as a toast instead
            // of propagating.
            ToastUtils.showToastText(owner.activity, "添加下载失败");
        }
        // Runs after the try block, so the menu closes whether or not the download was queued.
        menuWindow.dismiss();
    }

    final WebContextMenuController owner;
    final String imageSrc;
    final WebClickLongMenu menuWindow;

    SaveImageClickListener(WebContextMenuController control, String phoneurl,
                           WebClickLongMenu webClickLongMenuWindow) {
        super();
        owner = control;
        imageSrc = phoneurl;
        menuWindow = webClickLongMenuWindow;
    }

}
