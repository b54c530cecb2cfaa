package com.syrilin.widget;

import java.util.TimerTask;

/**
 * 定时翻页：Timer线程里执行，切到界面线程显示currentPosition，再把它指向下一页
 */
class AutoScrollTask extends TimerTask {
	final BannerGalleryView gallery;

	AutoScrollTask(BannerGalleryView gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.post(new Runnable() {
			@Override
			public void run() {
				if (gallery.pager != null) {
					gallery.pager.setCurrentItem(gallery.currentPosition);
					gallery.currentPosition++;
				}
			}
		});
	}
}
