/*
 * Drives an automatic connection to one target access point as a message-driven flow.
 * startAutoConnect resets counters and posts message 2 to bizHandler, which runs on its own
 * background HandlerThread, while system Wi-Fi broadcasts arrive through handleEvent. Scan results
 * update the target's signal counters, and network or supplicant state changes go to
 * onWifiStateChanged, which records each state and posts follow-up messages according to
 * networkResetType. connectToAp applies a password taken from the server or the local store;
 * analyzeConnectFailure and handleConnectFailure turn recorded states into a result code, and
 * finishWithCode ends the run and notifies the callback. Several methods block the calling thread
 * in 500 ms sleep loops.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.remote.wifi.WifiRemoteApi;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.QueryApPwdResponseBean;
import com.elbebex.ut.Ct;
import com.elbebex.wifilocating.analytics.EventReporter;
import com.elbebex.wifilocating.settings.MagicConnectSettings;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.analysis.ConnectReason;
import com.elbebex.wifilocating.sdk.api.model.QueryApJSON;
import com.elbebex.wifilocating.sdk.service.WifiEventListener;
import com.elbebex.wifilocating.sdk.cache.ApPasswordStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutoConnectManager implements WifiEventListener {

    private final String TAG = "WiFiMasterSDK";

    /**
     * Literal message numbers posted to bizHandler below, such as 2, 3, 5, 6, 15, 17, 19 and 21,
     * equal some of these values but are written out, so renumbering a constant here does not
     * change what those calls post.
     */
    private final int STATE_INIT = 0;
    private final int STATE_CONNECTING = 2;
    private final int STATE_WAIT_WIFI = 3;
    private final int STATE_SCANNING = 4;
    private final int STATE_RETRY = 5;
    private final int STATE_VERIFY = 6;
    private final int STATE_FINISH = 7;
    private final int STATE_ABORT = 8;
    private final int STATE_WAIT_SCAN = 9;
    private final int STATE_WAIT_AUTH = 10;
    private final int STATE_WAIT_IP = 11;
    private final int STATE_DONE = 12;
    private final int STATE_LOST = 13;

    private final int MSG_CHECK_WIFI = 14;
    private final int MSG_CHECK_PWD = 15;
    private final int MSG_CONNECT = 16;
    private final int MSG_RETRY = 17;
    private final int MSG_CONNECTED_ACK = 18;
    private final int MSG_FAILED = 19;
    private final int MSG_SCAN = 20;
    private final int MSG_STOP = 21;
    private final int MSG_WIFI_TIMEOUT = 23;
    private final int MSG_STEP_TIMEOUT = 24;

    private final int NO_SIGNAL = -1;
    private final int MAX_RETRY_CODE = 2;
    /**
     * WIFI_TIMEOUT_MS bounds the wait after a Wi-Fi toggle in connectWithLocalPassword; the 30000
     * ms step timeout is written there as a literal of the same value as CONNECT_TIMEOUT_MS.
     */
    private final int WIFI_TIMEOUT_MS = 10000;
    private final int CONNECT_TIMEOUT_MS = 30000;

    private final int RESULT_OK = 0;
    private final int RESULT_ONE = 1;
    private final int RESULT_TWO = 2;

    Context context;
    WifiScanHandler stateNotifier;
    WifiManager wifiManager;

    /**
     * 0 means no tracked attempt, and onWifiStateChanged then only watches for CONNECTED on
     * savedNetworkId; 1 and 2 pick which follow-up messages it posts. connectWithLocalPassword
     * sets 2, and resetConnectState and disconnectAndRemoveNetwork set it back to 0.
     */
    int networkResetType = 0;
    /**
     * True after OBTAINING_IPADDR arms the 12 s timeout; while it is true, states other than
     * CONNECTED and OBTAINING_IPADDR are skipped.
     */
    boolean delayForObtainingIp = false;// 获取ip失败超时时间
    /**
     * connectStep counts state events in the current attempt; triedCount counts attempts since the
     * last reset, and only values below 2 allow another attempt; waitCount lets
     * connectWithLocalPassword toggle Wi-Fi at most once.
     */
    int connectStep = 0;
    int triedCount = 0;
    int waitCount = 0;

    /**
     * When true, queryRemotePassword turns mobile data back on and clears the flag.
     */
    boolean mobileDataClosed = false;
    boolean passwordVerified = false;

    private final int RETRY_UNIT = 1;

    boolean pendingReconnect = false;
    boolean summaryShown = false;
    private boolean connectLocked = false;
    /**
     * Mirrors isConnected() of the latest network-state broadcast; while it is true, supplicant
     * changes reach onWifiStateChanged as null.
     */
    private final AtomicBoolean supplicantBusy = new AtomicBoolean(false);

    private final int STEP_0 = 0;
    private final int STEP_1 = 1;
    private final int STEP_2 = 2;
    private final int STEP_3 = 3;
    private final int STEP_4 = 4;
    private final int STEP_5 = 5;
    private final int STEP_6 = 6;
    private final int STEP_7 = 7;
    private final int STEP_8 = 8;
    private final int STEP_9 = 9;

    /**
     * Network id returned by addNetwork or updateNetwork in connectToAp, or -1 when none is held;
     * failure paths use it to remove that configuration.
     */
    int savedNetworkId = -1;
    ConnectAnalyzer mobileDataConnector;
    ApPasswordStore passwordStore;

    boolean autoConnectStopped = false;
    boolean pwdFailed = false;
    boolean pwdQueryFailed = false;

    private ConnectStateListener callback;

    /**
     * noSignalCount counts consecutive scans without the target, weakSignalCount consecutive
     * sightings below -82 dBm, and weakSignalTotal all such sightings; all three feed
     * ConnectAnalyzer.analyzeReason.
     */
    int noSignalCount = 0;
    int weakSignalCount = 0;
    int weakSignalTotal = 0;

    int lastRssi = -100;
    protected int rssi;
    protected int signalLevel;
    private MagicConnectSettings magicSettings;

    UiHandler uiHandler = new UiHandler(this);

    protected BizHandler bizHandler;
    AccessPoint apInfo;

    String ssid;
    String bssid;
    int secLevel;

    /**
     * Passwords used for server-based and local attempts; both may be replaced from passwordStore
     * when an attempt fails.
     */
    String remotePassword = "";
    String localPassword = "";
    /**
     * Access points passed to setApInfo, keyed by ConnectAnalyzer.normalizeSsid of their SSID.
     */
    Map<String, AccessPoint> apCache = new HashMap<String, AccessPoint>();

    /**
     * analyzeConnectFailure can subtract 10 from these, so values of -10 or below mark a result
     * found from connection states alone.
     */
    private final int ERR_WIFI_OFF = -1;
    private final int ERR_WRONG_PWD = -2;
    private final int ERR_UNKNOWN = -3;
    private final int ERR_IP_LIMIT = -4;
    private final int ERR_MAC_LIMIT = -5;
    private final int ERR_WEAK_SIGNAL = -6;
    private final int ERR_AUTH = -7;
    private final int ERR_NO_NETWORK = -10;

    int errorCode = ERR_WIFI_OFF;
    /**
     * Reason computed after the last failed attempt; analyzeConnectFailure lets IP_LIMIT or
     * ERROR_PWD here override a differing new analysis.
     */
    ConnectReason connectReason = ConnectReason.UNKNOWN;
    private boolean connectFlag = false;
    ArrayList<NetworkInfo.DetailedState> connectStateList = new ArrayList<NetworkInfo.DetailedState>();

    int pwdResult = ConnectResult.SUCCESS;
    private String emptyText = "";
    /**
     * RUNNING from startAutoConnect until resetState sets IDLE; isConnecting reads it.
     */
    private int autoConnectState = AutoConnectState.IDLE;

    /**
     * Set by toggleWifi and cleared only by updateScanResult on a broadcast, while
     * connectWithLocalPassword polls it on another thread, so it is volatile.
     */
    volatile boolean wifiToggling = false;
    /**
     * Cleared before the scan request in analyzeConnectFailure and set by updateScanResult.
     */
    boolean scanDone = false;

    public AutoConnectManager(Context context, WifiManager wm, WifiScanHandler notifier, ConnectAnalyzer analyzer, MagicConnectSettings magicSettings) {
        wifiManager = wm;
        passwordStore = ApPasswordStore.getInstance();
        this.context = context;
        stateNotifier = notifier;
        mobileDataConnector = analyzer;
        this.magicSettings = magicSettings;
        // bizHandler gets a dedicated background looper; release() quits it, and the thread is not
        // restarted by this class.
        HandlerThread handlerThread = new HandlerThread("BizHandlerOfAutoConnect", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        bizHandler = new BizHandler(this, handlerThread.getLooper());
        noSignalCount = 0;
        connectFlag = false;
    }

    /**
     * 分析连接失败的原因并设置错误码
     */
    final void analyzeConnectFailure() {
        int i = 0;
        scanDone = false;
        lastRssi = -100;
        // Requests a fresh scan through uiHandler, then polls scanDone, which updateScanResult
        // sets on SCAN_RESULTS_AVAILABLE_ACTION. At most five 500 ms sleeps, about 2.5 s, run; if
        // no scan arrives, or on interrupt, analysis goes on with the existing signal counters.
        uiHandler.post(new ScanRequestTask(this));
        int waited = 0;
        // 最多等待5次扫描结果
        while (waited < 5 && !scanDone) {
            waited++;
            try {
                Thread.currentThread();
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        for (; i < connectStateList.size(); i++) {
            new StringBuilder("ConnectStateList").append(i).append(":").append(connectStateList.get(i));
        }
        ConnectReason reason = ConnectAnalyzer.analyzeReason(connectStateList, secLevel, noSignalCount, weakSignalCount, weakSignalTotal);
        new StringBuilder("reason by new analyze:").append(reason);
        // When the previous reason was IP_LIMIT or ERROR_PWD and the new one differs, a MAC_LIMIT
        // result takes the previous reason, and a previous IP_LIMIT always wins. Example: previous
        // ERROR_PWD, new MAC_LIMIT gives ERROR_PWD; previous ERROR_PWD, new WEAK_SIGNAL stays
        // WEAK_SIGNAL.
        if (reason != connectReason && (connectReason == ConnectReason.IP_LIMIT || connectReason == ConnectReason.ERROR_PWD)) {
            if (reason == ConnectReason.MAC_LIMIT) {
                reason = connectReason;
            } else if (connectReason == ConnectReason.IP_LIMIT) {
                reason = ConnectReason.IP_LIMIT;
            }
        }
        // A reason with no case here leaves errorCode as it was, which starts at ERR_WIFI_OFF.
        switch (reason) {
            case IP_LIMIT:
                errorCode = ERR_IP_LIMIT;
                break;
            case ERROR_PWD:
                errorCode = ERR_WRONG_PWD;
                break;
            case MAC_LIMIT:
                errorCode = ERR_MAC_LIMIT;
                break;
            case AUTH_FAILED:
                errorCode = ERR_AUTH;
                break;
            case UNKNOWN:
                errorCode = ERR_UNKNOWN;
                break;
            case WEAK_SIGNAL:
                errorCode = ERR_WEAK_SIGNAL;
                break;
            case WIFI_OFF:
                errorCode = ERR_WIFI_OFF;
                break;
            default:
                break;
        }
        // An UNKNOWN result is analysed again from connection states only, and 10 is subtracted at
        // the end. Example: ERROR_PWD gives -2 then -12; an unmatched reason keeps -3 and gives
        // -13; handleConnectFailure treats any such value as the generic failure -12.
        if (errorCode == ERR_UNKNOWN) {
            // 仅根据连接状态重新分析
            ConnectReason stateReason = ConnectAnalyzer.analyzeReasonByStates(connectStateList, secLevel);
            switch (stateReason) {
                case IP_LIMIT:
                    errorCode = ERR_IP_LIMIT;
                    break;
                case ERROR_PWD:
                    errorCode = ERR_WRONG_PWD;
                    break;
                case MAC_LIMIT:
                    errorCode = ERR_MAC_LIMIT;
                    break;
                case WEAK_SIGNAL:
                    errorCode = ERR_WEAK_SIGNAL;
                    break;
                case WIFI_OFF:
                    errorCode = ERR_WIFI_OFF;
                    break;
                default:
                    break;
            }
            errorCode -= 10;
        }
    }

    /**
     * 根据错误码结束或继续自动连接
     */
    final void handleConnectFailure() {
        // Removes the configuration added by the last connectToAp before any result is reported.
        if (savedNetworkId != -1) {
            wifiManager.removeNetwork(savedNetworkId);
            wifiManager.saveConfiguration();
            savedNetworkId = -1;
        }
        // Mapping: -2 finishes with -13, -5 with -14, -6 with -15; -1, -4 and -7 post message 21
        // without finishing here; -3 and any value of -10 or below finish with -12.
        if (errorCode == ERR_WRONG_PWD) {
            finishWithCode(-13);
        } else if (errorCode != ERR_UNKNOWN && errorCode > -10) {
            if (errorCode != ERR_IP_LIMIT) {
                if (errorCode == ERR_MAC_LIMIT) {
                    finishWithCode(-14);
                    return;
                }
                if (errorCode == ERR_WEAK_SIGNAL) {
                    finishWithCode(-15);
                    return;
                }
            }
            bizHandler.obtainMessage(21).sendToTarget();
        } else {
            finishWithCode(-12);
        }
    }

    /**
     * 从服务器查询热点密码
     */
    final void queryRemotePassword() {
        // Blocking server query keyed by the current access point's SSID and BSSID. A response for
        // which isSuccess is false posts nothing.
        QueryApPwdResponseBean bean = WifiRemoteApi.queryApPassword(apInfo.ssid, apInfo.bssid,
                DeviceInfo.getInstance(context.getApplicationContext()));
        if (bean != null) {
            new StringBuilder("qryApPwdResBean:").append(bean.toString());
        }
        if (WifiRemoteApi.isSuccess(bean)) {
            // Boolean.parseBoolean yields true only for "true" in any case, and false for anything
            // else, including null.
            passwordVerified = Boolean.parseBoolean(bean.getS());
            QueryApPwdResponseBean.Ap responseAp = bean.getAp();
            QueryApJSON.Ap queryAp = new QueryApJSON.Ap();
            queryAp.setPwd(decodePassword(responseAp.getPwd()));
            queryAp.setBssid(bssid);
            queryAp.setSsid(ssid);
            queryAp.setSeclvl(String.valueOf(secLevel));
            queryAp.setTopn(responseAp.getTopn());
            // A null BSSID stores the password under an empty key; other keys are upper-cased.
            String key = bssid == null ? "" : bssid;
            // A decoded password is stored and message 15 posted. An empty or undecodable one
            // restores mobile data if this manager closed it, turns Wi-Fi on, and falls back to
            // the stored password, posting message 2 only when that is non-empty.
            if (!TextUtils.isEmpty(queryAp.getPwd())) {
                passwordStore.savePassword(key.toUpperCase(), queryAp);
                bizHandler.obtainMessage(15).sendToTarget();
            } else {
                if (mobileDataClosed) {
                    try {
                        mobileDataConnector.setMobileDataEnabled(true);
                        mobileDataClosed = false;
                    } catch (Exception e) {
                        new StringBuilder("Error while opening the MobileDataConnection in background.")
                                .append(e.getMessage());
                    }
                }
                ensureWifiEnabled();
                if (!pwdQueryFailed) {
                    remotePassword = passwordStore.getPassword(apInfo);
                    if (remotePassword == null) {
                        remotePassword = "";
                    }
                    if (!TextUtils.isEmpty(remotePassword)) {
                        bizHandler.obtainMessage(2).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * 使用本地密码连接热点
     */
    final void connectWithLocalPassword() {
        // ensureWifiEnabled waits about 5.5 s at most, so Wi-Fi can still be off here, which is
        // reported as -10.
        ensureWifiEnabled();
        if (!wifiManager.isWifiEnabled()) {
            uiHandler.notifyError(-10);
        } else {
            pwdResult = connectToAp(apInfo, localPassword);
            // SUCCESS only means the network was enabled; the outcome comes later through
            // onWifiStateChanged, which networkResetType 2 turns on. The state list is cleared
            // only on the first attempt, so states from a second attempt add to the first for
            // analysis.
            if (pwdResult == ConnectResult.SUCCESS) {
                networkResetType = 2;
                connectStep = 0;
                waitCount = 0;
                triedCount++;
                if (triedCount == 1) {
                    connectStateList.clear();
                }
                bizHandler.removeMessages(MSG_STEP_TIMEOUT);
                // Any earlier step timeout is cancelled before a new 30 s one is armed, carrying
                // the reset type in arg1 and the attempt number in arg2.
                bizHandler.sendMessageDelayed(bizHandler.obtainMessage(MSG_STEP_TIMEOUT, networkResetType, triedCount), 30000);
            } else if (pwdResult == ConnectResult.INVALID_PASSWORD) {
                resetConnectState();
                bizHandler.obtainMessage(19).sendToTarget();
            } else if (pwdResult == ConnectResult.FAILED) {
                // With a signal that is not weak, the first FAILED toggles Wi-Fi and posts 17; a
                // later FAILED (waitCount above 0), or a weak signal, posts 19.
                if (!isWeakSignal() && connectReason != ConnectReason.WEAK_SIGNAL) {
                    if (waitCount > 0) {
                        bizHandler.obtainMessage(19).sendToTarget();
                        return;
                    }
                    toggleWifi();
                    // 等待扫描结果返回
                    int waitedMs = 0;
                    // The body runs at least once; the loop ends when a scan broadcast clears
                    // wifiToggling or after 20 sleeps of 500 ms, the 10 s WIFI_TIMEOUT_MS.
                    do {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            new StringBuilder("Error while waiting for the WifiEnable in the ThreadSleeping!")
                                    .append(e.getMessage());
                        }
                        waitedMs += 500;
                    } while (wifiToggling && waitedMs < WIFI_TIMEOUT_MS);
                    bizHandler.obtainMessage(17).sendToTarget();
                    waitCount++;
                    return;
                }
                bizHandler.obtainMessage(19).sendToTarget();
            }
        }
    }

    public final AccessPoint getApInfo() {
        return apInfo;
    }

    public final void showMessage(int resId) {
        if (callback != null) {
            context.getString(resId);
        }
    }

    public final void saveOfflineRecord(Context context, String ssid, String bssid, int security, int level) {
        // Keeps a JSON array of failure records in private preferences; errortype holds the
        // current errorCode and ftime is in seconds since the epoch.
        SharedPreferences sharedPreferences = context.getSharedPreferences("offline_store", Context.MODE_PRIVATE);
        String storedJson = sharedPreferences.getString("offline_store_json", null);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        long count = sharedPreferences.getLong("offline_store_count", 0);
        try {
            JSONObject record = new JSONObject();
            record.put("ssid", ssid);
            record.put("bssid", bssid);
            record.put("secu", security);
            record.put("level", level);
            record.put("errortype", this.errorCode);
            record.put("ftime", System.currentTimeMillis() / 1000);
            // If an existing record's ssid matches this one ignoring case, nothing is
            // written and the count stays the same; a record without "ssid" throws and is skipped
            // in the same way.
            if (storedJson != null) {
                JSONArray records = new JSONArray(storedJson);
                int length = records.length();
                for (int index = 0; index < length; index++) {
                    if (((JSONObject) records.get(index)).getString("ssid").equalsIgnoreCase(ssid)) {
                        return;
                    }
                }
                records.put(record);
                edit.putString("offline_store_json", records.toString());
            } else {
                JSONArray records = new JSONArray();
                records.put(record);
                edit.putString("offline_store_json", records.toString());
            }
            // The count rises only when a record is actually written; commit() writes
            // synchronously.
            edit.putLong("offline_store_count", count + 1);
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置热点数据
     */
    public final void setApInfo(AccessPoint ap) {
        // A reading below -82 dBm increments both weak counters, and any other resets only the
        // consecutive one. Example: -85 then -70 leaves weakSignalCount 0 and weakSignalTotal 1
        // higher.
        ssid = ap.ssid;
        secLevel = ap.type;
        bssid = ap.bssid;
        this.signalLevel = ap.getSignalLevel();
        rssi = ap.getRssi();
        lastRssi = rssi;
        if (rssi < -82) {
            weakSignalCount++;
            weakSignalTotal++;
        } else {
            weakSignalCount = 0;
        }
        this.apInfo = ap;
        apCache.put(ConnectAnalyzer.normalizeSsid(ap.ssid), ap);
    }

    public final void setCallback(ConnectStateListener callback) {
        this.callback = callback;
    }

    /**
     * 启动自动连接
     */
    public final void startAutoConnect() {
        // A run still in progress is first finished with -9, so the callback gets
        // onConnectFailed(-9) for it before onConnectStart for the new run.
        new StringBuilder("start auto connect:").append(ssid);
        if (isConnecting()) {
            finishWithCode(-9);
        }
        resetConnectState();
        autoConnectState = AutoConnectState.RUNNING;
        autoConnectStopped = false;

        noSignalCount = 0;
        connectFlag = false;
        connectStateList.clear();
        // Drops pending messages on both handlers so timeouts or retries from an earlier run
        // cannot fire during this one.
        bizHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (callback != null) {
            callback.onConnectStart();
        }
        bizHandler.obtainMessage(2).sendToTarget();
    }

    protected final void finishWithCode(int result) {
        // Turns Wi-Fi on without waiting for it to come up.
        if (!this.wifiManager.isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(true);
        }
        if (result != 0) {
            // On any failure, a saved configuration matching the SSID is removed; savedNetworkId
            // is cleared only when it named that same network.
            WifiConfiguration config = ConnectAnalyzer.findConfiguration(wifiManager, ssid);
            if (config != null) {
                this.wifiManager.removeNetwork(config.networkId);
                this.wifiManager.saveConfiguration();
                if (savedNetworkId == config.networkId) {
                    savedNetworkId = -1;
                }
            }
        }
        // State is cleared before the callback runs, so a callback that calls startAutoConnect
        // again is not undone by this reset.
        autoConnectStopped = true;
        resetState();
        if (callback != null) {
            if (result == 0) {
                callback.onConnectSuccess();
            } else {
                callback.onConnectFailed(result);
            }
        }
    }

    /**
     * 取消自动连接
     */
    public final void cancelAutoConnect() {
        // Uses -9, the same result startAutoConnect reports for a run it replaces.
        finishWithCode(-9);
    }

    /**
     * 连接操作封装好的工具
     */
    final int connectToAp(AccessPoint apInfo, String password) {
        int result;
        new StringBuilder("connect ap:").append(apInfo.ssid).append("---:").append(apInfo.bssid).append(" with pwd:").append(password);

        // Empty passwords, and passwords shorter than 8 characters when the current apInfo has
        // type 2, give INVALID_PASSWORD without touching the system.
        if (TextUtils.isEmpty(password) || (this.apInfo.type == 2 && password.length() < 8)) {
            result = ConnectResult.INVALID_PASSWORD;
        } else {
            // With mobile data connected, Wi-Fi is disconnected and mobile data polled at most 10
            // times, 500 ms apart (about 5 s); the attempt goes on even if mobile data is still
            // up.
            if (mobileDataConnector.isMobileDataConnected()) {
                int i = 0;
                wifiManager.disconnect();
                while (true) {
                    int cnt = i + 1;
                    if ((i >= 10) || !mobileDataConnector.isMobileDataConnected()) {
                        break;
                    }
                    try {
                        Thread.sleep(500);// 等待移动网络断开
                        i = cnt;
                    } catch (InterruptedException e) {
                        e.getMessage();
                        i = cnt;
                    }
                }
            }
            WifiConfiguration config = ConnectAnalyzer.buildConfiguration(wifiManager, apInfo, password);
            if (!ConnectAnalyzer.isValidConfiguration(config, password)) {
                result = ConnectResult.FAILED;
            } else {
                // A networkId of -1 means no saved configuration matched, so a new one is added;
                // otherwise the existing one is updated. Either call returns -1 on failure.
                if (-1 == config.networkId) {
                    savedNetworkId = wifiManager.addNetwork(config);
                } else {
                    savedNetworkId = wifiManager.updateNetwork(config);
                }
                if (-1 != savedNetworkId) {
                    ConnectAnalyzer.enableNetwork(wifiManager, savedNetworkId);
                    result = ConnectResult.SUCCESS;
                } else {
                    result = ConnectResult.FAILED;
                }
            }
        }
        return result;
    }

    /**
     * Decrypts with the key and IV from DeviceInfo's cipher config. The plain text starts with a
     * three-digit length, and that many following characters are the password: "005abcdexyz"
     * yields "abcde". Empty input or any failure, such as a short or non-numeric prefix, returns
     * null.
     */
    private String decodePassword(String password) {
        String plain = null;
        if (!TextUtils.isEmpty(password)) {
            try {
                String decoded = Ct.dp(password, DeviceInfo.getInstance(context.getApplicationContext()).getCipherConfig().getKey(),
                        DeviceInfo.getInstance(this.context.getApplicationContext()).getCipherConfig().getIv(),
                        this.context.getApplicationContext());
                // 前三位是密码长度
                int pwdLength = Integer.parseInt(decoded.substring(0, 3));
                StringBuilder stringBuilder2 = new StringBuilder("pwd:");
                stringBuilder2.append(decoded.substring(3, pwdLength + 3));
                plain = decoded.substring(3, pwdLength + 3);
            } catch (Exception e) {
                StringBuilder stringBuilder1 = new StringBuilder("Error while decode the puzzle!");
                stringBuilder1.append(e.getMessage());
            }
        }
        return plain;
    }

    /**
     * 获取连接的Wifi状态
     * 
     * @param state
     */
    private void onWifiStateChanged(NetworkInfo.DetailedState state) {
        // state may be null when it comes from handleEvent; SCANNING is ignored completely.
        new StringBuilder("wifi state:").append(state).append(" mNetworkResetType:").append(networkResetType)
                .append(" delayForObtainingIPAddr:").append(delayForObtainingIp).append(" mTriedCount:").append(triedCount);
        if (state != NetworkInfo.DetailedState.SCANNING) {
            if (!wifiManager.isWifiEnabled()) {
                stateNotifier.resetScan();
            } else if (networkResetType == 0) {
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null) {
                        info.getSSID();
                    }
                    // With no tracked attempt, only a CONNECTED on the network saved by
                    // connectToAp is acted on.
                    if (info != null && savedNetworkId == info.getNetworkId()) {
                        bizHandler.obtainMessage(MSG_SCAN).sendToTarget();
                    }
                }
            } else {
                if (state == NetworkInfo.DetailedState.IDLE || state == NetworkInfo.DetailedState.CONNECTING || state == NetworkInfo.DetailedState.AUTHENTICATING
                        || state == NetworkInfo.DetailedState.OBTAINING_IPADDR || state == NetworkInfo.DetailedState.FAILED || state == NetworkInfo.DetailedState.CONNECTED
                        || state == NetworkInfo.DetailedState.SUSPENDED || state == NetworkInfo.DetailedState.DISCONNECTED) {
                    // States are recorded before the step check, so a dropped first event is still
                    // used by the failure analysis.
                    connectStateList.add(state);
                }
                // A DISCONNECTED as the first event of an attempt stops handling and leaves
                // connectStep at 0; a CONNECTING first event is handled but also leaves it at 0. A
                // null state advances connectStep and, unless an IP is awaited, schedules a scan.
                connectStep++;
                if (connectStep == 1) {
                    if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                        connectStep--;
                        return;
                    } else if (state == NetworkInfo.DetailedState.CONNECTING) {
                        connectStep--;
                    }
                }
                if (!delayForObtainingIp || state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    delayForObtainingIp = false;
                    // Entering IP acquisition swaps the 30 s step timeout for a 12 s
                    // MSG_WIFI_TIMEOUT; both SDK branches use 12000 ms. Every other state
                    // schedules a scan.
                    if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        stateNotifier.resetScan();
                        if (networkResetType != 0) {
                            delayForObtainingIp = true;
                            bizHandler.removeMessages(MSG_STEP_TIMEOUT);
                            bizHandler.removeMessages(MSG_WIFI_TIMEOUT);
                            if (Build.VERSION.SDK_INT < 11) {
                                bizHandler.sendEmptyMessageDelayed(MSG_WIFI_TIMEOUT, 12000);
                            } else {
                                bizHandler.sendEmptyMessageDelayed(MSG_WIFI_TIMEOUT, 12000);
                            }
                        }
                    } else {
                        stateNotifier.scheduleScan();
                    }
                    //自定义屏幕上显示的连接状态
                    new StringBuilder("showCurConnectState state:").append(state);
                    if (state != null) {
                        WifiInfo info = wifiManager.getConnectionInfo();
                        if (info != null) {
                            String infoSsid = info.getSSID();
                            new StringBuilder("info.getSSID()=").append(info.getSSID());
                            // Runs only when the connected SSID, normalised, equals the target
                            // ignoring case and summaryShown is false; the format index is the
                            // state's ordinal and is bounded by the array length.
                            if (infoSsid != null && ConnectAnalyzer.normalizeSsid(infoSsid).equalsIgnoreCase(ssid) && !summaryShown) {
                                Context context = this.context;
                                String[] formats = context.getResources()
                                        .getStringArray(context.getResources()
                                        .getIdentifier("wifi_status", "array", context.getPackageName()));
                                int index = 5;
                                if (state != null) {
                                    index = state.ordinal();
                                }
                                if (index < formats.length && formats[index].length() != 0) {
                                    new StringBuilder("Summary index=").append(index)
                                            .append(";String.format(formats[index]=")
                                            .append(String.format(formats[index], new Object[]{null}));
                                    String.format(formats[index], new Object[]{null});
                                }
                            }
                        }
                    }
                    // On CONNECTED both timeouts are cancelled; type 1 posts message 5 and type 2
                    // posts MSG_CONNECTED_ACK, then an event is reported and a ReportThread
                    // started.
                    if (state == NetworkInfo.DetailedState.CONNECTED) {
                        magicSettings.setEnabled(true);
                        StringBuilder stringBuilder = new StringBuilder("setMagicConnectSsid:");
                        stringBuilder.append(this.ssid);
                        magicSettings.setSsid(this.ssid);
                        this.bizHandler.removeMessages(MSG_STEP_TIMEOUT);
                        this.bizHandler.removeMessages(MSG_WIFI_TIMEOUT);
                        if (networkResetType == 1) {
                            this.bizHandler.obtainMessage(5).sendToTarget();
                        } else if (networkResetType == 2) {
                            this.bizHandler.obtainMessage(MSG_CONNECTED_ACK).sendToTarget();
                        }
                        EventReporter.getInstance(this.context.getApplicationContext()).onEvent("SD0001_SDK");
                        new ReportThread(this).start();
                    } else if (state == NetworkInfo.DetailedState.DISCONNECTED || state == NetworkInfo.DetailedState.FAILED) {
                        // disconnectAndRemoveNetwork sets networkResetType to 0, so later events
                        // are ignored until the next attempt. With triedCount 1 the password is
                        // reloaded, the reason recorded, and 3 (type 1) or 17 (type 2) posted
                        // after 1.5 s; with triedCount 2, 6 or 19 is posted instead.
                        if (networkResetType == 1) {
                            disconnectAndRemoveNetwork();
                            if (triedCount < 2) {
                                String password = passwordStore.getPassword(this.apInfo);
                                if (!remotePassword.equals(password)) {
                                    remotePassword = password;
                                }
                                this.connectReason = ConnectAnalyzer.analyzeReason(connectStateList, secLevel, noSignalCount, weakSignalCount, weakSignalTotal);
                                this.bizHandler.sendEmptyMessageDelayed(3, 1500);
                            } else {
                                this.bizHandler.sendEmptyMessageDelayed(6, 1500);
                            }
                        } else if (networkResetType == 2) {
                            disconnectAndRemoveNetwork();
                            if (triedCount < 2) {
                                String password = passwordStore.getPassword(this.apInfo);
                                if (!localPassword.equals(password)) {
                                    localPassword = password;
                                }
                                this.connectReason = ConnectAnalyzer.analyzeReason(connectStateList, secLevel, noSignalCount, weakSignalCount, weakSignalTotal);
                                this.bizHandler.sendEmptyMessageDelayed(17, 1500);
                            } else {
                                this.bizHandler.sendEmptyMessageDelayed(19, 1500);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 重新赋值WIFI 连接者相关状态值
     */
    final void resetConnectState() {
        // Clears attempt counters and the lock only; connectStateList and queued messages are left
        // as they are.
        networkResetType = 0;
        triedCount = 0;
        connectStep = 0;
        waitCount = 0;
        connectLocked = false;
    }

    /**
     * 用来打开wifi
     */
    final void toggleWifi() {
        int i = 0;
        // wifiToggling stays true until a scan broadcast reaches updateScanResult, not when this
        // method returns.
        wifiToggling = true;
        wifiManager.setWifiEnabled(false);// 关闭wifi
        // If Wi-Fi still reports enabled right after the disable call, it is not re-enabled here.
        // Otherwise it polls at most 11 times at 500 ms, about 5.5 s, and returns whether or not
        // Wi-Fi came up.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);// 打开wifi
            while (true) {
                try {
                    Thread.sleep(500);// 等待wifi打开
                } catch (InterruptedException e) {
                    StringBuilder stringBuilder = new StringBuilder("Error while waiting for the WifiEnable in the ThreadSleeping!");
                    stringBuilder.append(e.getMessage());
                }
                if (wifiManager.isWifiEnabled()) {
                    return;
                }
                int cnt = i + 1;
                if (i >= 10) {
                    return;
                }
                i = cnt;
            }
        }
    }

    /**
     * 确保WiFi已打开
     */
    final void ensureWifiEnabled() {
        // Returns at once if Wi-Fi is on; otherwise it waits at most about 5.5 s, so callers must
        // check isWifiEnabled themselves.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);// 打开wifi
            int i = 0;
            while (true) {
                try {
                    Thread.sleep(500);// 等待wifi打开
                } catch (InterruptedException e) {
                    StringBuilder stringBuilder = new StringBuilder("Error while waiting for the WifiEnable in the ThreadSleeping!");
                    stringBuilder.append(e.getMessage());
                }
                if (wifiManager.isWifiEnabled()) {
                    return;
                }
                int cnt = i + 1;
                if (i >= 10) {
                    return;
                }
                i = cnt;
            }
        }
    }

    /**
     * 检测信号变化
     * 
     * @return
     */
    final boolean isWeakSignal() {
        boolean isWeak = true;
        StringBuilder stringBuilder = new StringBuilder("mLastSignal:");
        stringBuilder.append(this.lastRssi);
        // lastRssi below -82 dBm is weak: -85 gives true, -70 gives false. Integer.MAX_VALUE
        // counts as unknown, and then only a signalLevel above 0 makes it not weak.
        if (this.lastRssi != Integer.MAX_VALUE) {
            isWeak = this.lastRssi < -82 ? true : false;
        } else if (this.signalLevel > 0) {
            isWeak = false;
        }
        return isWeak;
    }

    /**
     * 断开连接并删除网络配置
     */
    final void disconnectAndRemoveNetwork() {
        // Builds matched by the DISPLAY and BRAND string checks remove the saved configuration and
        // save; others only disable it, keeping savedNetworkId so finishWithCode or
        // handleConnectFailure can remove it later.
        boolean customMiui = Build.DISPLAY != null && Build.DISPLAY.contains("MIUI");
        if (customMiui || (Build.BRAND != null && (Build.BRAND.contains("Xiaomi") || Build.BRAND.contains("xiaomi")))) {
            customMiui = true;
        } else {
            customMiui = false;
        }

        if (!customMiui) {
            wifiManager.disableNetwork(this.savedNetworkId);
        } else if (this.savedNetworkId != -1) {
            int netId = savedNetworkId;
            if (wifiManager.removeNetwork(netId)) {
                if (savedNetworkId == netId) {
                    savedNetworkId = -1;
                }
            }
            wifiManager.saveConfiguration();
        }
        // Ends tracking of the attempt and cancels both timeouts, so a late timeout cannot act on
        // a closed attempt.
        networkResetType = 0;
        delayForObtainingIp = false;
        bizHandler.removeMessages(MSG_STEP_TIMEOUT);
        bizHandler.removeMessages(MSG_WIFI_TIMEOUT);
    }

    private void updateScanResult() {
        boolean findAp = false;
        List<ScanResult> scanResult = null;
        try {
            // An exception from getScanResults is treated like an empty list.
            scanResult = wifiManager.getScanResults();
        } catch (Exception e) {
        }
        if (scanResult != null) {
            for (ScanResult result : scanResult) {
                // Matches the target by exact SSID, skipping empty SSIDs and ad-hoc (IBSS)
                // entries; only the first match updates signalLevel on a 4-level scale and the
                // counters.
                if ((result.SSID != null) && (result.SSID.length() != 0) && !result.capabilities.contains("[IBSS]") && result.SSID.equals(ssid)) {
                    findAp = true;
                    StringBuilder stringBuilder = new StringBuilder("result.level:");
                    stringBuilder.append(result.level);
                    signalLevel = WifiManager.calculateSignalLevel(result.level, 4);
                    rssi = result.level;
                    lastRssi = rssi;
                    if (result.level < -82) {
                        weakSignalCount++;
                        weakSignalTotal++;
                    } else {
                        weakSignalCount = 0;
                    }
                    break;
                }
            }
        }
        // Each scan without the target adds one: three such scans in a row give 3, and one
        // sighting resets it to 0.
        if (!findAp) {
            noSignalCount++;
        } else {
            noSignalCount = 0;
        }
        // Releases the waits in analyzeConnectFailure and connectWithLocalPassword.
        scanDone = true;
        wifiToggling = false;
    }

    /**
     * Removing all handler messages also cancels pending step and IP timeouts.
     */
    private void resetState() {
        connectStateList.clear();
        bizHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        autoConnectState = AutoConnectState.IDLE;
    }

    public final void release() {
        resetState();
        connectStateList.clear();
        // After the looper quits, bizHandler no longer delivers messages, so the manager cannot
        // run another connection.
        if (bizHandler.getLooper() != null) {
            bizHandler.getLooper().quit();
        }
    }

    public final boolean isConnecting() {
        return autoConnectState != AutoConnectState.IDLE;
    }

    @Override
    public final void handleEvent(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            updateScanResult();
        } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState supState = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // Supplicant changes are passed on as detailed states only while the network is not
            // connected and ConnectAnalyzer accepts the state; otherwise null is passed.
            if (!supplicantBusy.get() && ConnectAnalyzer.isValidState(supState)) {
                StringBuilder sb = new StringBuilder();
                sb.append("SUPPLICANT_STATE_CHANGED_ACTION new State:");
                sb.append(supState);
                onWifiStateChanged(WifiInfo.getDetailedStateOf(supState));
                return;
            }
            onWifiStateChanged(null);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // getParcelableExtra may return null if the extra is absent; this line dereferences it
            // directly.
            supplicantBusy.set(networkInfo.isConnected());
            onWifiStateChanged(networkInfo.getDetailedState());
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // Signal changes of the current network carry no new scan data for the target AP.
        }
    }

    @Override
    public final void leaveFreeWifiArea() {
    }
}
