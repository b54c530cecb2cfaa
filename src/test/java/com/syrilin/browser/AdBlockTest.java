package com.syrilin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;
import com.syrilin.DaoHangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Ad blocking from the app's start: rules fetched over https from the stand-in, a matching sub-request blocked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdBlockTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // the rule URLs are fixed, so ports 80 and 443; other builds on this machine may hold them for a while
        for (int i = 0; server == null; i++) {
            try {
                server = new StubServer(80, 443);
            } catch (java.net.BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.start();
        // the rules load on the first page a run shows; this JVM may have shown one in an earlier test
        java.lang.reflect.Field instance = AdBlocker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRuleServedOverHttpsBlocksAMatchingSubRequestOnly() throws Exception {
        server.put("api.example", "/browser/api/androidWebsite6.2.php", "{\"status\":\"SUCCESS\",\"more\":"
                + "[{\"name\":\"abprules\",\"version\":\"7\",\"url\":\"https://api.example/rules/abp.txt\"}]}");
        server.put("api.example", "/rules/abp.txt", "! test rules\n||ads.example^\n");
        DaoHangActivity home = (DaoHangActivity) AppStart.launch();
        home.getSharedPreferences("adblock_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("adblock_enabled", true).commit();
        View link = new View(home);
        link.setTag(R.id.website_nav_title, "网址");
        link.setTag(R.id.website_nav_url, "http://m.portal.example/");
        home.mWebsiteClickListener.onClick(link);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();

        // the page loads as a WebView reports it; the first one finished fetches the rules
        WebView view = browser.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "http://m.portal.example/", null);
        client.onPageFinished(view, "http://m.portal.example/");
        WebResourceResponse blocked = null;
        for (int i = 0; i < 100 && blocked == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            blocked = client.shouldInterceptRequest(view, "http://ads.example/banner.js");
        }
        assertNotNull("the served rule blocks its host", blocked);
        assertEquals(1, blocked.getData().available());
        assertNull(client.shouldInterceptRequest(view, "http://m.portal.example/app.js"));
        assertEquals("7", home.getSharedPreferences("adblock_settings", Context.MODE_PRIVATE)
                .getString("abprules_version", null));
    }
}
