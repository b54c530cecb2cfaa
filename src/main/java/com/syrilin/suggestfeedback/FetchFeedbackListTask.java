/*
 * Loads the first page of feedback on a background thread: 20 items from index 0 for this device's
 * mobileId. The request is built as JSON, passed through activity.encode and posted together with
 * the appId. The parsed FeedbackInfo and its next index are stored on the activity. The result
 * goes to FeedBackActivity.handler as code 1 on success or code 0 on any failure.
 */
package com.syrilin.suggestfeedback;

import com.alibaba.fastjson.JSON;
import com.syrilin.suggestfeedback.model.FeedbackInfo;

import java.util.HashMap;
import java.util.Map;

class FetchFeedbackListTask implements Runnable {

    final FeedBackActivity activity;

    FetchFeedbackListTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {

            Map<String, String> content_pair = new HashMap<String, String>();
            content_pair.put("reqnum", "20");
            content_pair.put("startindex", "0");
            content_pair.put("mobileid", activity.mobileId);

            String content = JSON.toJSONString(content_pair);
            String post = activity.encode(content);

            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("post", post);
            paramsMap.put("appid", activity.appId);

            HttpPoster poster = HttpPoster.getInstance();

            String siteinfo = poster.post(activity.fetchUrl, paramsMap);

            if (siteinfo == null) {

                FeedBackActivity.handler.sendEmptyMessage(0);

            } else if (siteinfo.startsWith("https://") || siteinfo.startsWith("<html><META") || siteinfo.startsWith("<?xml") || siteinfo.startsWith("errno :")) {

                FeedBackActivity.handler.sendEmptyMessage(0);

            } else {

                activity.feedbackInfo = JSON.parseObject(siteinfo, FeedbackInfo.class);
                if (activity.feedbackInfo.getRet() == 200) {

                    activity.nextIndex = activity.feedbackInfo.getNextindex();
                    FeedBackActivity.handler.sendEmptyMessage(1);

                } else {

                    FeedBackActivity.handler.sendEmptyMessage(0);

                }

            }

        } catch (Exception e) {

            e.printStackTrace();
            if (FeedBackActivity.handler != null) {
                FeedBackActivity.handler.sendEmptyMessage(0);
            }

        }

    }

}
