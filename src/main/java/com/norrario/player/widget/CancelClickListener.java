package com.norrario.player.widget;

import android.view.View;

/**
 * Same as DismissClickListener: dismiss() on the dialog, whichever view was clicked.
 */
class CancelClickListener implements View.OnClickListener {
	/**
	 * The dialog to be dismissed
	 */
	final CustomDialog dialog;

	/**
	 * Construct a new CustomDialog cancel listener with the cancel dialog to be
	 * clicked
	 * 
	 * @param dialog
	 *            : The dialog to be clicked
	 */
	CancelClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Override onClick method, to dismiss the dialog
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
