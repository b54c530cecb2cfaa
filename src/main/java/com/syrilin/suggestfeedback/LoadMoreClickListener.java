/*
 * Handles the list footer's load-more click. With a network available, it greys the footer text
 * and shows the footer's loading state. It then either reports code 3 at once when nextIndex is 0
 * or starts LoadMoreFeedbackTask.
 */
package com.syrilin.suggestfeedback;

import android.graphics.Color;
import android.view.View;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.ToastUtils;

class LoadMoreClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    LoadMoreClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!ApplicationUtils.isNetworkAvailable(activity)) {

            ToastUtils.showToastText(activity, "请连接网络");

        } else {

            activity.listView.getFooterButton().setTextColor(Color
                .parseColor("#666666"));
            activity.listView.showFooterLoading();

            // A nextIndex of 0 is taken to mean the server has no further page.
            if (activity.nextIndex == 0) {
                FeedBackActivity.handler.sendEmptyMessage(3);
            } else {
                BackgroundExecutor.execute(new LoadMoreFeedbackTask(activity));
            }

        }

    }

}
