package com.syrilin.module.freewifi;

import static com.syrilin.module.freewifi.FreeWifiQueryTest.CONFIG;
import static com.syrilin.module.freewifi.FreeWifiQueryTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.daohangforwifibrowser.R;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.service.WifiEventListener;
import com.elbebex.wifilocating.sdk.service.WifiService;
import com.elbebex.wifilocating.sdk.util.ThreadPool;
import com.elbebex.wifilocating.sdk.util.ThreadType;
import com.elbebex.wifilocating.stat.StatLogUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's background service as a free Wi-Fi query from the app's start runs it, with Wi-Fi on
 * and not connected: it offers the hotspots nearby that the stand-in service knows in a
 * notification, a Wi-Fi connection ends its check, and its statistics reach the stand-in server
 * once Wi-Fi is connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreeWifiServiceTest {
    static final String DC = "dc.service.example";

    private final FreeWifiQueryTest query = new FreeWifiQueryTest();

    @Before
    public void setUp() throws Exception {
        query.setUp();
        StatLogUploader.lastUploadTime = 0;
    }

    @After
    public void tearDown() {
        query.tearDown();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) query.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Both hotspots of the scan are known to the stand-in service. */
    private void bothKnown() {
        query.server.put(CONFIG, "/ap/AA:BB:CC:00:00:01", "cafe-password");
        query.server.put(CONFIG, "/ap/AA:BB:CC:00:00:02", "shop-password");
    }

    /** Wi-Fi is connected for the platform; mobile data stays the active network for now. */
    private NetworkInfo wifiUp() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) query.app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        return info;
    }

    /** Wi-Fi connects, as the system tells it. */
    private void connectWifi() {
        query.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiUp()));
        ShadowLooper.idleMainLooper();
    }

    /** What was uploaded to the stand-in's event log, decoded. */
    private String uploads() throws Exception {
        StringBuilder all = new StringBuilder();
        for (byte[] body : query.server.posted(DC, "/dc/fa.scmd")) {
            all.append(URLDecoder.decode(new String(body, "UTF-8"), "UTF-8"));
        }
        return all.toString();
    }

    /** The rows of the SDK's statistics log, once what was handed to it is written. */
    private long statLogRows() throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        ThreadPool.getHandler(ThreadType.stat_db).post(written::countDown);
        assertTrue(written.await(20, TimeUnit.SECONDS));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(query.app.getDatabasePath("stat_log.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "stat_log");
        }
    }

    @Test
    public void offersTheKnownHotspotsAndUploadsItsEventOnWifi() throws Exception {
        bothKnown();
        query.tapFreeWifi();
        waitUntil(() -> !notifications().isEmpty());
        assertEquals(1, notifications().size());
        // of the two it found, the notice names the first
        assertEquals(query.app.getString(R.string.found_free_ap, "Cafe"), notifications().get(0).tickerText.toString());
        assertEquals(1, statLogRows());

        connectWifi();
        waitUntil(() -> !query.server.posted(DC, "/dc/fa.scmd").isEmpty());
        assertTrue(uploads(), uploads().contains("\"funId\":\"SN0000_SDK\""));
        assertEquals(0, statLogRows());
    }

    /** The list's connect to the found hotspot: its event goes with the upload that the connection starts. */
    @Test
    public void connectEventReachesTheServerWithTheConnection() throws Exception {
        WifiConfiguration config = query.connectFromTheList("cafe-password");
        wifiUp();
        query.systemReports(NetworkInfo.DetailedState.CONNECTING, config.networkId);
        query.systemReports(NetworkInfo.DetailedState.CONNECTED, config.networkId);
        waitUntil(() -> !query.server.posted(DC, "/dc/fa.scmd").isEmpty());
        assertTrue(uploads(), uploads().contains("\"funId\":\"SD0001_SDK\""));
        assertEquals(0, statLogRows());
    }

    /**
     * The notice's connect to the hotspot it offers: the network refuses the password in both
     * attempts, and the next check offers another of the hotspots that the service knows.
     */
    @Test
    public void aHotspotWhoseConnectFailedIsOfferedNoMore() throws Exception {
        String[] names = { "Apple", "Berry", "Cherry" };
        List<ScanResult> scan = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            scan.add(FreeWifiQueryTest.scan(names[i], "aa:bb:cc:00:01:0" + i));
            query.server.put(CONFIG, "/ap/AA:BB:CC:00:01:0" + i, names[i].toLowerCase() + "-password");
        }
        shadowOf(query.wifi).setScanResults(scan);
        query.tapFreeWifi();
        waitUntil(() -> !notifications().isEmpty());
        assertEquals(query.app.getString(R.string.found_free_ap, "Apple"), notifications().get(0).tickerText.toString());

        query.notificationView(R.id.noti_btn).performClick();
        for (int attempt = 0; attempt < 2; attempt++) {
            waitUntil(() -> query.configured("Apple") != null && shadowOf(query.wifi).isNetworkEnabled(query.configured("Apple").networkId));
            int id = query.configured("Apple").networkId;
            query.systemReports(NetworkInfo.DetailedState.CONNECTING, id);
            query.systemReports(NetworkInfo.DetailedState.AUTHENTICATING, id);
            query.systemReports(NetworkInfo.DetailedState.DISCONNECTED, -1);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        String failed = query.app.getString(R.string.noti_connect_failed);
        waitUntil(() -> query.notificationText(R.id.summary).equals(failed));
        assertEquals(failed, query.notificationText(R.id.summary));

        query.tapFreeWifi();
        waitUntil(() -> notifications().get(0).tickerText != null);
        assertEquals(query.app.getString(R.string.found_free_ap, "Berry"), notifications().get(0).tickerText.toString());
    }

    @Test
    public void wifiConnectedEndsTheCheck() throws Exception {
        bothKnown();
        WaringMsgActivity dialog = query.tapFreeWifi();
        connectWifi();
        // the query goes on to find the hotspots; the service neither queries them nor tells of them
        waitUntil(dialog::isFinishing);
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(notifications().isEmpty());
        assertTrue(query.server.posted(CONFIG, "/config/fa.sec").size() <= 3);
    }

    /**
     * Wi-Fi lost from the hotspot that the SDK connected to: while the scan still holds it, five
     * looks two seconds apart tell nothing; once it is gone, the listeners hear that the user left.
     */
    @Test
    public void leavingTheConnectedHotspotsAreaIsTold() throws Exception {
        query.tapFreeWifi();
        AtomicInteger told = new AtomicInteger();
        WifiService.addEventListener(new WifiEventListener() {
            @Override
            public void handleEvent(Intent intent) {
            }

            @Override
            public void leaveFreeWifiArea() {
                told.incrementAndGet();
            }
        });
        Field instance = WifiService.class.getDeclaredField("instance");
        Field handler = WifiService.class.getDeclaredField("handler");
        instance.setAccessible(true);
        handler.setAccessible(true);
        Looper serviceLooper = ((Handler) handler.get(instance.get(null))).getLooper();
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        for (boolean gone : new boolean[] { false, true }) {
            if (gone) {
                shadowOf(query.wifi).setScanResults(List.of(FreeWifiQueryTest.scan("Shop", "aa:bb:cc:00:00:02")));
            }
            WifiService.connectedAccessPoint = new AccessPoint(FreeWifiQueryTest.scan("Cafe", "aa:bb:cc:00:00:01"));
            query.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
            for (int second = 0; second < 12; second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                shadowOf(serviceLooper).idle(); // the service's thread takes the looks that are due
            }
            assertEquals(gone ? 1 : 0, told.get());
        }
    }
}
