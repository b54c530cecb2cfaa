/*
 * Single click handler for the feedback screen, which acts according to the clicked view. The back
 * control hides the keyboard and finishes the activity. The submit button validates the typed
 * feedback and opens a contact dialog. The refresh and retry buttons reload the first page on a
 * background thread. The dialog's two buttons get listeners that hold this object and reach the
 * activity through it, and the actual submit starts from those listeners.
 */
package com.syrilin.suggestfeedback;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.ToastUtils;
import com.daohangforwifibrowser.R;

class FeedbackClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedbackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        // The back control is matched by resource id, while the other buttons are matched by
        // reference to the activity's fields.
        if (v.getId() == R.id.abs_back) {

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
            }
            activity.finish();

        } else if (v == activity.submitButton) { // 点击提交反馈

            if (!ApplicationUtils.isNetworkAvailable(activity)) {

                ToastUtils.showToastText(activity, "请连接网络");

            } else {

                String feedback = activity.inputEditText.getText().toString().trim();
                // Feedback is trimmed before these checks, so input of only spaces counts as
                // empty, and "  ab " has length 2 and is rejected by the three-character minimum.
                if (TextUtils.isEmpty(feedback)) {

                    ToastUtils.showToastText(activity, "请输入您要留言的内容！");

                } else if (feedback.length() < 3) {

                    ToastUtils.showToastText(activity, "请输入最少3个字的留言内容！");

                } else {

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
                    }

                    LayoutInflater confirmConstantLayoutInflater = LayoutInflater.from(activity);

                    View contentContactLayout = confirmConstantLayoutInflater.inflate(R.layout.feedback_commit_dialog, null);
                    View noContactLayout = confirmConstantLayoutInflater.inflate(R.layout.feedback_commit_dialog, null);

                    // contactEdit is stored on the activity so that ConfirmContactListener can
                    // read the typed contact later.
                    activity.contactEdit = (EditText) contentContactLayout.findViewById(R.id.feed_back_contact);
                    Button noCommitButton = (Button) contentContactLayout.findViewById(R.id.no_commit);
                    Button yesCommitButton = (Button) contentContactLayout.findViewById(R.id.yes_commit);

                    noCommitButton.setOnClickListener(new CancelDialogListener(FeedbackClickListener.this));
                    yesCommitButton.setOnClickListener(new ConfirmContactListener(FeedbackClickListener.this));

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    activity.contactDialog = builder.create();
                    activity.contactDialog.setView(noContactLayout);
                    activity.contactDialog.setCanceledOnTouchOutside(true);
                    // The dialog is shown before setContentView is called on its window, and that
                    // call replaces the view given to setView with contentContactLayout, the
                    // layout whose buttons carry the listeners.
                    activity.contactDialog.show();
                    activity.contactDialog.getWindow().setContentView(contentContactLayout);

                }

            }

        } else if (v == activity.refreshButton || v == activity.retryButton) {

            if (!ApplicationUtils.isNetworkAvailable(activity)) {

                ToastUtils.showToastText(activity, "请连接网络");

            } else {

                // The error view is hidden and the loading view shown before the task starts;
                // FetchFeedbackListTask later reports through FeedBackActivity.handler, which
                // switches them back.
                activity.hideErrorView();
                activity.showLoadingView();
                BackgroundExecutor.execute(new FetchFeedbackListTask(activity));

            }

        }

    }

}
