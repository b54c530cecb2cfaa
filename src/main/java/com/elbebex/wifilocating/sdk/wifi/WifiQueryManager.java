/*
 * Drives one query for nearby access points whose BSSIDs are registered. start clears the earlier
 * results and sends message 0 to QueryBizHandler on a background thread. WifiService broadcasts
 * arrive through handleEvent and run as WifiBroadcastTask on the main thread, and both threads
 * rebuild scannedAps and unsavedAps through the synchronized refreshScanResults. The response
 * handlers and the message chain fill apRegistry and apStore. The query ends in finish, which
 * reports a non-null status to the callback and tears down the listeners, the messages and the
 * background looper.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.elbebex.wifilocating.settings.MagicConnectSettings;
import com.elbebex.wifilocating.sdk.api.model.OneKeyQueryJSON;
import com.elbebex.wifilocating.sdk.api.model.QueryApJSON;
import com.elbebex.wifilocating.sdk.api.model.SnJSON;
import com.elbebex.wifilocating.sdk.store.ApStore;
import com.elbebex.wifilocating.sdk.cache.ApPasswordStore;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.ap.ApRecord;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.service.ServiceCallback;
import com.elbebex.wifilocating.sdk.service.WifiEventListener;
import com.elbebex.wifilocating.sdk.service.WifiService;
import com.fenrovio.wifikey.wifilocating.remote.ResponseChecker;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

final class WifiQueryManager implements WifiEventListener, ServiceCallback {
    /**
     * Last detailed connection state taken from a broadcast. A null from a broadcast never
     * overwrites it; only a wifi state other than enabled clears it.
     */
    NetworkInfo.DetailedState lastDetailedState;
    WifiInfo connectionInfo;
    protected QueryBizHandler bizHandler;
    ResponseHandlerInterface configHandler;
    Context context;
    ConnectAnalyzer connectionHelper;
    int maxResults;
    MagicConnectSettings masterKeyManager;
    /**
     * Set by message 3 just before scanning, and cleared by WifiBroadcastTask when the resulting
     * scan arrives, which turns that one broadcast into message 4.
     */
    boolean scanPending = false;
    /**
     * Entries from the last rebuild that have a signal and a nonzero type, in sorted order. The
     * list is cleared and refilled in place, so anyone holding it sees each rebuild.
     */
    List<AccessPoint> scannedAps = new ArrayList();
    WifiScanHandler wifiStatus;
    /**
     * True only until the first buildApList, so stored access points are registered automatically
     * once per manager, not once per start.
     */
    private boolean firstScan = true;
    private QueryCallback callback;
    private Handler mainHandler;
    private boolean running = false;
    /**
     * Written on the main thread by WifiBroadcastTask from each NETWORK_STATE_CHANGED broadcast.
     */
    final AtomicBoolean mobileConnected = new AtomicBoolean(false);
    /**
     * Reset by start, so an invalid device key triggers the message 5 retry at most once per
     * query.
     */
    private boolean queryDispatched = false;
    private ApStore apStore;
    /**
     * Scanned entries of nonzero type that apStore does not contain; when this is empty, message 4
     * skips the server query.
     */
    List<AccessPoint> unsavedAps = new ArrayList();
    /** The known access points that message 6 matched; finish hands them to the callback. */
    final List<Ap> foundAps = new ArrayList<>();
    WifiManager wifiManager;
    /**
     * BSSIDs known from the server or the local store; message 6 reports only the scanned access
     * points it contains.
     */
    ApPasswordStore apRegistry;

    private ResponseHandlerInterface queryHandler = new QueryResponseHandler(this);

    public WifiQueryManager(Context context, QueryCallback callback) {
        this.configHandler = new ConfigResponseHandler(this);
        this.context = context;
        this.connectionHelper = ConnectAnalyzer.getInstance(context);
        this.masterKeyManager = MagicConnectSettings.getInstance(context);
        this.wifiStatus = WifiScanHandler.getInstance(context);
        this.apStore = new ApStore(context);
        // The network calls and the wifi wait loop in QueryBizHandler run on this background
        // thread, not the main one.
        HandlerThread handlerThread = new HandlerThread("BizHandlerOfQuery", Process.THREAD_PRIORITY_BACKGROUND);
        // Once finish quits this thread's looper, messages sent to bizHandler are dropped, so a
        // manager runs its chain only until its first finish.
        handlerThread.start();
        this.bizHandler = new QueryBizHandler(this, handlerThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.apRegistry = ApPasswordStore.getInstance();
        Intent intent = new Intent(context, WifiService.class);
        context.startService(intent);
        this.callback = callback;
        this.maxResults = 3;
    }

    private boolean addAutoAps(List<AccessPoint> accessPoints) {
        boolean added = false;
        // Registers, on the first rebuild only, each entry that has a BSSID, is in apStore with a
        // key and is not yet registered; the BSSID is stored uppercased.
        if (this.firstScan && this.apStore != null) {
            for (int i = 0; i < accessPoints.size(); i++) {
                AccessPoint accessPoint = accessPoints.get(i);
                if (!TextUtils.isEmpty(accessPoint.bssid)
                        && this.apStore.contains(accessPoint)
                        && !this.apRegistry.containsBssid(accessPoint.bssid)
                        && this.apStore.hasKey(accessPoint)) {
                    added = true;
                    this.apRegistry.put(accessPoint.bssid.toUpperCase(Locale.getDefault()), new QueryApJSON.Ap());
                }
            }
            this.firstScan = false;
        }
        return added;
    }

    private List<AccessPoint> buildApList() {
        ArrayList<AccessPoint> arrayList = new ArrayList<>();
        MultiValueMap<String, AccessPoint> multiValueMap = new MultiValueMap<>(this);
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            Iterator<WifiConfiguration> iterator = configuredNetworks.iterator();
            while (iterator.hasNext()) {
                AccessPoint accessPoint = new AccessPoint(iterator.next());
                accessPoint.updateState(this.connectionInfo, this.lastDetailedState);
                arrayList.add(accessPoint);
                // Configured networks are listed first and grouped by SSID, so scan results can be
                // merged into them.
                multiValueMap.put(accessPoint.ssid, accessPoint);
            }
        }
        List<ScanResult> scanResults = null;
        try {
            scanResults = this.wifiManager.getScanResults();
        } catch (Exception exception) {
            // scan results may be unavailable; continue with the configured networks only
        }
        if (scanResults != null) {
            Iterator<ScanResult> iterator = scanResults.iterator();
            while (iterator.hasNext()) {
                ScanResult scanResult = iterator.next();
                if (scanResult.SSID != null && scanResult.SSID.length() != 0) {
                    // Ad-hoc networks, whose capabilities contain [IBSS], and results with no SSID
                    // are left out.
                    if (scanResult.capabilities.contains("[IBSS]"))
                        continue;
                    boolean found = false;
                    // every known entry with this SSID is offered the scan result
                    for (AccessPoint knownAp : multiValueMap.get(scanResult.SSID)) {
                        if (knownAp.updateFromScan(scanResult))
                            found = true;
                    }
                    // A new entry is made only for a result that no existing entry accepts. It is
                    // grouped as well, so a later result with the same SSID is offered to it too.
                    if (!found) {
                        AccessPoint accessPoint = new AccessPoint(scanResult);
                        arrayList.add(accessPoint);
                        multiValueMap.put(accessPoint.ssid, accessPoint);
                    }
                }
            }
        }
        addAutoAps(arrayList);
        Collections.sort(arrayList);
        return arrayList;
    }

    final void finish(QueryResultStatus status) {
        StringBuilder stringBuilder = (new StringBuilder("--exit--:")).append(status);
        // A null status ends the query without a callback. The callback gets a copy of foundAps,
        // so clearing the list on the next start does not touch what it received.
        if (status != null && this.callback != null)
            this.callback.onResult(status, new ArrayList<>(this.foundAps));
        WifiService.removeEventListener(this);
        WifiService.removeServiceCallback(this);
        // Removing pending messages and then quitting the looper stops any later step of the
        // chain; clearing mainHandler drops broadcast tasks that have not run yet.
        this.bizHandler.removeCallbacksAndMessages(null);
        this.bizHandler.getLooper().quit();
        this.mainHandler.removeCallbacksAndMessages(null);
        this.wifiStatus.resetScan();
        this.running = false;
    }


    final void saveAps() {
        if (this.scannedAps != null && this.apStore != null && this.scannedAps.size() > 0)
            for (int i = 0; i < this.scannedAps.size(); i++) {
                AccessPoint accessPoint = this.scannedAps.get(i);
                if (!TextUtils.isEmpty(accessPoint.bssid)) {
                    String bssid = accessPoint.bssid.toUpperCase(Locale.getDefault());
                    ApRecord apRecord = new ApRecord(accessPoint.ssid, bssid, this.apRegistry.containsBssid(accessPoint.bssid), System.currentTimeMillis());
                    this.apStore.save(apRecord);
                }
            }
    }

    final synchronized void refreshScanResults() {
        // 3 is the platform's WIFI_STATE_ENABLED; in any other state the lists keep their previous
        // contents.
        switch (this.wifiManager.getWifiState()) {
            default:
                return;
            case 3:
                Collection<AccessPoint> collection = buildApList();
                this.scannedAps.clear();
                this.unsavedAps.clear();
                Iterator<AccessPoint> iterator = collection.iterator();
                while (iterator.hasNext()) {
                    AccessPoint accessPoint = iterator.next();
                    // An entry can land in both lists. scannedAps needs a signal level other than
                    // -1, while unsavedAps only needs the entry to be absent from apStore.
                    if (accessPoint.getSignalLevel() != -1 && accessPoint.type != 0)
                        this.scannedAps.add(accessPoint);
                    if (!this.apStore.contains(accessPoint) && accessPoint.type != 0)
                        this.unsavedAps.add(accessPoint);
                }
                return;
        }
    }

    /**
     * Returns the number of BSSIDs in a successful reply, -1 when it has just sent message 5 to
     * retry after an invalid device key, and 0 otherwise. For example, a successful reply listing
     * two BSSIDs registers any that are new and returns 2.
     */
    int handleQueryResponse(OneKeyQueryJSON json) {
        int count = 0;
        if (json != null && !TextUtils.isEmpty(json.getSn())) {
            JSONObject snObject = null;
            try {
                // The sn value is parsed as JSON after every backslash is removed; if that fails,
                // the stored ak, ai and mk stay unchanged.
                snObject = new JSONObject(json.getSn().replace("\\", ""));
            } catch (JSONException ignored) {
            }
            if (snObject != null) {
                SnJSON snJSON = new SnJSON();
                snJSON.parseJson(snObject);
                this.masterKeyManager.setAk(snJSON.getAk());
                this.masterKeyManager.setAi(snJSON.getAi());
                this.masterKeyManager.setMk(snJSON.getMk());
            }
        } else if (json != null) {
            this.masterKeyManager.setAk("");
            this.masterKeyManager.setAi("");
            this.masterKeyManager.setMk("");
        }
        if (ResponseChecker.isSuccess(json)) {
            Map<String, Map<String, String>> aps = json.getAps();
            if (aps.keySet().size() > 0) {
                count = 0;
                for (String bssid : aps.keySet()) {
                    count++;
                    if (!this.apRegistry.containsBssid(bssid)) {
                        this.apRegistry.put(bssid, new QueryApJSON.Ap());
                    }
                }
            } else {
                count = 0;
            }
            saveAps();
        } else if (ResponseChecker.isDeviceKeyInvalid(json) && !this.queryDispatched) {
            this.queryDispatched = true;
            this.bizHandler.obtainMessage(5).sendToTarget();
            count = -1;
        }
        return count;
    }


    public final void start() {
        running = true;
        queryDispatched = false;
        apStore.load();
        WifiService.addEventListener(this);
        WifiService.addServiceCallback(this);
        // The registry and the matches of an earlier query are cleared before message 0, and
        // pending messages are removed so an old chain cannot run alongside the new one.
        this.apRegistry.clear();
        this.foundAps.clear();
        this.bizHandler.removeCallbacksAndMessages(null);
        this.bizHandler.obtainMessage(0).sendToTarget();
    }

    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final void handleEvent(Intent intent) {
        // Posting keeps broadcast handling on the main thread and lets finish drop tasks that have
        // not run.
        this.mainHandler.post(new WifiBroadcastTask(this, intent));
    }

    @Override
    public final void leaveFreeWifiArea() {

    }

}
