package com.syrilin.module.freewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.elbebex.wifilocating.analytics.EventReporter;
import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.service.WifiService;
import com.elbebex.wifilocating.sdk.ui.dialog.DialogBuilder;
import com.elbebex.wifilocating.sdk.wifi.DownloadNotification;
import com.elbebex.wifilocating.sdk.wifi.WiFiMasterSDKManager;
import com.elbebex.wifilocating.sdk.wifi.WifiNotification;
import com.elbebex.wifilocating.sdk.wifi.WifiScanHandler;
import com.elbebex.wifilocating.stat.StatLogUploader;
import com.elbebex.wifilocating.settings.MagicConnectSettings;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.remote.wifi.OneKeyQuery;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.OneKeyQueryResponseBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;
import com.syrilin.AppStart;
import com.syrilin.HomeMenuTest;
import com.syrilin.common.util.AppUpdateHelper;
import com.syrilin.common.util.ApplicationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The free Wi-Fi row of the home menu, from the app's start: the dialog's states and the query
 * through the Wi-Fi key SDK against the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreeWifiQueryTest {
    static final String CONFIG = "config.service.example";
    static final String KNOWN = "AA:BB:CC:00:00:01";

    StubServer server;
    Application app;
    WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        // the app's singletons hold the Application of the test that made them
        for (Class<?> c : new Class<?>[] { AppUpdateHelper.class, NaviWifiSdkManager.class, WiFiMasterSDKManager.class,
                WifiScanHandler.class, SdkConfig.class, MagicConnectSettings.class, ConnectAnalyzer.class, DeviceInfo.class,
                WifiNotification.class, DownloadNotification.class, EventReporter.class, StatLogUploader.class,
                Class.forName("com.elbebex.wifilocating.stat.StatLogDbHelper") }) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field listeners = WifiService.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        WifiService.downloaded = false;
        app = RuntimeEnvironment.getApplication();
        // the start's automatic query (theStartQueriesOnceADayWhileFreeWifiIsOn) stays out of the other tests
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("free_wifi_enabled", false).commit();
        server = new StubServer(80, 443);
        server.start();
        server.put(CONFIG, "/free_wifi_sdk", "{\"dn_switch\":true,\"nb_switch\":true,\"sd_switch\":false}");
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Cafe", "aa:bb:cc:00:00:01"), scan("Shop", "aa:bb:cc:00:00:02")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ScanResult scan(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -55;
        result.frequency = 2437;
        return result;
    }

    /** From the start: the home menu's free Wi-Fi row. Returns the dialog it opens. */
    WaringMsgActivity tapFreeWifi() throws Exception {
        Activity home = AppStart.launch();
        HomeMenuTest.tapMenuRow(home, 0); // 免费WiFi
        ShadowLooper.idleMainLooper();
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(WaringMsgActivity.class.getName(), dialog.getComponent().getClassName());
        WaringMsgActivity activity = Robolectric.buildActivity(WaringMsgActivity.class, dialog).setup().get();
        startWifiService();
        return activity;
    }

    /** The system starts the SDK's service, as the query asked. */
    void startWifiService() {
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(WifiService.class, service).create().startCommand(0, 1);
        }
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String message(WaringMsgActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void knownAccessPointIsFound() throws Exception {
        server.put(CONFIG, "/ap/" + KNOWN, "cafe-password");
        WaringMsgActivity dialog = tapFreeWifi();
        assertEquals(dialog.getString(R.string.free_wifi_msg_quering), message(dialog, R.id.tv_no_btn_disp_info));

        waitUntil(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        // the query and the service it started each asked for the config and ran the one-key query
        waitUntil(() -> server.posted(CONFIG, "/config/fa.sec").size() == 4);
        assertEquals(4, server.posted(CONFIG, "/config/fa.sec").size());
    }

    /** The start's own query, once a day while the free Wi-Fi setting is on: a found hotspot shows the list. */
    @Test
    public void theStartQueriesOnceADayWhileFreeWifiIsOn() throws Exception {
        server.put(CONFIG, "/ap/" + KNOWN, "cafe-password");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("free_wifi_enabled", true).commit();
        AppStart.launch();
        startWifiService();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Cafe", ((TextView) listRow().findViewById(R.id.ap_ssid)).getText().toString());
        assertEquals(NaviWifiSdkManager.getInstance(app).getCurrentDate(), ApplicationUtils.getAutoQuerySuccessDate(app, null));
        // the query and the service it started each asked for the config and ran the one-key query
        waitUntil(() -> server.posted(CONFIG, "/config/fa.sec").size() == 4);
        int queries = server.posted(CONFIG, "/config/fa.sec").size();

        AppStart.launch(); // again the same day
        prefs.edit().putString("free_wifi_auto_query_success_date", "").putBoolean("free_wifi_enabled", false).commit();
        AppStart.launch(); // the setting off
        Thread.sleep(500);
        assertEquals(queries, server.posted(CONFIG, "/config/fa.sec").size());
    }

    @Test
    public void noneKnownShowsNoneNearbyAfterTheTimeout() throws Exception {
        WaringMsgActivity dialog = tapFreeWifi();
        waitUntil(() -> server.posted(CONFIG, "/config/fa.sec").size() == 4);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isFinishing());
        assertEquals(dialog.getString(R.string.free_wifi_msg_quering), message(dialog, R.id.tv_no_btn_disp_info));

        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(dialog.getString(R.string.free_wifi_msg_no_result_around), message(dialog, R.id.tv_no_btn_disp_info));
        assertFalse(dialog.isFinishing());
    }

    /** Wi-Fi connected while the query ran: at the timeout the dialog says so. */
    @Test
    public void wifiConnectedBeforeTheTimeoutIsTold() throws Exception {
        WaringMsgActivity dialog = tapFreeWifi();
        waitUntil(() -> server.posted(CONFIG, "/config/fa.sec").size() == 4);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(dialog.getString(R.string.free_wifi_msg_already_connect_wifi), message(dialog, R.id.tv_no_btn_disp_info));
    }

    private void installKeyApp() {
        PackageInfo keyApp = new PackageInfo();
        keyApp.packageName = "com.elbebex.wifilocating";
        shadowOf(app.getPackageManager()).installPackage(keyApp);
    }

    /** The full key app installed: the query answers at once, and the dialog says so. */
    @Test
    public void keyAppInstalledIsTold() throws Exception {
        installKeyApp();
        WaringMsgActivity dialog = tapFreeWifi();
        String appInstalled = dialog.getString(R.string.free_wifi_msg_free_wifi_has_installed);
        waitUntil(() -> message(dialog, R.id.tv_no_btn_disp_info).equals(appInstalled));
        assertEquals(appInstalled, message(dialog, R.id.tv_no_btn_disp_info));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(appInstalled, message(dialog, R.id.tv_no_btn_disp_info));
    }

    /**
     * Wi-Fi off: the dialog offers to open it; once it is on, the dialog itself starts the query, here
     * ended by the full key app being installed.
     */
    @Test
    public void wifiOffOffersToOpenItThenQueries() throws Exception {
        wifi.setWifiEnabled(false);
        installKeyApp();
        WaringMsgActivity dialog = tapFreeWifi();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_free_wifi_msg_with_btn).getVisibility());
        assertEquals(dialog.getString(R.string.free_wifi_msg_connect_not_open), message(dialog, R.id.tv_with_btn_disp_info));

        dialog.findViewById(R.id.btn_open_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        String appInstalled = dialog.getString(R.string.free_wifi_msg_free_wifi_has_installed);
        waitUntil(() -> message(dialog, R.id.tv_no_btn_disp_info).equals(appInstalled));
        assertEquals(appInstalled, message(dialog, R.id.tv_no_btn_disp_info));
        assertTrue(server.posted(CONFIG, "/config/fa.sec").isEmpty());
    }

    @Test
    public void wifiConnectedSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WaringMsgActivity dialog = tapFreeWifi();
        assertEquals(dialog.getString(R.string.free_wifi_msg_already_connect_wifi), message(dialog, R.id.tv_no_btn_disp_info));
        assertTrue(server.posted(CONFIG, "/config/fa.sec").isEmpty());
    }

    /** A config without the free Wi-Fi switches ends the query at once: none nearby. */
    @Test
    public void configWithoutTheSwitchesShowsNoneNearbyAtOnce() throws Exception {
        server.remove(CONFIG, "/free_wifi_sdk");
        WaringMsgActivity dialog = tapFreeWifi();
        String none = dialog.getString(R.string.free_wifi_msg_no_result_around);
        // the query and the service each asked for the config, and neither went further
        waitUntil(() -> message(dialog, R.id.tv_no_btn_disp_info).equals(none)
                && server.posted(CONFIG, "/config/fa.sec").size() == 2);
        assertEquals(none, message(dialog, R.id.tv_no_btn_disp_info));
        Thread.sleep(300);
        assertEquals(2, server.posted(CONFIG, "/config/fa.sec").size());
    }

    /**
     * The device registration and the one-key query, encrypted and signed, as the stand-in service
     * decodes them: of the two access points the query names, the service answers the one it knows;
     * signed with another key, it is refused as a key the device must renew.
     */
    @Test
    public void oneKeyQueryRoundTrip() throws Exception {
        server.put(CONFIG, "/ap/" + KNOWN, "cafe-password");
        DeviceInfo device = DeviceInfo.getInstance(app);
        List<ApInfo> aps = Arrays.asList(new ApInfo("Cafe", "aa:bb:cc:00:00:01"), new ApInfo("Shop \"2\"", "aa:bb:cc:00:00:02"));
        OneKeyQueryResponseBean known = OneKeyQuery.queryOneKey(aps, device);
        assertTrue(OneKeyQuery.isSuccess(known));
        assertEquals(1, known.getAps().size());
        assertEquals("Cafe", known.getAps().get(KNOWN).get("ssid"));
        // on the way the device registered over https, and the query carries the dhid it got
        String dhid = device.getDhidStore().getDhid();
        assertEquals(32, dhid.length());
        assertTrue(new String(server.posted(CONFIG, "/config/fa.sec").get(0), "UTF-8").contains("dhid=" + dhid));

        device.getInitDevStore().setMk("another-key");
        OneKeyQueryResponseBean refused = OneKeyQuery.queryOneKey(aps, device);
        assertFalse(OneKeyQuery.isSuccess(refused));
        assertTrue(OneKeyQuery.isDeviceKeyInvalid(refused));
    }

    /** The list that the query opened, and its row of the known hotspot. */
    private static View listRow() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ap_listview);
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    /** The configured network of the hotspot once the connect wrote it, else null. */
    private WifiConfiguration cafe() {
        return configured("Cafe");
    }

    WifiConfiguration configured(String ssid) {
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return config;
            }
        }
        return null;
    }

    /** The system's broadcast of a connection's state, with its connection info. */
    void systemReports(NetworkInfo.DetailedState state, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(info);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0,
                true, state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.CONNECTING));
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** The view in view's tree that shows text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The hotspot notification (id: the drawable icon), or the download's (the next id). */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** A view of the hotspot notification, as the status bar shows it. */
    TextView notificationView(int id) {
        return notification(R.drawable.icon).contentView.apply(app, new FrameLayout(app)).findViewById(id);
    }

    String notificationText(int id) {
        return notificationView(id).getText().toString();
    }

    /**
     * From the start: the query finds the hotspot that the service knows with password, and the
     * list's row of it connects: the configuration that it writes.
     */
    WifiConfiguration connectFromTheList(String password) throws Exception {
        server.put(CONFIG, "/ap/" + KNOWN, password);
        WaringMsgActivity query = tapFreeWifi();
        waitUntil(query::isFinishing);
        ShadowLooper.idleMainLooper();
        View row = listRow();
        assertEquals("Cafe", ((TextView) row.findViewById(R.id.ap_ssid)).getText().toString());
        row.findViewById(R.id.btn_connect).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> cafe() != null);
        assertEquals("\"" + password + "\"", cafe().preSharedKey);
        return cafe();
    }

    /**
     * The query found the hotspot: its row connects with the password that the service gives, and
     * once the system connects, the row and the notification say so; the notification's manage button
     * opens the manage tip, whose download button downloads the full app with its progress shown.
     */
    @Test
    public void listConnectsToTheFoundHotspot() throws Exception {
        WifiConfiguration config = connectFromTheList("cafe-password");
        systemReports(NetworkInfo.DetailedState.CONNECTING, config.networkId);
        systemReports(NetworkInfo.DetailedState.AUTHENTICATING, config.networkId);
        systemReports(NetworkInfo.DetailedState.CONNECTED, config.networkId);
        String connected = app.getString(R.string.noti_connected);
        waitUntil(() -> notification(R.drawable.icon) != null && notificationText(R.id.summary).equals(connected)
                && listRow().findViewById(R.id.tv_connected).getVisibility() == View.VISIBLE);
        assertEquals(connected, notificationText(R.id.summary));
        View row = listRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_connected).getVisibility());
        assertEquals(app.getString(R.string.connected), ((TextView) row.findViewById(R.id.tv_connected)).getText().toString());

        // the notification's manage button, whose broadcast opens the manage tip
        assertEquals(app.getString(R.string.manage_hotspot), notificationText(R.id.noti_btn));
        notificationView(R.id.noti_btn).performClick();
        ShadowLooper.idleMainLooper();
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(tip, app.getString(R.string.manage_hotspot_tip_content)) != null);
        server.put("download.service.example", "/wifilocating.apk", "apk");
        find(tip, app.getString(R.string.download_wifimaster_key)).performClick();
        // the task marks the download done just before it shows the ticker
        String complete = app.getString(R.string.download_install_complete);
        waitUntil(() -> WifiService.isDownloaded() && notification(R.drawable.icon + 1) != null
                && complete.equals(String.valueOf(notification(R.drawable.icon + 1).tickerText)));
        assertEquals("apk", new String(Files.readAllBytes(new File(app.getFilesDir(), "wifilocating.apk").toPath()), "UTF-8"));
        assertEquals(complete, notification(R.drawable.icon + 1).tickerText.toString());
    }

    /**
     * The network refuses the service's password in both attempts: the row and the notification
     * show the failure, and the notification's retry connects again.
     */
    @Test
    public void wrongPasswordEndsInTheFailureMessage() throws Exception {
        connectFromTheList("old-password");
        for (int attempt = 0; attempt < 2; attempt++) {
            int id = cafe().networkId;
            waitUntil(() -> shadowOf(wifi).isNetworkEnabled(id));
            assertTrue(shadowOf(wifi).isNetworkEnabled(id));
            systemReports(NetworkInfo.DetailedState.CONNECTING, id);
            systemReports(NetworkInfo.DetailedState.AUTHENTICATING, id);
            systemReports(NetworkInfo.DetailedState.DISCONNECTED, -1);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        String failed = app.getString(R.string.noti_connect_failed);
        String retry = app.getString(R.string.retry);
        waitUntil(() -> notificationText(R.id.summary).equals(failed)
                && retry.equals(((TextView) listRow().findViewById(R.id.btn_connect)).getText().toString()));
        assertEquals(failed, notificationText(R.id.summary));
        View row = listRow();
        assertEquals(app.getString(R.string.wifi_connect_state_connect_failed),
                ((TextView) row.findViewById(R.id.tv_connected)).getText().toString());
        assertEquals(retry, ((TextView) row.findViewById(R.id.btn_connect)).getText().toString());
        assertEquals(null, cafe());

        int queries = server.posted(CONFIG, "/config/fa.sec").size();
        assertEquals(app.getString(R.string.retry), notificationText(R.id.noti_btn));
        notificationView(R.id.noti_btn).performClick();
        waitUntil(() -> server.posted(CONFIG, "/config/fa.sec").size() > queries);
        assertEquals(queries + 1, server.posted(CONFIG, "/config/fa.sec").size());
    }

    @Test
    public void aDialogWithOnlyAFirstButtonShowsAndRunsThatButton() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] clicks = new int[1];
        new DialogBuilder(activity).setFirstButton(R.string.download_wifimaster_key, (d, which) -> clicks[0]++).build().show();
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lt_dlg_rela_frame_line1).getParent();
        ViewGroup bar = (ViewGroup) root.getChildAt(4);
        List<Button> shown = new ArrayList<Button>();
        for (int i = 0; i < bar.getChildCount(); i += 2) {
            if (bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add((Button) bar.getChildAt(i));
            }
        }
        assertEquals(1, shown.size());
        assertEquals(activity.getString(R.string.download_wifimaster_key), shown.get(0).getText().toString());
        shown.get(0).performClick();
        assertEquals(1, clicks[0]);
    }
}
