/*
 * Accumulates network-connected time in shared prefs under send_time_sum and open_network_time.
 * Once the total exceeds HOUR_LATER on connected Wi-Fi, it builds a JSON arrival report, runs it
 * through Logger.encrypt and posts it on a new thread via ArriveDataTask. Otherwise it sets a
 * one-shot alarm for its own action to check again. It handles boot, connectivity and that alarm
 * action, each only while the sys_data_issended pref is false.
 */
package com.pelvivia.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.pelvivia.crash.PrefsHelper;
import com.pelvivia.crash.NetworkState;
import com.pelvivia.log.Statistics;
import com.pelvivia.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class InCommingReceiver extends BroadcastReceiver {

    public final static String TAG = "InCommingReceiver";
    // 设置闹钟延后2分钟
    public final static int second_120 = 1000 * 120;
    // 设置闹钟延后30秒
    public final static int second_30 = 1000 * 30;
    // 设置闹钟延后30秒
    public final static int ONE_MINUT = 30 * 1000;
    // 设置闹钟延后3分钟
    public final static int second_180 = 1000 * 180;
    // 设置闹钟延后1小时
    public final static int ONE_HOUR_LATER = 1000 * 60 * 60;

    public final static int SEND_DATA_TIME = 30 * 1000;
    /**
     * Shared by all instances and overwritten on each broadcast with 3,600,000 times the
     * configured hours. The int product overflows beyond 596 hours (597 × 3,600,000 =
     * 2,149,200,000).
     */
    public static int HOUR_LATER = ONE_HOUR_LATER;

    private PendingIntent pendingIntent;
    private Intent actionIntent;
    private AlarmManager alarmManager;

    public static final String IS_SYS_DATA_SENDED_STRING = "sys_data_issended";

    /**
     * Written by ArriveDataTask on its own thread once a reply parses, and returned by
     * sendArriveData.
     */
    boolean sendSucceeded = false;

    /**
     * Adds the time since open_network_time to send_time_sum, resets the start to now, then sends
     * or schedules. Example with a one-hour HOUR_LATER: a sum of 3,000,000 ms plus 900,000 elapsed
     * gives 3,900,000, above 3,600,000, so on connected Wi-Fi it sends. With a sum of 1,000,000
     * and no Wi-Fi, the alarm comes 2,600,000 ms later.
     */
    private void scheduleArriveSend(final Context context) {
        Logger.debug(TAG, "sendArriveData");
        // 计算联网时间
        SharedPreferences shareprefs = PrefsHelper.getPrefs(context);
        long timeSum = shareprefs.getLong("send_time_sum", 0L);
        long now = System.currentTimeMillis();
        long openTime = PrefsHelper.getPrefs(context).getLong("open_network_time", now);
        timeSum += now - openTime;
        PrefsHelper.getPrefs(context).edit().putLong("send_time_sum", timeSum).putLong("open_network_time", now).commit();
        // 当联网时间大于设置的时间,WIFI网络,则发送到达统计
        boolean isconnect = NetworkState.isConnected(context);
        if (timeSum > HOUR_LATER && isconnect && NetworkState.isWifi(context)) {
            //检查发送到达状态
            if (!sendArriveData(context))
                setAlarm(context, ONE_HOUR_LATER); //如果没有发送成功，则延迟一小时发送
        } else {
            // 请求下次启动
            int time = (int) (HOUR_LATER - timeSum);
            // If the sum already passed HOUR_LATER but Wi-Fi is absent, the difference is zero or
            // negative, so a full hour is used instead.
            setAlarm(context, (time > 0) ? time : ONE_HOUR_LATER);
        }
    }

    /**
     * Sets a one-shot RTC_WAKEUP broadcast for the action "com.pelvivia.<package>", which
     * onReceive handles. The request code and action never change, so each call replaces the alarm
     * that is still pending.
     */
    private void setAlarm(Context context, int time) {
        long currentTime = System.currentTimeMillis();
        Logger.info(TAG, "设置闹钟：" + Logger.formatTime(currentTime, "yyyy-MM-dd HH:mm") + "延后：" + time);
        actionIntent = new Intent("com.pelvivia." + context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, actionIntent, 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + time, pendingIntent);
    }

    /**
     * Builds {"header", "other": {"sys_arrive": [{"sys_arrive", "date"}]}} with the accumulated
     * time as a string, then appends the project_name value after the closing brace. It encrypts
     * that text with app_key and starts an ArriveDataTask thread with it. The method returns
     * sendSucceeded as it stands right after that thread starts, so the reply to this send is not
     * yet reflected.
     */
    private boolean sendArriveData(Context context) {
        System.out.println("发送到达数据");

        JSONObject heaer = Logger.buildHeader(context);

        String sys_use_traffic = PrefsHelper.getPrefs(context).getLong("send_time_sum", 0L) + "";
        JSONObject sys_useTime = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject other = new JSONObject();
        JSONObject context_data = new JSONObject();

        try {
            sys_useTime.put("sys_arrive", sys_use_traffic);
            sys_useTime.put("date", Logger.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
            jsonArray.put(sys_useTime);
            other.put("sys_arrive", jsonArray);
            context_data.put("header", heaer);
            context_data.put("other", other);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String appKey = Statistics.getConfigValue(context, "app_key");
            String appName = Statistics.getConfigValue(context, "project_name");
            String datas = context_data.toString() + appName;
            // 统计数据有信息则发送数据
            if (datas != null) {
                Logger.debug(TAG, "发送到达统计数据内容：" + datas);
                List<BasicNameValuePair> headers = new ArrayList<BasicNameValuePair>();
                headers.add(new BasicNameValuePair("project", appName));
                String sig = Logger.encrypt(appKey, datas);
                headers.add(new BasicNameValuePair("data", datas));
                new Thread(new ArriveDataTask(this, sig, context)).start();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sendSucceeded;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;
        // Recomputed for every broadcast that has an action, so a changed interval setting applies
        // from the next broadcast of any kind.
        HOUR_LATER = ONE_HOUR_LATER * Statistics.getSendIntervalHours(context);
        SharedPreferences shareprefs = PrefsHelper.getPrefs(context);
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // 已经发送成功，则取消发送
            if (!shareprefs.getBoolean(IS_SYS_DATA_SENDED_STRING, false)) {
                // On boot the alarm waits a full HOUR_LATER, whatever time has already been
                // accumulated.
                setAlarm(context, HOUR_LATER);
            }
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 已经发送成功，则取消发送
            if (!shareprefs.getBoolean(IS_SYS_DATA_SENDED_STRING, false)) {
                SharedPreferences preferences = PrefsHelper.getPrefs(context);
                SharedPreferences.Editor editor = preferences.edit();
                long nowTime = System.currentTimeMillis();
                long currentNetWorkTime = preferences.getLong("send_time_sum", 0);
                long openTime = preferences.getLong("open_network_time", nowTime);
                // On connected Wi-Fi only the start time is reset, so the time since the previous
                // start is not added. On another connected network that time is added first. When
                // disconnected nothing is written here, and scheduleArriveSend adds the elapsed
                // time itself.
                if (NetworkState.isWifi(context) && NetworkState.isConnected(context)) {
                    // 如果是wifi开启
                    editor.putLong("open_network_time", nowTime);
                } else if (NetworkState.isConnected(context)) {
                    editor.putLong("send_time_sum", nowTime - openTime + currentNetWorkTime).putLong("open_network_time", nowTime);
                }
                Logger.info(TAG, "更新累计联网时间" + (nowTime - openTime + currentNetWorkTime) / 1000);
                editor.commit();
                // Runs after the commit, so it reads the values just written. After either
                // connected update it adds only the milliseconds since this commit.
                scheduleArriveSend(context);
            }
        } else if (action.equals("com.pelvivia." + context.getPackageName())) {
            // The alarm from setAlarm arrives here and repeats the check, which either sends or
            // sets the next alarm.
            if (!shareprefs.getBoolean(IS_SYS_DATA_SENDED_STRING, false)) {
                scheduleArriveSend(context);
            }
        }
    }
}
