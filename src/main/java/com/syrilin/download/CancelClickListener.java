/*
 * Click handler that only dismisses the dialog it was given, doing nothing else.
 */
package com.syrilin.download;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final Dialog dialog;
	
	CancelClickListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}
