package com.pelvivia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvivia.log.StatisticsTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InCommingReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("tj_statistics", 0);

    private void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void alarm() {
        app.sendBroadcast(new Intent("com.pelvivia." + app.getPackageName()).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void arrivalIsReportedOnceAfterAnHourOnWifi() throws Exception {
        StubServer server = new StubServer(0, 443);
        server.start();
        try {
            server.put("stats.example", "/index.php", "{\"status\":true}");
            network(ConnectivityManager.TYPE_WIFI);
            prefs.edit().putLong("send_time_sum", 2 * 3600 * 1000L).commit();
            alarm();
            JSONObject data = StatisticsTest.upload(server, 1);
            assertEquals(app.getPackageName(), data.getJSONObject("header").getString("package"));
            assertTrue(data.getJSONObject("other").getJSONArray("sys_arrive").getJSONObject(0)
                    .getLong("sys_arrive") >= 2 * 3600 * 1000L);
            for (int i = 0; i < 100 && !prefs.getBoolean("sys_data_issended", false); i++) {
                Thread.sleep(50);
            }
            assertTrue(prefs.getBoolean("sys_data_issended", false));

            // once sent, later alarms report nothing more
            alarm();
            Thread.sleep(300);
            assertEquals(1, server.posted("stats.example", "/index.php").size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutWifiOrBeforeTheHourItWaitsForTheAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        network(ConnectivityManager.TYPE_MOBILE);
        prefs.edit().putLong("send_time_sum", 2 * 3600 * 1000L).commit();
        alarm();
        long in = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(in > 3500 * 1000L && in <= 3600 * 1000L);

        network(ConnectivityManager.TYPE_WIFI);
        prefs.edit().putLong("send_time_sum", 3000 * 1000L).remove("open_network_time").commit();
        alarm();
        in = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(in > 500 * 1000L && in <= 600 * 1000L);
        assertFalse(prefs.getBoolean("sys_data_issended", false));
    }

    @Test
    public void eachAlarmAddsOnlyTheTimeSinceTheLastCount() {
        network(ConnectivityManager.TYPE_MOBILE);
        prefs.edit().putLong("send_time_sum", 0L)
                .putLong("open_network_time", System.currentTimeMillis() - 40 * 60 * 1000L).commit();
        alarm();
        alarm();
        long sum = prefs.getLong("send_time_sum", 0L);
        assertTrue(sum >= 40 * 60 * 1000L && sum < 41 * 60 * 1000L);
    }
}
