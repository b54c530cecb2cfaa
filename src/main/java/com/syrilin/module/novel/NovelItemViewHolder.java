/*
 * Holds one book row's views, looked up once when NovelAdapter inflates the row and kept in its
 * tag for reuse.
 */
package com.syrilin.module.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NovelItemViewHolder {
	final NovelFragment fragment;
	LinearLayout itemLayout;
	ImageView coverImage;
    TextView authorView;
    TextView contentView;
    TextView stateView;
    TextView titleView;
    View lineView;

    NovelItemViewHolder(NovelFragment fragment) {
        this.fragment = fragment;
    }
}
