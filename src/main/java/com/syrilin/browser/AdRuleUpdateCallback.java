/*
 * Parses an ad-rule update response and, on success, hands each returned rule to its own
 * RuleDownloadTask on the owning AdRuleUpdater's executor. AdRuleUpdater.checkRuleUpdate builds
 * this callback and passes itself as the owner.
 */
package com.syrilin.browser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syrilin.common.http.HttpCallback;
import com.syrilin.common.js.model.Adrule;
import com.syrilin.common.js.model.AdrulesResult;
import com.syrilin.common.util.LogUtils;

import java.util.ArrayList;

class AdRuleUpdateCallback extends HttpCallback {

    @Override
    public void onResponse(String content) {
        super.onResponse(content);
        try {
            LogUtils.log("JsHandler", "request rules update result:" + content.toString());
            AdrulesResult result = null;
            // A parse failure is swallowed and leaves result null, so malformed content schedules
            // no tasks instead of throwing.
            try {
                result = JSON.parseObject(content, AdrulesResult.class);
            } catch (Exception e) {

            }
            // The status must equal "SUCCESS" exactly. Any other status, or a null or empty rule
            // list, schedules nothing.
            if (result != null && TextUtils.equals("SUCCESS", result.getStatus())) {
                ArrayList<Adrule> ruleUpdateList = result.getMore();
                if (ruleUpdateList != null && ruleUpdateList.size() > 0) {
                    for (Adrule ru : ruleUpdateList) {
                        owner.executor.execute(new RuleDownloadTask(owner, ru));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final AdRuleUpdater owner;

    AdRuleUpdateCallback(AdRuleUpdater updater) {
        super();
        owner = updater;
    }

}
