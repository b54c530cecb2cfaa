/*
 * Holds the views of one inflated news row, so that NewsListAdapter can fetch them again from the
 * row's tag instead of searching the layout for them each time.
 */
package com.syrilin.module.news.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsItemHolder {
	final NewsListAdapter adapter;
	public LinearLayout linearLayout;
	public ImageView imageView;
	public TextView titleView;
	public TextView sourceView;
	public View divider;

	NewsItemHolder(NewsListAdapter newsListAdapter) {
		this.adapter = newsListAdapter;
	}
}
