/*
 * Handles the confirm button of the continue-download dialog that SuggestionsAdapter shows on a
 * mobile network. It dismisses the dialog and then either queues the item's download and closes
 * the hosting Activity, or shows a no-network toast.
 */
package com.syrilin.browser.urlenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.downloadprovider.downloads.DownloadHelpers;
import com.syrilin.widget.CustomDialog;
import com.daohangforwifibrowser.R;

class DownloadConfirmListener implements View.OnClickListener {
	final CustomDialog dialog;
	final SuggestionItem item;
	final SuggestionsAdapter adapter;

	DownloadConfirmListener(SuggestionsAdapter adapter, CustomDialog dialog, SuggestionItem item) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (adapter.context != null) {
			if (ApplicationUtils.isNetworkAvailable(adapter.context)) {
				// 网络可用
				// 点击继续下载客户端
				Log.i("SuggestionsAdapter", "download url is " + item.downloadUrl);
				// The download is queued with item.title and item.downloadUrl, and adapter.context
				// must be an Activity for the finish call that follows.
				DownloadHelpers.enqueueDownload(adapter.context, item.title, item.downloadUrl);
				((Activity) adapter.context).finish();
			} else {
				ToastUtils.showToastResource(adapter.context, R.string.net_unable_toast);
			}
		}
	}
}
