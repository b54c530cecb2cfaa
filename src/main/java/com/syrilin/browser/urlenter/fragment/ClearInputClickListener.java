/*
 * Click handler for the input-history footer. It shows a plain CustomDialog in the fragment's
 * night mode, fills in its message and red confirm text, and hands confirmation to a
 * ClearInputConfirmListener.
 */
package com.syrilin.browser.urlenter.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.syrilin.widget.CustomDialog;
import com.daohangforwifibrowser.R;

class ClearInputClickListener implements View.OnClickListener {
    final UrlEnterListFragment fragment;
    
    ClearInputClickListener(UrlEnterListFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // With no attached activity the click is ignored, since the dialog needs it as its
        // context.
        if (fragment.getActivity() != null) {
            final CustomDialog clearDialog = new CustomDialog(
                    fragment.getActivity());
            clearDialog.setNightMode(fragment.nightMode);
            clearDialog.show();
            clearDialog.setMessageText("\u6e05\u7a7a\u8f93\u5165\u8bb0\u5f55\uff1f");
            clearDialog.setConfirmText("\u6e05\u7a7a");
            clearDialog.setConfirmTextColor(R.color.dialog_text_color_red);
            clearDialog.setConfirmListener(new ClearInputConfirmListener(this, clearDialog));
        }
    }
}
