/*
 * Handles the contact dialog's confirm button: it reads the typed contact and checks it, and only
 * when the contact passes does it close the dialog and submit the feedback with that contact.
 */
package com.syrilin.suggestfeedback;

import android.view.View;

import com.syrilin.common.util.ToastUtils;

class ConfirmContactListener implements View.OnClickListener {

    final FeedbackClickListener listener;

    ConfirmContactListener(FeedbackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        String contact = listener.activity.contactEdit.getText().toString();

        if (!ContactValidator.hasContent(contact)) {

            ToastUtils.showToastText(listener.activity.getApplicationContext(), "联系方式不能为空");

        } else {

            boolean isEmail = ContactValidator.isEmail(contact);
            boolean isTelMobile = ContactValidator.isPhone(contact);
            boolean isQQ = ContactValidator.isQq(contact);

            // The contact is accepted if any one of the three ContactValidator checks matches; if
            // all three fail, the dialog stays open and shows a format error toast.
            if (!isEmail && !isTelMobile && !isQQ) {

                ToastUtils.showToastText(listener.activity.getApplicationContext(), "联系方式格式不正确");

            } else {

                listener.activity.contactDialog.dismiss();
                FeedBackActivity.submitFeedback(listener.activity, contact);

            }

        }

    }

}
