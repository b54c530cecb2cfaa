/*
 * Click handler for the download choice in the video dialog: it closes the dialog, wraps the URL
 * in a DownloadRequest and hands the request, URL and activity to a newly started
 * ResponseHeaderThread, so the click returns at once.
 */
package com.syrilin.download;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.syrilin.downloadprovider.downloads.DownloadRequest;
import com.syrilin.ResponseHeaderThread;

final class DownloadClickListener implements View.OnClickListener{
	final Dialog dialog;
	final String url;
	final Activity activity;
	
	DownloadClickListener(Dialog dialog, String url, Activity activity) {
		super();
		this.dialog = dialog;
		this.url = url;
		this.activity = activity;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		DownloadRequest request = new DownloadRequest(Uri.parse(url));
		final ResponseHeaderThread response = new ResponseHeaderThread(
				activity,request ,url, null,null);
		response.start();
	}
}
