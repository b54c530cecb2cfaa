package com.syrilin.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.common.lazylist.LoadCallback;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** The app's HTTP layer and image loader against the stand-in server (host names resolve to it). */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private static final String HOST = "cms.navco.example";
    private StubServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, 0);
        server.start();
        base = "http://" + HOST + ":" + server.getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What a callback saw: the body on success, the error on failure, and whether it finished. */
    static class Seen extends HttpCallback<String> {
        String success;
        Throwable failure;
        boolean finished;

        @Override
        public void onSuccess(String content) {
            success = content;
        }

        @Override
        public void onFailure(Throwable error, String content) {
            failure = error;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    static void await(Seen seen) throws InterruptedException {
        for (int i = 0; i < 500 && !seen.finished; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("callback finished", seen.finished);
    }

    @Test
    public void httpClient2CallbackGetsWhatTheStoreHolds() throws Exception {
        server.put(HOST, "/api/getNavData", "{\"recommend\":{\"v\":\"2\"}}");
        HttpParams params = new HttpParams();
        params.put("cids", "all");
        Seen seen = new Seen();
        HttpClient2.getInstance().request(base + "/api/getNavData", params, seen);
        await(seen);
        assertEquals("{\"recommend\":{\"v\":\"2\"}}", seen.success);
        assertNull(seen.failure);
    }

    @Test
    public void errorStatusAndServerDownReachTheFailurePath() throws Exception {
        Seen missing = new Seen();
        HttpClient2.getInstance().request(base + "/api/none", missing);
        await(missing);
        assertNull(missing.success);
        assertNotNull(missing.failure);

        server.put(HOST, "/api/getNavData", "{}");
        server.stop();
        Seen down = new Seen();
        HttpClient2.getInstance().request(base + "/api/getNavData", down);
        await(down);
        assertNull(down.success);
        assertNotNull(down.failure);
    }

    public static class Section {
        public String cid;
        public String v;
    }

    /** JsonHttpCallback hands the body parsed into its class; a body that doesn't parse goes to onFailure. */
    static class Parsed extends JsonHttpCallback {
        Object parsed;
        Throwable failure;
        boolean finished;

        Parsed() {
            super(Section.class);
        }

        @Override
        public void onSuccess(Object object) {
            parsed = object;
        }

        @Override
        public void onFailure(Throwable error, String content) {
            failure = error;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void httpCallback2ParsesTheBodyOrFails() throws Exception {
        server.put(HOST, "/api/section", "{\"cid\":\"7\",\"v\":\"3\"}");
        server.put(HOST, "/api/broken", "<html>busy</html>");
        Parsed good = new Parsed();
        Parsed bad = new Parsed();
        HttpClient2.getInstance().request(base + "/api/section", good);
        HttpClient2.getInstance().request(base + "/api/broken", bad);
        for (int i = 0; i < 500 && !(good.finished && bad.finished); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("3", ((Section) good.parsed).v);
        assertNull(good.failure);
        assertNull(bad.parsed);
        assertNotNull(bad.failure);
    }

    @Test
    public void httpClientManagerPostsAndExecutes() throws Exception {
        server.put(HOST, "/su", "[\"wifi\",[\"wifi key\"]]");
        ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("wd", "wifi"));
        assertEquals("[\"wifi\",[\"wifi key\"]]", HttpClientManager.getInstance().post(base + "/su", pairs));
        assertEquals("wd=wifi", new String(server.posted(HOST, "/su").get(0), "UTF-8"));

        HttpResponse response = HttpClientManager.getInstance().execute(base + "/su");
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertEquals("[\"wifi\",[\"wifi key\"]]", EntityUtils.toString(response.getEntity()));
        assertNull(HttpClientManager.getInstance().post(base + "/none", pairs));
    }

    /** https to the stand-in, trusted through the JVM's trust store setting: the certificate's names are checked. */
    @Test
    public void httpsLayersTrustTheStandInByNameAndItAnswersByQuery() throws Exception {
        server.put(HOST, "/api/list", "all");
        server.put(HOST, "/api/list?page=2", "second");
        String https = "https://" + HOST + ":" + server.getTlsPort();
        ArrayList<BasicNameValuePair> page = new ArrayList<BasicNameValuePair>();
        page.add(new BasicNameValuePair("page", "2"));
        assertEquals("second", HttpClientManager.getInstance().request(https + "/api/list", page));
        page.set(0, new BasicNameValuePair("page", "3"));
        assertEquals("all", HttpClientManager.getInstance().request(https + "/api/list", page));

        HttpURLConnection conn = (HttpURLConnection) new URL(https + "/api/list?page=2").openConnection();
        assertEquals("second", new String(conn.getInputStream().readAllBytes(), "UTF-8"));

        // a name the certificate doesn't hold is refused
        try {
            HttpClientManager.getInstance().request("https://127.0.0.1:" + server.getTlsPort() + "/api/list", null);
            throw new AssertionError("an unverified name was accepted");
        } catch (IOException expected) {
        }
    }

    @Test
    public void imageLoaderShowsAServedImage() throws Exception {
        Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.put(HOST, "/img/logo.png", png.toByteArray(), "image/png");

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final boolean[] loaded = new boolean[1];
        ImageLoader.getInstance().displayImage(base + "/img/logo.png", view, false, new LoadCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onImageLoaded(View v, Bitmap bitmap, boolean fromCache) {
                loaded[0] = true;
            }
        });
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loaded[0]);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(6, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(2, 2));
    }
}
