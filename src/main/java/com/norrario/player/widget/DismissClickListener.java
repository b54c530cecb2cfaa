package com.norrario.player.widget;

import android.view.View;

/**
 * Dismisses the given dialog on any click. The clicked view is ignored.
 */
class DismissClickListener implements View.OnClickListener {
	/**
	 * The dialog to be dismmissed
	 */
	final CustomDialog dialog;

	/**
	 * Construct a new Custom Dialog click listener with the custom dialog to be
	 * clicked
	 * 
	 * @param dialog
	 *            The Custom dialog to be clicked
	 */
	DismissClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Override onClick listener, to dismiss the dialog
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
