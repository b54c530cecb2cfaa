/*
 * Confirm handler for the "file exists" dialog. When clicked, it deletes the existing download
 * record for the stored URL, closes the dialog and opens a fresh download dialog. The
 * constructor's parameter names do not match what callers pass, so the last three fields go to
 * DownloadDialog in order.
 */
package com.syrilin.downloadprovider.downloads;

import android.app.Activity;
import android.view.View;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.download.DownloadDialog;
import com.syrilin.widget.CustomDialog;

final class RepeatDownloadListener implements View.OnClickListener{
	
	final Activity activity;
	final String uri ;
	final CustomDialog dialog;
	final String fileName;
	final long size;
	final String mimeType;
	final String extraInfo;
	RepeatDownloadListener(Activity activity, String fileUri,
			CustomDialog dialog, String fileName,long size,String minmeType,String extraInfo){
		this.activity = activity;
		this.uri = fileUri;
		this.dialog = dialog;
		this.fileName = fileName;
		this.size = size;
		this.mimeType = minmeType;
		this.extraInfo = extraInfo;
	}
	@Override
	public void onClick(View v) {
		DownloadManager dl = new DownloadManager(activity.getApplicationContext());
		// Deletion runs before the new dialog opens, so the new request no longer finds the old
		// record.
		dl.deleteByUri(true, uri);
		dialog.dismiss();
		// fileName holds the requested URL here, because that is the value
		// confirmDuplicateDownload passes in.
		DownloadDialog dc = new DownloadDialog(activity, fileName , size, mimeType,extraInfo);
		dc.setNightMode(ApplicationUtils.isReaderNightMode(activity));
		dc.show();	}

}
