/*
 * Drives the fragment's screen state for one data request. onStart shows loading only when nothing
 * is displayed yet. onSuccess parses, caches and shows the reply. onFailure falls back to the
 * empty view and shows an error toast.
 */
package com.syrilin.module.novel;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrilin.common.http.HttpCallback;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.module.novel.model.NovelBean;
import com.daohangforwifibrowser.R;

class NovelLoadCallback extends HttpCallback {
	final NovelFragment fragment;
	NovelLoadCallback(NovelFragment fragment, Class clazz) {
		super(clazz);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.novelBean != null) {
			fragment.loadingView.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
		} else {
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(String json) {
		// An empty body changes nothing.
		if (!TextUtils.isEmpty(json)) {
			try {
				// If parsing throws, novelBean keeps its earlier value and the reply is not
				// cached, because the save comes after the parse.
				fragment.novelBean = JSON.parseObject(json,
						NovelBean.class);
				// 缓存 (only an answer that parses)
				NovelDataCache.saveNovelData(fragment.activity, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.showNovelBean(fragment.novelBean);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Once data has been shown, a failed refresh leaves it visible instead of switching to the
		// empty view.
		if (!fragment.dataLoaded) {
			fragment.loadingView.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		if (fragment.activity != null) {
			ToastUtils.showToastResource(fragment.activity,R.string.base_net_error);
		}
	}
}
