/*
 * Builds and shows a dialog offering play, download and cancel for one video URL. Each button gets
 * its own listener holding the same Dialog, so any choice dismisses it before acting.
 */
package com.syrilin.download;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.common.util.ApplicationUtils;

/**
 * 视频下载对话框
 */

public class VideoDownloadDialog {

	public static void showDownloadDialog(Activity activity, String url) {

		// 创建dialog
		final Dialog dailog = new Dialog(activity, R.style.CustomDialog);

		View view = View.inflate(activity, R.layout.dialog_video_download, null);

		TextView playTv = (TextView) view.findViewById(R.id.video_play);
		playTv.setOnClickListener(new PlayClickListener(dailog, activity, url));
		TextView downTv = (TextView) view.findViewById(R.id.video_download);
		downTv.setOnClickListener(new DownloadClickListener(dailog, url, activity));
		TextView cancelTv = (TextView) view.findViewById(R.id.cancel);
		cancelTv.setOnClickListener(new CancelClickListener(dailog));

		// Width is 80% of the screen width, truncated by the int cast; a 1080-pixel screen gives
		// 864, while the height wraps the content.
		int width = (int) (ApplicationUtils.getScreenWidth() * 0.8);
		dailog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		dailog.setCancelable(true);
		dailog.setCanceledOnTouchOutside(true);

		dailog.show();
	}
}
