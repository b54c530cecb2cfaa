/*
 * Handles the cancel button of the continue-download dialog by dismissing the dialog it was built
 * with, if there is one.
 */
package com.syrilin.browser.urlenter;

import android.view.View;

import com.syrilin.widget.CustomDialog;

class DialogDismissListener implements View.OnClickListener {
	final CustomDialog dialog;
	final SuggestionsAdapter adapter;

	DialogDismissListener(SuggestionsAdapter adapter, CustomDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
