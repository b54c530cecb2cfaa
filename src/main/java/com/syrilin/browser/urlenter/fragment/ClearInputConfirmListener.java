/*
 * Confirm action of the clear-input dialog. It dismisses the dialog, has UrlEnterListFragment
 * empty its input-history store and reload the list cursor, then removes the clear footer if the
 * list still has one.
 */
package com.syrilin.browser.urlenter.fragment;

import android.view.View;

import com.syrilin.widget.CustomDialog;

class ClearInputConfirmListener implements View.OnClickListener {
    final ClearInputClickListener clickListener;
    final CustomDialog dialog;
    ClearInputConfirmListener(ClearInputClickListener clickListener, CustomDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // clearHistory also swaps in a fresh cursor, so the list is emptied before the footer
        // goes.
        clickListener.fragment.clearHistory();
        if (clickListener.fragment.listView.getFooterViewsCount() > 0) {
            clickListener.fragment.listView
                    .removeFooterView(clickListener.fragment.footerView);
        }
    }
}
