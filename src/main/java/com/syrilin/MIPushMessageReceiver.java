/*
 * Receives Xiaomi push SDK callbacks, logs each one and keeps the latest registration id, alias,
 * topic, accept-time window and message text in instance fields. Only a clicked notification leads
 * to an action. Its content is split on newlines and spaces: two or more words open the pop-up
 * page, with the first word as title and the second as URL; a single valid URL opens the built-in
 * browser. Both paths start the activity in a new task with CLEAR_TOP and record the same
 * statistics event.
 */
package com.syrilin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.PushActivity;
import com.syrilin.common.util.LogUtils;
import com.pelvivia.log.Statistics;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送异步接收器
 *
 */
public class MIPushMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String TAG = "Push";

    /**
     * 打开内置浏览器
     *
     * @param context
     * @param url
     */
    private void openBrowserActivity(Context context, String url) {
        // 此处为打开指定页面
        Intent intent = new Intent(context, BrowserActivity.class);
        // The URL is sent both as an extra and as the intent data.
        Bundle bundle = new Bundle();
        bundle.putBoolean("push", true);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        intent.setData(Uri.parse(url));
        // NEW_TASK is required because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Statistics.onEvent(context, "tuisong");
    }

    /**
     * 跳转弹出页
     *
     * @param context
     * @param title
     * @param url
     */
    private void openPushActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, PushActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("push", true);
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Statistics.onEvent(context, "tuisong");
    }

    /**
     * PushSDK执行命令后的结果回调
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.log(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null instead of throwing; a one-item list gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only a result code of 0 updates the stored fields; any other code leaves them as
            // they were.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Stores the argument the same way set-alias does.
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // The first argument is kept as the start of the accept-time window and the second
                // as its end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * PushSDK收到通知消息后的回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.log(TAG, "onNotificationMessageArrived is called. " + message.toString());
        mMessage = message.getContent();
        // A non-empty topic takes priority; the alias is stored only when the topic is empty.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    /**
     * PushSDK收到推送消息后被点击的回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.log(TAG, "onNotificationMessageClicked is called. " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        if (!TextUtils.isEmpty(mMessage)) {
            String[] strings = mMessage.replaceAll("\n+", " ").replaceAll(" +", " ").split(" ");
            if (strings != null) {
                if (strings.length > 1) {
                    openPushActivity(context, strings[0], strings[1].trim());
                } else if (strings.length == 1) {
                    String url = strings[0].trim();
                    // A single word that is not a valid URL opens nothing.
                    if (URLUtil.isValidUrl(url)) {
                        openBrowserActivity(context, url);
                    }
                }
            }

        }
    }

    /**
     * PushSDK收到透传消息后的回调
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.log(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    /**
     * 用来接收客户端向服务器发送注册命令后的响应结果
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.log(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Handles only the register command, the same way onCommandResult does.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        }
    }
}
