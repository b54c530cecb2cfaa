/*
 * Fetches the next 20 feedback items, starting at activity.nextIndex, on a background thread and
 * reports the result through FeedBackActivity.handler. It sends code 4 for no response or
 * unparsable JSON and code 3 for a non-200 ret. On success it appends the new items and sends code
 * 2.
 */
package com.syrilin.suggestfeedback;

import com.alibaba.fastjson.JSON;
import com.syrilin.suggestfeedback.model.FeedbackInfo;

import java.util.HashMap;
import java.util.Map;

class LoadMoreFeedbackTask implements Runnable {

    final FeedBackActivity activity;

    LoadMoreFeedbackTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Map<String, String> content_pair = new HashMap<String, String>();
        content_pair.put("reqnum", "20");
        content_pair.put("startindex", "" + activity.nextIndex);
        content_pair.put("mobileid", activity.mobileId);

        String content = JSON.toJSONString(content_pair);
        String post = activity.encode(content);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("post", post);
        paramsMap.put("appid", activity.appId);

        HttpPoster poster = HttpPoster.getInstance();
        String siteinfo = poster.post(activity.fetchUrl, paramsMap);

        // If the handler is null by the time the request finishes, the result is dropped.
        if (FeedBackActivity.handler == null) {
            return;
        }

        if (siteinfo == null) {
            FeedBackActivity.handler.sendEmptyMessage(4);
        } else {

            FeedbackInfo result;
            try {
                result = JSON.parseObject(siteinfo, FeedbackInfo.class);
            } catch (Exception e) {
                result = null;
            }
            if (result == null) {
                FeedBackActivity.handler.sendEmptyMessage(4);
            } else if (result.getRet() == 200) {

                final FeedbackInfo page = result;
                // The append and the nextIndex update are posted to the handler so they run on the
                // same thread that reads feedbackInfo.list when handling code 2. The code 2
                // message is sent from there, after the list already holds the new page.
                FeedBackActivity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.nextIndex = page.getNextindex();
                        activity.feedbackInfo.list.addAll(page.list);
                        if (FeedBackActivity.handler != null) {
                            FeedBackActivity.handler.sendEmptyMessage(2);
                        }
                    }
                });

            } else {
                FeedBackActivity.handler.sendEmptyMessage(3);
            }

        }

    }

}
