package com.syrilin.browser.urlenter.fragment;

import android.view.View;

import com.syrilin.browser.urlenter.UrlItemViewHolder;
import com.pelvivia.log.Statistics;

class ItemDeleteListener2 implements View.OnClickListener {
    final UrlEnterInputAdapter adapter;
    final UrlItemViewHolder holder;

    ItemDeleteListener2(UrlEnterInputAdapter adapter, UrlItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This behaves the same as ItemDeleteListener: itemSubtitle is the delete key, and nothing
        // happens without both a listener and a holder.
        if (adapter.deleteListener!=null && holder != null) {
            adapter.deleteListener.onDelete(holder.itemSubtitle);
            Statistics.a(adapter.mContext, "sousuodel");
        }
    }
}
