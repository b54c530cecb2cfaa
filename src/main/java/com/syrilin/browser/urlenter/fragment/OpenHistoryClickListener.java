/*
 * Click handler that starts HistoryAndFavoriteActivity from the history fragment, with the string
 * extra tabName set to history.
 */
package com.syrilin.browser.urlenter.fragment;

import android.content.Intent;
import android.view.View;

import com.syrilin.browser.bookmark.HistoryAndFavoriteActivity;

class OpenHistoryClickListener implements View.OnClickListener {
    final UrlEnterHistoryFragment fragment;
    
    OpenHistoryClickListener(UrlEnterHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity serves as the Intent's package context.
        Intent intent = new Intent(fragment.getActivity(),
                HistoryAndFavoriteActivity.class);
        intent.putExtra("tabName", "history");
        fragment.startActivity(intent);
    }
}
