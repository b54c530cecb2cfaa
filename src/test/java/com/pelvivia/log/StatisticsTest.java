package com.pelvivia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.syrilin.AppStart;
import com.syrilin.browser.BrowserActivity;
import com.torvelia.usbhelper.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatisticsTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, 443);
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the upload thread's n-th post and returns the data it carried, decrypted. */
    public static JSONObject upload(StubServer server, int n) throws Exception {
        List<byte[]> posts = server.posted("stats.example", "/index.php");
        for (int i = 0; i < 100 && posts.size() < n; i++) {
            Thread.sleep(50);
            posts = server.posted("stats.example", "/index.php");
        }
        String body = new String(posts.get(n - 1), "UTF-8");
        assertTrue(body, body.startsWith("data="));
        byte[] data = Base64.decode(URLDecoder.decode(body.substring(5), "UTF-8"), Base64.DEFAULT);
        byte[] key = CryptoUtil.md5("YOUR_TJ_APP_KEY").getBytes();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        String text = new String(data, "UTF-8");
        assertTrue(text, text.endsWith("}daohang"));
        return new JSONObject(text.substring(0, text.length() - "daohang".length()));
    }

    private int storedEvents() {
        return app.getSharedPreferences("tj_events", 0).getAll().size();
    }

    private static int count(JSONArray events, String name) throws Exception {
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getString("event").equals(name)) {
                return events.getJSONObject(i).getInt("count");
            }
        }
        return 0;
    }

    private void openFromWidget() {
        Intent intent = new Intent(app, BrowserActivity.class).setData(Uri.parse("http://sina.cn/")).putExtra("statistics", "pic4");
        Robolectric.buildActivity(BrowserActivity.class, intent).setup();
    }

    private void waitCleared() throws Exception {
        for (int i = 0; i < 100 && storedEvents() > 0; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eventsOfASessionAreUploadedAtTheNextStart() throws Exception {
        server.put("stats.example", "/index.php", "{\"status\":true}");
        AppStart.launch();
        openFromWidget();
        openFromWidget();

        Statistics.init(app); // the next start's init, as DaohangApplication.onCreate calls it
        JSONObject data = upload(server, 1);
        assertEquals(app.getPackageName(), data.getJSONObject("header").getString("package"));
        assertEquals(2, count(data.getJSONArray("event"), "pic4"));
        assertEquals(1, data.getJSONArray("session").length());
        waitCleared();
        assertEquals(0, storedEvents());
    }

    @Test
    public void failedUploadKeepsTheDataForTheNextPass() throws Exception {
        // no answer in the store: the server says 404, the thread tries once more, and the data stays
        openFromWidget();
        Statistics.init(app);
        upload(server, 2);
        Thread.sleep(300);
        assertEquals(1, storedEvents());

        server.put("stats.example", "/index.php", "{\"status\":false}");
        Statistics.init(app);
        upload(server, 4);
        Thread.sleep(300);
        assertEquals(1, storedEvents());

        // the next accepted pass carries the kept sessions (the app's start and the two failed passes)
        // and the event, then clears them
        server.put("stats.example", "/index.php", "{\"status\":true}");
        Statistics.init(app);
        JSONObject data = upload(server, 5);
        assertEquals(3, data.getJSONArray("session").length());
        assertEquals(1, count(data.getJSONArray("event"), "pic4"));
        waitCleared();
        assertEquals(0, storedEvents());
    }
}
