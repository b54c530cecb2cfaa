package com.syrilin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;
import com.syrilin.LocalBaiduSearchActivity;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;
import com.syrilin.browser.urlenter.data.UrlEnterDatabase;
import com.syrilin.module.video.VideoConfigManager;
import com.syrilin.provider.HistoryUris;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The browser and its address screen, reached from the app's start through a top-news link on the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowserTest {
    static final String NEWS_URL = "http://m.navco.example/news/1.html";

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    interface Condition {
        boolean ok() throws Exception;
    }

    static void waitFor(Condition cond) throws Exception {
        for (int i = 0; i < 100 && !cond.ok(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue("timed out", cond.ok());
    }

    /** Starts the app, taps the first top-news row on the home tab and opens the browser it starts. */
    static BrowserActivity openBrowserFromHome() throws Exception {
        return openBrowserFrom(AppStart.launch());
    }

    static BrowserActivity openBrowserFrom(final Activity home) throws Exception {
        waitFor(() -> home.findViewById(R.id.nav_topnews_item) != null);
        home.findViewById(R.id.nav_topnews_item).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NEWS_URL, intent.getDataString());
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /** Taps the browser's title, as a user does to type an address, and opens the screen it starts. */
    static BrowserUrlEnterActivity openAddressScreen(BrowserActivity browser) {
        browser.findViewById(R.id.titleTextView).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        BrowserUrlEnterActivity screen = Robolectric.buildActivity(BrowserUrlEnterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aKeywordRowOfTheInputHistoryOpensItsSearch() throws Exception {
        BrowserActivity browser = openBrowserFromHome();
        BrowserUrlEnterActivity screen = openAddressScreen(browser);
        ((EditText) screen.findViewById(R.id.url)).setText("天气预报");
        screen.findViewById(R.id.browser_go_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String search = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(search, search.contains("%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5"));

        // back in the address screen, the input-history tab lists the keyword; tapping it opens its search
        screen = openAddressScreen(browser);
        ListView list = (ListView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.url_enter_pager + ":0").getView().findViewById(R.id.urlenter_list);
        assertEquals("天气预报", ((Cursor) list.getAdapter().getItem(0)).getString(1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(search, shadowOf(screen).getNextStartedActivity().getDataString());
        // the row is recorded again as it was: no row is titled with the search URL
        Cursor c = UrlEnterDatabase.getInstance(screen).getHistoryCursor();
        while (c.moveToNext()) {
            assertTrue(c.getString(1), !search.equals(c.getString(1)));
        }
        c.close();
    }

    @Test
    public void aPickedSearchSuggestionIsLoadedInTheBrowser() throws Exception {
        BrowserActivity browser = openBrowserFromHome();
        final BrowserUrlEnterActivity screen = openAddressScreen(browser);
        ((EditText) screen.findViewById(R.id.url)).setText("天气");
        final ListView suggestions = (ListView) screen.findViewById(R.id.url_tip_listview);
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getDataString().contains("%E5%A4%A9%E6%B0%94"));

        shadowOf(browser).receiveResult(new Intent(browser, BrowserUrlEnterActivity.class), Activity.RESULT_OK, result);
        assertEquals(result.getDataString(), shadowOf(browser.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aPageLoadIsOneVisit() throws Exception {
        BrowserActivity browser = openBrowserFromHome();
        WebView web = browser.getWebView();
        // the WebView's own callbacks for one load: the visit, then the page's title
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, NEWS_URL, false);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "今日要闻");
        final String[] row = new String[2];
        waitFor(() -> {
            Cursor c = browser.getContentResolver().query(HistoryUris.history,
                    new String[] { "title", "visits" }, "url = ?", new String[] { NEWS_URL }, null);
            if (c.moveToFirst()) {
                row[0] = c.getString(0);
                row[1] = c.getString(1);
            }
            c.close();
            return "今日要闻".equals(row[0]);
        });
        assertEquals("1", row[1]);
    }

    @Test
    public void theVideoScriptRunsOnItsPagesWhenTheBlackListIsEmpty() throws Exception {
        server = new StubServer(80);
        server.start();
        server.put("dianying.example", "/moviecore/server/mversion/index.php", "{\"version\":\"1\",\"jsPlayer\":{\"main\":"
                + "{\"version\":\"7\",\"url\":\"http://dianying.example/js/main.js\",\"name\":\"main\",\"moudlePath\":"
                + "\"http://dianying.example/js/\",\"jsScope\":[\"m.navco.example\"],\"blackList\":[]},\"moudle\":[]}}");
        server.put("dianying.example", "/js/main.js", "findVideos();");
        final Activity home = AppStart.launch();
        // the app fetches the script config a few seconds after its start
        waitFor(() -> "findVideos();".equals(VideoConfigManager.getJs(home)));

        BrowserActivity browser = openBrowserFrom(home);
        WebView web = browser.getWebView();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals("javascript:findVideos();", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageScriptsCanCallTheVideoBridge() throws Exception {
        BrowserActivity browser = openBrowserFromHome();
        Object bridge = shadowOf(browser.getWebView()).getJavascriptInterface("daohang");
        assertNotNull(bridge);
        // with the manifest's target SDK a page reaches only the methods marked for it
        for (String name : new String[] { "playError", "getMoudle", "getMainJs", "play" }) {
            boolean callable = false;
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                callable |= m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class);
            }
            assertTrue(name, callable);
        }
    }

    @Test
    public void aSearchFromTheLocalSearchScreenGetsANewPageWithTheLongPressMenuAndTheErrorPage() throws Exception {
        BrowserActivity browser = openBrowserFromHome();
        WebView old = browser.getWebView();
        LocalBaiduSearchActivity search = Robolectric.buildActivity(LocalBaiduSearchActivity.class).setup().get();
        search.loadUrl(NEWS_URL);
        browser.onNewIntent(shadowOf(search).getNextStartedActivity());
        WebView web = browser.getWebView();
        assertTrue(web != old);
        assertEquals(browser, shadowOf(web).getOnCreateContextMenuListener());
        // a page that fails shows the error page, whose retry loads it again in the new WebView
        String failing = "http://m.navco.example/news/2.html";
        browser.onReceivedError(web, -2, "", failing);
        ((ViewGroup) ErrorPageView.getInstance(browser)).getChildAt(1).performClick();
        assertEquals(failing, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFilePickedForAPageInputReachesThePage() throws Exception {
        BrowserActivity browser = openBrowserFromHome();
        final Uri[] delivered = new Uri[1];
        ((BrowserChromeClient) shadowOf(browser.getWebView()).getWebChromeClient())
                .openFileChooser(uri -> delivered[0] = uri, "image/*", "");
        ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(BrowserActivity.FILECHOOSER_RESULTCODE, chooser.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, delivered[0]);
    }
}
