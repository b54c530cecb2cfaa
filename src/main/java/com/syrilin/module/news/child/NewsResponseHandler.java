/*
 * Handles the result of a news request for the owner; both outcomes end the refresh animation and
 * clear the owner's loading flag. A success parses the content and may cache it in the "news"
 * preferences under the channel id. A failure removes the load-more footer and shows a network
 * error toast.
 */
package com.syrilin.module.news.child;

import android.content.Context;
import android.view.View;

import com.syrilin.DaohangApplication;
import com.syrilin.common.http.HttpCallback;
import com.syrilin.common.util.ToastUtils;
import com.daohangforwifibrowser.R;

class NewsResponseHandler extends HttpCallback {
	final NewsMainFChild owner;

	NewsResponseHandler(NewsMainFChild newsMainFChild, Class callbackClass) {
		super(callbackClass);
		this.owner = newsMainFChild;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		owner.refreshView.onRefreshComplete();

		boolean isNews = owner.parseNews(content);
		// Only a type 0 load writes the cache, not a pull-down (1) or load-more (2) load, and only
		// when parseNews returned true.
		if (owner.loadType == 0) {
			if (isNews) {
				owner.sharedPreferences = owner.context.getSharedPreferences("news", Context.MODE_PRIVATE);
				owner.editor = owner.sharedPreferences.edit();
				owner.editor.putString(owner.channelId + "", content).commit();
			}
		}

		owner.setNightMode(owner.nightMode);

		owner.loading = false;
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.refreshView.onRefreshComplete();

		// The empty-state message replaces the loading view only on a type 0 load while
		// hasCachedData is false; otherwise the current views stay as they are.
		if (owner.loadType == 0 && !owner.hasCachedData) {
			owner.emptyText.setText(R.string.nodata_clicktorefresh);
			owner.emptyText.setVisibility(View.VISIBLE);
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.loadingView.setVisibility(View.GONE);
		}
		owner.listView.removeFooterView(owner.footerView);

		ToastUtils.showToastResource(DaohangApplication.getAppContext(), R.string.base_net_error);

		owner.loading = false;
	}
}
