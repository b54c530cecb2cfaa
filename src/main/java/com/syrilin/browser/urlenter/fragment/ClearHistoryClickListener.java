/*
 * Click handler for the history fragment's clear control. It opens a CustomDialog built from the
 * clear-history layout and styled for the fragment's night mode. The dialog's confirm button is
 * wired to a ClearHistoryConfirmListener, which does the clearing.
 */
package com.syrilin.browser.urlenter.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.syrilin.widget.CustomDialog;
import com.daohangforwifibrowser.R;

class ClearHistoryClickListener implements View.OnClickListener {
    final UrlEnterHistoryFragment fragment;
  
    ClearHistoryClickListener(UrlEnterHistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Without an attached activity there is no context for the dialog, so the click does
        // nothing.
        if (fragment.getActivity() != null) {
            final CustomDialog clearDialog = new CustomDialog(
                    fragment.getActivity(), R.layout.dialog_clearhistory);
            clearDialog.setNightMode(fragment.nightMode);
            clearDialog.show();
            ((TextView) clearDialog.findViewById(R.id.dialog_clearhistory_text))
                    .setText("\u6e05\u7a7a\u6240\u6709\u5386\u53f2\u8bb0\u5f55\uff1f");
            clearDialog.setConfirmText("\u6e05\u7a7a");
            clearDialog.setConfirmTextColor(R.color.dialog_text_color_red);
            // The confirm listener is given the dialog so it can dismiss it, and this listener so
            // it can reach the fragment.
            clearDialog.setConfirmListener(new ClearHistoryConfirmListener(this, clearDialog));
        }
    }
}
