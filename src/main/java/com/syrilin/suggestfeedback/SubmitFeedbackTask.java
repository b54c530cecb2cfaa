/*
 * Sends the typed feedback, device details and an optional contact to activity.submitUrl on a
 * background thread. The parameters are gathered into activity.feedbackParams, turned into JSON,
 * passed through activity.encode and posted together with the appId. On a 200 ret, a local
 * FeedbackDetail carrying the server's area and the current time is put at the front of the
 * displayed list on the UI thread, and code 5 is sent. Any other outcome sends code 6.
 */
package com.syrilin.suggestfeedback;

import android.os.Build;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.suggestfeedback.model.FeedbackDetail;
import com.syrilin.suggestfeedback.model.PostMessage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class SubmitFeedbackTask implements Runnable {

    final FeedBackActivity activity;

    /**
     * Null means the user declined to give a contact, in which case no contact parameter is sent.
     */
    String contact = null;

    public SubmitFeedbackTask(FeedBackActivity activity, String contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void run() {

        try {

            activity.feedbackParams = new HashMap<String, String>();
            // The text is read untrimmed from the input field as the task runs, and the same text
            // is used for the item added locally on success.
            String feedback = activity.inputEditText.getText().toString();

            activity.feedbackParams.put("feedback", feedback);
            String versionName = activity.getPackageManager().getPackageInfo(activity.packageName, 0).versionName;
            String sys = Build.VERSION.RELEASE;

            // A null Build.VERSION.RELEASE is replaced with an empty string so that the sys key
            // always carries a string.
            if (sys == null) {
                sys = "";
            }

            activity.feedbackParams.put("ver", versionName);
            activity.feedbackParams.put("sys", sys);
            activity.feedbackParams.put("brand", Build.BRAND);
            activity.feedbackParams.put("mobileid", activity.mobileId);
            activity.feedbackParams.put("model", Build.MODEL);
            activity.feedbackParams.put("operator", activity.getProvidersName());

            if (SubmitFeedbackTask.this.contact != null) {
                activity.feedbackParams.put("contact", SubmitFeedbackTask.this.contact);
            }

            // Mobile data is checked first and reported as "3g"; when neither mobile data nor
            // Wi-Fi is connected, the network value is empty.
            if (ApplicationUtils.isMobileConnected(activity)) {
                activity.feedbackParams.put("network", "3g");
            } else if (ApplicationUtils.isWifiConnected(activity)) {
                activity.feedbackParams.put("network", "wifi");
            } else {
                activity.feedbackParams.put("network", "");
            }

            String content = JSON.toJSONString(activity.feedbackParams);
            String post = activity.encode(content);
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("appid", activity.appId);
            paramsMap.put("post", post);

            HttpPoster poster = HttpPoster.getInstance();

            String siteinfo = poster.post(activity.submitUrl, paramsMap);

            if (siteinfo == null) {
                FeedBackActivity.handler.sendEmptyMessage(6);
            } else {

                // A body that is not valid JSON, including an "errno :" status text, throws here
                // and is reported as code 6 by the catch block.
                PostMessage result = JSON.parseObject(siteinfo, PostMessage.class);

                if (result.getRet() == 200) {

                    final FeedbackDetail feedbackDetail = new FeedbackDetail();
                    feedbackDetail.setArea(result.getArea());
                    feedbackDetail.setFeedback(feedback);

                    Calendar calendar = Calendar.getInstance();

                    // Each part goes through FeedBackActivity.formatDatePart. Calendar months
                    // count from 0, so 1 is added; for example, MONTH 0 (January) becomes 1.
                    String time = FeedBackActivity.formatDatePart(activity, calendar.get(Calendar.YEAR)) + "-" + FeedBackActivity.formatDatePart(activity, calendar
                        .get(Calendar.MONTH) + 1) + "-" + FeedBackActivity.formatDatePart(activity, calendar.get(Calendar.DAY_OF_MONTH)) + " " + FeedBackActivity.formatDatePart(
                        activity, calendar.get(Calendar.HOUR_OF_DAY)) + ":" + FeedBackActivity.formatDatePart(activity, calendar.get(Calendar.MINUTE)) + ":" + FeedBackActivity.formatDatePart(
                        activity, calendar.get(Calendar.SECOND));

                    feedbackDetail.setFeedback_time(time);
                    // The list change is made on the UI thread, the same thread the adapter reads
                    // the list from. The message is built there so that msg.obj refers to a list
                    // that already holds the new item at index 0.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.feedbackInfo.list.add(0, feedbackDetail);
                            Message msg = new Message();
                            msg.what = 5;
                            msg.obj = activity.feedbackInfo.list;

                            if (FeedBackActivity.handler != null) {
                                FeedBackActivity.handler.sendMessage(msg);
                            }
                        }
                    });

                } else {
                    FeedBackActivity.handler.sendEmptyMessage(6);
                }

            }

        } catch (Exception e) {
            // Package lookup and parse exceptions are logged and reported with code 6.
            e.printStackTrace();
            if (FeedBackActivity.handler != null) {
                FeedBackActivity.handler.sendEmptyMessage(6);
            }
        }

    }

}
