package com.elbebex.wifilocating.sdk.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.elbebex.wifilocating.analytics.EventReporter;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.cache.ApPasswordStore;
import com.elbebex.wifilocating.sdk.service.WifiEventListener;
import com.elbebex.wifilocating.sdk.service.WifiService;
import com.elbebex.wifilocating.sdk.ui.dialog.DialogBuilder;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.util.ResourceUtils;
import com.elbebex.wifilocating.settings.MagicConnectSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's entry: the app asks it for a query of free access points nearby and hears the result
 * through its QueryListener. After a query that found some it offers them in its list (dialog 1),
 * connects to the one the user picks (AutoConnectManager, heard by ConnectStateHandler) and shows
 * how that goes in the list and the notification; the notification's manage button opens dialog 2.
 */
public final class WiFiMasterSDKManager {
    static final int DIALOG_HOTSPOTS = 1;
    static final int DIALOG_MANAGE = 2;

    private static WiFiMasterSDKManager instance;
    final Context context;
    final WifiScanHandler scanHandler;
    QueryListener queryListener = new LoggingQueryListener();
    private WifiQueryManager queryManager;
    final WifiManager wifiManager;
    final Handler handler = new Handler(Looper.getMainLooper());
    final EventReporter statistics;
    final WifiNotification notification;
    final ConnectStats connectStats = new ConnectStats();
    /** Whether the last network broadcast told of a connection. */
    final AtomicBoolean connected = new AtomicBoolean(false);
    /** The list's access points: those of the scan that the service knows. */
    final List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
    AccessPoint selectedAccessPoint;
    Dialog dialog;
    AccessPointAdapter adapter;
    private AutoConnectManager autoConnectManager;
    private ConnectStateHandler connectStateHandler;
    private NetworkInfo.DetailedState lastState;

    /**
     * Hands the Wi-Fi broadcasts that the service dispatches to WifiStateChangeTask, while the list
     * shows or a connect runs.
     */
    final WifiEventListener receiver = new WifiEventListener() {
        @Override
        public void handleEvent(Intent intent) {
            handler.post(new WifiStateChangeTask(WiFiMasterSDKManager.this, intent));
        }

        @Override
        public void leaveFreeWifiArea() {
        }
    };

    private WiFiMasterSDKManager(Context context) {
        this.context = context;
        this.scanHandler = WifiScanHandler.getInstance(context);
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.statistics = EventReporter.getInstance(context);
        this.notification = WifiNotification.getInstance(context);
    }

    /** The first call must come from the main thread, whose looper the scans run on. */
    public static synchronized WiFiMasterSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiMasterSDKManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts a query unless one is running; either way its result goes to listener. Each query
     * has its own WifiQueryManager, whose first scan finds the access points known from earlier
     * queries again.
     */
    public void startQuery(QueryListener listener) {
        queryListener = listener;
        if (queryManager == null || !queryManager.isRunning()) {
            queryManager = new WifiQueryManager(context, new ManagerQueryCallback(this));
            queryManager.start();
        }
    }

    /** Shows the list of the access points that the query found, from any thread. */
    void showFreeWifiTipDialog() {
        handler.post(new ShowDialogTask(this, DIALOG_HOTSPOTS));
    }

    /**
     * On the main thread: dialog 1, the hotspot list, or 2, the manage tip, which offers the full
     * app. From the SDK's own context the dialog is a window over other apps.
     */
    void showDialog(int id) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (id == DIALOG_HOTSPOTS) {
            View root = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "wifi_list"), null);
            adapter = new AccessPointAdapter(this, new ActionClickListener(this));
            ((ListView) root.findViewById(ResourceUtils.getViewId(context, "ap_listview"))).setAdapter(adapter);
            root.findViewById(ResourceUtils.getViewId(context, "ivClose")).setOnClickListener(new DismissTipClickListener(this));
            View download = root.findViewById(ResourceUtils.getViewId(context, "download"));
            download.setTag(-1);
            download.setOnClickListener(adapter);
            dialog = new WifiMasterDialog(context, ResourceUtils.getStyleId(context, "Lt_Dlg_Translucent_NoTitle"));
            dialog.setContentView(root);
            WifiService.addEventListener(receiver);
            updateAccessPoints();
        } else if (id == DIALOG_MANAGE) {
            dialog = new DialogBuilder(context)
                    .setTitle(ResourceUtils.getStringId(context, "manage_hotspot_tip_title"))
                    .setMessage(ResourceUtils.getStringId(context, "manage_hotspot_tip_content"))
                    .setFirstButton(ResourceUtils.getStringId(context, "btn_cancel"), new CancelDialogClickListener(this))
                    .setSecondButton(ResourceUtils.getStringId(context, "download_wifimaster_key"),
                            new DownloadDialogClickListener(this))
                    .build();
        }
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    /** Whether a broadcast of the SDK is this app's own (its pkg_name). */
    boolean isSelfBroadcast(Intent intent) {
        return context.getPackageName().equals(intent.getStringExtra("pkg_name"));
    }

    void startWifiMasterKeyAutoConnect(AccessPoint ap) {
        startWifiMasterKeyAutoConnect(ap, null);
    }

    /**
     * Connects to ap with the password that the service gives; ConnectStateHandler hears how it goes,
     * and so does service when it is not null: the service's own listener of the hotspot its notice offered.
     */
    void startWifiMasterKeyAutoConnect(AccessPoint ap, ConnectStateListener service) {
        if (autoConnectManager == null) {
            autoConnectManager = new AutoConnectManager(context, wifiManager, scanHandler,
                    ConnectAnalyzer.getInstance(context), MagicConnectSettings.getInstance(context));
            connectStateHandler = new ConnectStateHandler(this);
            autoConnectManager.setCallback(connectStateHandler);
            WifiService.addEventListener(autoConnectManager);
        }
        // a running attempt ends before the new one's listeners take over
        if (autoConnectManager.isConnecting()) {
            autoConnectManager.cancelAutoConnect();
        }
        connectStateHandler.service = service;
        // the service hands the connect and the list the Wi-Fi broadcasts; a start would run its check again
        if (!WifiService.isRunning()) {
            context.startService(new Intent(context, WifiService.class));
        }
        WifiService.addEventListener(receiver);
        autoConnectManager.setApInfo(ap);
        autoConnectManager.startAutoConnect();
    }

    /**
     * The notification's connect: the list's access point of the SSID, else the scan's. The service
     * hears it too when the SSID is the hotspot that its notice offered.
     */
    void connectFreeHotspot(String ssid) {
        updateAccessPoints();
        AccessPoint found = null;
        for (AccessPoint ap : accessPoints) {
            if (ap.ssid.equals(ssid)) {
                found = ap;
            }
        }
        List<ScanResult> results = wifiManager.getScanResults();
        for (int i = 0; found == null && results != null && i < results.size(); i++) {
            if (ssid != null && ssid.equals(results.get(i).SSID)) {
                found = new AccessPoint(results.get(i));
            }
        }
        if (found != null) {
            if (selectedAccessPoint != null) {
                selectedAccessPoint.setConnecting(false);
            }
            selectedAccessPoint = found;
            startWifiMasterKeyAutoConnect(found, WifiService.getNoticeConnectListener(ssid));
        }
    }

    void unRegisterReceiver(WifiEventListener receiver) {
        WifiService.removeEventListener(receiver);
    }

    /**
     * Takes the scan's access points that the service knows into the list (one listed already takes
     * the newer scan) and drops those it no longer knows; each gets its configured network's id.
     */
    void updateAccessPoints() {
        ApPasswordStore known = ApPasswordStore.getInstance();
        List<ScanResult> results = wifiManager.getScanResults();
        for (int i = 0; results != null && i < results.size(); i++) {
            ScanResult result = results.get(i);
            boolean listed = false;
            for (AccessPoint ap : accessPoints) {
                listed |= ap.updateFromScan(result);
            }
            if (!listed && known.containsBssid(result.BSSID)) {
                accessPoints.add(new AccessPoint(result));
            }
        }
        for (Iterator<AccessPoint> i = accessPoints.iterator(); i.hasNext(); ) {
            AccessPoint ap = i.next();
            WifiConfiguration config = ConnectAnalyzer.findConfiguration(wifiManager, ap.ssid);
            ap.id = config == null ? -1 : config.networkId;
            if (!known.containsBssid(ap.bssid)) {
                i.remove();
            }
        }
        updateConnectionState(null);
    }

    /** Gives the list the connection's state; null keeps the last one. */
    void updateConnectionState(NetworkInfo.DetailedState state) {
        if (state != null) {
            lastState = state;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        for (AccessPoint ap : accessPoints) {
            ap.updateState(info, lastState);
        }
        handler.post(new NotifyAdapterTask(this));
    }

    /** Wi-Fi on scans; Wi-Fi off ends the connection's state and, unless a connect runs, the list. */
    void updateWifiState(int state) {
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            scanHandler.scheduleScan();
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            scanHandler.resetScan();
            lastState = null;
            updateConnectionState(null);
            if (autoConnectManager == null || !autoConnectManager.isConnecting()) {
                handler.post(new DismissDialogTask(this));
            }
        }
    }
}
