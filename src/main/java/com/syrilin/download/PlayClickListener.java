/*
 * Click handler for the play choice: it closes the dialog, then passes the activity and the same
 * URL, as both second and third argument, to ApplicationUtils.playVideo.
 */
package com.syrilin.download;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.syrilin.common.util.ApplicationUtils;

final class PlayClickListener implements View.OnClickListener{
	final Dialog dialog;
	final Activity activity;
	final String url;
	
	PlayClickListener(Dialog dialog, Activity activity, String url) {
		super();
		this.dialog = dialog;
		this.activity = activity;
		this.url = url;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		ApplicationUtils.playVideo(activity, url, url);
	}
	
}
