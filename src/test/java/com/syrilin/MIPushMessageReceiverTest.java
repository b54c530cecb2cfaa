package com.syrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daohangforwifibrowser.R;

import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.PushActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MIPushMessageReceiverTest {

    /** Delivers a push message to the app's receiver as the push service does; returns what it started. */
    private static Intent deliver(String action, String content, boolean notified) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(content, null, null, notified)));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static int tuisongCount() {
        for (java.util.Map.Entry<String, ?> e : RuntimeEnvironment.getApplication()
                .getSharedPreferences("tj_events", 0).getAll().entrySet()) {
            if (e.getKey().endsWith("|tuisong")) {
                return (Integer) e.getValue();
            }
        }
        return 0;
    }

    @Test
    public void clickOnTitleAndUrlOpensThePushPage() throws Exception {
        AppStart.launch();
        Intent opened = deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "今日要闻\nhttp://m.news.example/a.html", true);
        assertEquals(PushActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("今日要闻", opened.getStringExtra("title"));
        PushActivity page = Robolectric.buildActivity(PushActivity.class, opened).setup().get();
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.mainWebView)).getChildAt(0));
        assertEquals("http://m.news.example/a.html", web.getLastLoadedUrl());
        assertEquals(1, tuisongCount());
    }

    @Test
    public void clickContentRules() {
        // a single valid url opens the browser with it as data
        Intent opened = deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "http://m.news.example/b.html", true);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.news.example/b.html", opened.getDataString());
        // runs of blanks and newlines split as one; words after the url are dropped
        opened = deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "标题  \n\n http://m.news.example/c.html 更多", true);
        assertEquals("标题", opened.getStringExtra("title"));
        assertEquals("http://m.news.example/c.html", opened.getStringExtra("url"));
        // a single word that is no url, a message only shown, and a pass-through message open nothing
        assertNull(deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "你好", true));
        assertNull(deliver(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "http://m.news.example/d.html", true));
        assertNull(deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "http://m.news.example/e.html", false));
        assertEquals(2, tuisongCount());
    }
}
