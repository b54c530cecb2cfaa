/*
 * Keeps a category header row's views in the row's tag, so NovelAdapter can refill a recycled row
 * without repeating findViewById.
 */
package com.syrilin.module.novel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class CategoryViewHolder {
	final NovelFragment fragment;
	LinearLayout categoryLayout;
	TextView titleView;
    TextView moreView;
    View lineView;
    View lineUpView;

    CategoryViewHolder(NovelFragment fragment) {
        this.fragment = fragment;
    }
}
