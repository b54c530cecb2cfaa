package com.elbebex.wifilocating.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.elbebex.wifilocating.analytics.EventReporter;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.ap.ApRecord;
import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.api.model.OneKeyQueryJSON;
import com.elbebex.wifilocating.sdk.api.model.QueryApJSON;
import com.elbebex.wifilocating.sdk.api.model.SdkConfigJSON;
import com.elbebex.wifilocating.sdk.cache.ApPasswordStore;
import com.elbebex.wifilocating.sdk.store.ApStore;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.wifi.ConnectStateListener;
import com.elbebex.wifilocating.sdk.wifi.WifiNotification;
import com.elbebex.wifilocating.stat.StatLogUploader;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The SDK's service. Each start runs the check for free hotspots nearby on the service's own
 * thread (WifiServiceHandler: the Wi-Fi link, the config, the scan, the one-key query, the
 * notification of an available hotspot), and every Wi-Fi broadcast goes to the service and then
 * to each registered WifiEventListener (EventDispatchTask) as it arrives.
 */
public class WifiService extends Service {
    static final List<WifiEventListener> listeners = new CopyOnWriteArrayList<WifiEventListener>();
    static final Lock listenerLock = new ReentrantLock();
    static final List<ServiceCallback> callbacks = new CopyOnWriteArrayList<ServiceCallback>();
    /**
     * The free Wi-Fi switches of the last config the SDK received (dn: the check for free hotspots
     * nearby, nb: the notification, sd: share and download), null before one. The query's and the
     * service's config replies set it; the service and the manager's tasks read it.
     */
    public static SdkConfigJSON.FreeWifiSdk freeWifiSdk;
    /** The hotspot that the available-hotspot notification offers. */
    static AccessPoint currentAp;
    /**
     * The hotspot that the manager's connect last showed in the notification; when Wi-Fi drops from
     * it, the service checks whether the user left its area.
     */
    public static AccessPoint connectedAccessPoint;
    /** The user's answer to the share that follows a connect; both are reset before a share starts. */
    static boolean shareAccepted;
    static boolean shareCanceled;
    /** Whether the download of the full app was the user's, and whether it shows its progress. */
    public static boolean downloadByUser;
    public static boolean notifyDownload;
    /** The download of the full app (the DOWNLOAD broadcast's receiver): running, and done. */
    public static volatile boolean downloading;
    public static volatile boolean downloaded;
    private static WifiService instance;

    WifiServiceHandler handler;
    /** The access points the service knows (the SDK's one registry), and those whose connect failed, which it offers no more. */
    final ApPasswordStore apCache = ApPasswordStore.getInstance();
    final ApPasswordStore apFilter = apCache;
    ApStore apStore;
    WifiNotification notifier;
    EventReporter statistics;
    /** Posted by nobody here; the connect callbacks cancel it. */
    Runnable connectTimeout;
    DeviceInfo networkMonitor;
    ConnectAnalyzer wifiConnector;
    final SdkConfigHandler configHandler = new SdkConfigHandler(this);
    WifiManager wifiManager;
    WifiManager scanner;
    /** The last scan, strongest first (replaced whole); the secured, non-excluded ones; those the service knows. */
    volatile List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
    final List<AccessPoint> candidateAps = new ArrayList<AccessPoint>();
    final List<AccessPoint> availableAps = new ArrayList<AccessPoint>();
    ShareTask shareTask;
    int leaveCheckCount;
    private HandlerThread thread;
    /** True from a start until stopChecking; a scan it asked for (scanPending) moves the check on to message 4. */
    private volatile boolean checking;
    private volatile boolean scanPending;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new EventDispatchTask(handler, intent).run();
        }
    };

    public static boolean isDownloading() {
        return downloading;
    }

    public static boolean isDownloaded() {
        return downloaded;
    }

    public static void addEventListener(WifiEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeEventListener(WifiEventListener listener) {
        listeners.remove(listener);
    }

    public static void addServiceCallback(ServiceCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeServiceCallback(ServiceCallback callback) {
        callbacks.remove(callback);
    }

    /** Whether the service is up, handing on the Wi-Fi broadcasts. */
    public static boolean isRunning() {
        return instance != null;
    }

    /** Ends the running check: its queued steps are dropped, and a scan it asked for no longer moves it on. */
    static void stopChecking() {
        WifiService service = instance;
        if (service != null) {
            service.checking = false;
            service.scanPending = false;
            for (int what = 0; what <= 6; what++) {
                service.handler.removeMessages(what);
            }
        }
    }

    /** The service's listener (WifiConnectCallback) of a connect to the SSID when its notice offers that hotspot, else null. */
    public static ConnectStateListener getNoticeConnectListener(String ssid) {
        WifiService service = instance;
        return service != null && currentAp != null && TextUtils.equals(currentAp.ssid, ssid)
                ? new WifiConnectCallback(service) : null;
    }

    static void cancelTimeout(Runnable timeout) {
        WifiService service = instance;
        if (service != null && timeout != null) {
            service.handler.removeCallbacks(timeout);
        }
    }

    static boolean isSharing() {
        WifiService service = instance;
        return service != null && service.shareTask != null
                && service.shareTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    static boolean canShare() {
        return !isDownloading() && !isDownloaded();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        networkMonitor = DeviceInfo.getInstance(this);
        wifiConnector = ConnectAnalyzer.getInstance(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scanner = wifiManager;
        apStore = new ApStore(this);
        notifier = WifiNotification.getInstance(this);
        statistics = EventReporter.getInstance(this);
        thread = new HandlerThread("WifiServiceHandler", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new WifiServiceHandler(this, thread.getLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        registerReceiver(receiver, filter);
    }

    /** Each start checks anew. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopChecking();
        checking = true;
        handler.obtainMessage(0).sendToTarget();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        thread.quit();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A scan's results replace accessPoints, and the scan the check asked for moves it on to
     * message 4. Wi-Fi connected ends the check and uploads the statistics log; Wi-Fi lost from the
     * hotspot the SDK connected to starts the check whether the user left its area (message 10).
     */
    void processEvent(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            List<AccessPoint> aps = new ArrayList<AccessPoint>();
            List<ScanResult> results = wifiManager.getScanResults();
            for (int i = 0; results != null && i < results.size(); i++) {
                if (!TextUtils.isEmpty(results.get(i).SSID)) {
                    aps.add(new AccessPoint(results.get(i)));
                }
            }
            Collections.sort(aps);
            accessPoints = aps;
            if (scanPending) {
                scanPending = false;
                handler.obtainMessage(4).sendToTarget();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected()) {
                stopChecking();
                // once the listeners have had this broadcast too, so that what they record of it goes along
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        StatLogUploader.getInstance(WifiService.this).scheduleUpload();
                    }
                });
            } else if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED
                    && connectedAccessPoint != null) {
                leaveCheckCount = 0;
                handler.obtainMessage(10, connectedAccessPoint.ssid).sendToTarget();
                connectedAccessPoint = null;
            }
        }
    }

    /** A config request needs mobile data while Wi-Fi is not connected. */
    boolean checkConnect() {
        return networkMonitor.isMobileConnected();
    }

    /** Wi-Fi is on: the scan that follows moves the check on, if it still runs. */
    void onWifiEnabled() {
        scanPending = checking;
    }

    /** The BSSIDs of a one-key reply join the cache; its count, or -1 for a reply that is not valid. */
    int parseOneKeyResult(OneKeyQueryJSON json) {
        if (!QueryApi.isRetCodeOk(json)) {
            return -1;
        }
        for (String bssid : json.getAps().keySet()) {
            if (!apCache.containsBssid(bssid)) {
                apCache.put(bssid, new QueryApJSON.Ap());
            }
        }
        saveApCache();
        return json.getAps().size();
    }

    /** The candidates the service knows. */
    void updateAvailableList() {
        availableAps.clear();
        for (AccessPoint ap : candidateAps) {
            if (apCache.contains(ap)) {
                availableAps.add(ap);
            }
        }
    }

    /** Records the scanned access points and whether the service knows them, so that a later query finds them again. */
    void saveApCache() {
        for (AccessPoint ap : accessPoints) {
            if (!TextUtils.isEmpty(ap.bssid)) {
                apStore.save(new ApRecord(ap.ssid, ap.bssid, apCache.contains(ap), System.currentTimeMillis()));
            }
        }
    }

    /** True when the last scan no longer holds the SSID; a new scan is asked for the next look. */
    boolean hasLeftArea(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        scanner.startScan();
        for (int i = 0; results != null && i < results.size(); i++) {
            if (TextUtils.equals(ssid, results.get(i).SSID)) {
                return false;
            }
        }
        return true;
    }
}
