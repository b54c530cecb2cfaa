/*
 * Confirm action of the clear-history dialog. It dismisses the dialog, clears all stored history
 * through HistoryManager using the fragment's activity, then drops the list's clear footer.
 */
package com.syrilin.browser.urlenter.fragment;

import android.view.View;

import com.syrilin.browser.history.HistoryManager;
import com.syrilin.widget.CustomDialog;

class ClearHistoryConfirmListener implements View.OnClickListener {
    final ClearHistoryClickListener clickListener;
    final CustomDialog dialog;
    ClearHistoryConfirmListener(ClearHistoryClickListener clickListener, CustomDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        HistoryManager.clearAllHistory(clickListener.fragment.getActivity());
        // Checking the footer count limits the removal to a list that still carries a footer.
        if (clickListener.fragment.listView.getFooterViewsCount() > 0) {
            clickListener.fragment.listView
                    .removeFooterView(clickListener.fragment.footerView);
        }
    }
}
