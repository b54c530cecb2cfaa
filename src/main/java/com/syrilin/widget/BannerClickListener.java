package com.syrilin.widget;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.UrlOpener;
import com.syrilin.module.game.model.Banner;
import com.pelvivia.log.Statistics;

/**
 * 点击轮播图：打开该图的链接，按来源(source)记统计
 */
class BannerClickListener implements View.OnClickListener {
	final ImageViewAdapter adapter;
	final int position;

	BannerClickListener(ImageViewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Banner banner = adapter.banners.get(position % adapter.count);
		if (banner != null && !TextUtils.isEmpty(banner.url)) {
			UrlOpener.openUrl(adapter.gallery.context, banner.url);
		}
		if (!TextUtils.isEmpty(adapter.gallery.source)) {
			Statistics.onEvent(adapter.gallery.context, adapter.gallery.source);
		}
	}
}
