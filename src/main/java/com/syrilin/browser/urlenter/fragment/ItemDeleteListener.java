/*
 * Delete-button handler for a row of UrlEnterInputAdapter. It passes the row holder's subtitle to
 * the adapter's delete listener and logs a statistics event.
 */
package com.syrilin.browser.urlenter.fragment;

import android.view.View;

import com.syrilin.browser.urlenter.UrlItemViewHolder;
import com.pelvivia.log.Statistics;

class ItemDeleteListener implements View.OnClickListener {
    final UrlEnterInputAdapter adapter;
    final UrlItemViewHolder holder;

    ItemDeleteListener(UrlEnterInputAdapter adapter, UrlItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the adapter has a delete listener set.
        if (adapter.deleteListener!=null && holder != null) {
            adapter.deleteListener.onDelete(holder.itemSubtitle);
            Statistics.onEvent(adapter.mContext, "sousuodel");
        }
    }
}
