package com.elbebex.wifilocating.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.util.ThreadPool;
import com.elbebex.wifilocating.sdk.util.ThreadType;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The rules of the SDK's statistics log: uploads only on Wi-Fi and at most every 30 minutes,
 * events older than 7 days are dropped unsent, and rows leave the table only once the server
 * confirms them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatLogUploaderTest {
    static final String DC = "dc.service.example";

    private StubServer server;
    private Application app;
    private StatLogUploader uploader;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] { StatLogUploader.class, StatLogDbHelper.class, SdkConfig.class,
                ConnectAnalyzer.class, DeviceInfo.class }) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StatLogUploader.lastUploadTime = 0;
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(80, 443);
        server.start();
        uploader = StatLogUploader.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** Waits for what was posted to the stat_db thread so far. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadPool.getHandler(ThreadType.stat_db).post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private List<String> rows() {
        List<String> funIds = new ArrayList<>();
        try (Cursor c = uploader.dbHelper.getReadableDatabase().rawQuery("SELECT funId FROM stat_log ORDER BY id", null)) {
            while (c.moveToNext()) {
                funIds.add(c.getString(0));
            }
        }
        return funIds;
    }

    private List<String> uploads() throws Exception {
        List<String> bodies = new ArrayList<>();
        for (byte[] body : server.posted(DC, "/dc/fa.scmd")) {
            bodies.add(URLDecoder.decode(new String(body, "UTF-8"), "UTF-8"));
        }
        return bodies;
    }

    @Test
    public void uploadsOnlyOnWifiAndAtMostEvery30Minutes() throws Exception {
        wifi(false);
        uploader.recordEvent("SN0000_SDK");
        uploader.scheduleUpload();
        drain();
        assertTrue(uploads().isEmpty());
        assertEquals(List.of("SN0000_SDK"), rows());

        // on Wi-Fi, but within 30 minutes of the last try
        wifi(true);
        uploader.scheduleUpload();
        drain();
        assertTrue(uploads().isEmpty());

        StatLogUploader.lastUploadTime -= 31 * 60 * 1000;
        uploader.scheduleUpload();
        drain();
        assertEquals(1, uploads().size());
        assertTrue(uploads().get(0).contains("\"funId\":\"SN0000_SDK\""));
        assertEquals(List.of(), rows());
    }

    @Test
    public void eventsOlderThanSevenDaysAreDroppedUnsent() throws Exception {
        wifi(true);
        ContentValues old = new ContentValues();
        old.put("funId", "UD0001_SDK");
        old.put("ts", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        uploader.dbHelper.getWritableDatabase().insert("stat_log", null, old);
        uploader.recordEvent("SD0001_SDK");
        uploader.scheduleUpload();
        drain();
        assertEquals(1, uploads().size());
        assertTrue(uploads().get(0).contains("SD0001_SDK"));
        assertFalse(uploads().get(0).contains("UD0001_SDK"));
        assertEquals(List.of(), rows());
    }

    @Test
    public void rowsStayUntilTheServerConfirms() throws Exception {
        wifi(true);
        server.stop();
        uploader.recordEvent("SN0000_SDK");
        uploader.scheduleUpload();
        drain();
        assertEquals(List.of("SN0000_SDK"), rows());
    }
}
