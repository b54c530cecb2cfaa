/*
 * Handles the contact dialog's decline button by closing the dialog and submitting the feedback
 * without a contact, passing null.
 */
package com.syrilin.suggestfeedback;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final FeedbackClickListener listener;

    CancelDialogListener(FeedbackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        listener.activity.contactDialog.dismiss();
        FeedBackActivity.submitFeedback(listener.activity, null);

    }
}
