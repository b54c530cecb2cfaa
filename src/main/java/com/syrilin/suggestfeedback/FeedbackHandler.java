/*
 * Applies background results to the feedback screen, chosen by msg.what. Code 0 is a first-page
 * failure, 1 a first-page success, 2 a loaded next page, 3 no more items, 4 a failed next page, 5
 * a successful submit and 6 a failed submit. The tasks store their data on the activity before
 * sending codes 1 and 2, so those cases read feedbackInfo.list rather than the message.
 */
package com.syrilin.suggestfeedback;

import android.os.Handler;
import android.os.Message;

import com.syrilin.common.util.ToastUtils;
import com.syrilin.suggestfeedback.model.FeedbackDetail;

import java.util.ArrayList;

class FeedbackHandler extends Handler {

    final FeedBackActivity activity;

    FeedbackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // 加载详情失败
        if (msg.what == 0) {

            activity.showErrorView();
            activity.hideLoadingView();

        } else if (msg.what == 1) { // 加载详情成功

            // The success case builds a fresh adapter, so it must have run before any code 2 or 5
            // message arrives, because those cases use activity.adapter.
            activity.adapter = new FeedbackAdapter(activity, activity.feedbackInfo.list);
            activity.listView.setAdapter(activity.adapter);
            activity.resetFooterView();
            activity.hideLoadingView();
            activity.hideErrorView();

        } else if (msg.what == 2) { // 加载更多

            activity.adapter.setFeedbackList(activity.feedbackInfo.list);
            activity.adapter.notifyDataSetChanged();
            activity.resetFooterView();
            activity.hideLoadingView();
            activity.hideErrorView();

        } else if (msg.what == 3) { // 没有更多评论

            ToastUtils.showToastText(activity, "没有更多评论");
            activity.progressDialog.dismiss();
            activity.resetFooterView();

        } else if (msg.what == 4) { // 加载更多失败

            ToastUtils.showToastText(activity, "加载失败，请重试");
            activity.progressDialog.dismiss();
            activity.resetFooterView();

        } else if (msg.what == 5) { // 提交成功

            // For code 5 the list arrives in msg.obj; SubmitFeedbackTask sets it to the activity's
            // own feedbackInfo.list with the new item already at the front.
            ArrayList<FeedbackDetail> list = (ArrayList<FeedbackDetail>) msg.obj;

            activity.adapter.setFeedbackList(list);
            activity.adapter.notifyDataSetChanged();
            activity.resetFooterView();
            ToastUtils.showToastText(activity, "提交成功");
            activity.inputEditText.getText().clear();
            activity.progressDialog.dismiss();

        } else if (msg.what == 6) { // 提交失败
            ToastUtils.showToastText(activity, "提交失败");
            activity.progressDialog.dismiss();

        }

    }

}
