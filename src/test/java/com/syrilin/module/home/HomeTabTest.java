package com.syrilin.module.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The home tab, from the app's start: its cards filled from the built-in data, then from the server's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    static String site(int id, String title) {
        return "{\"id\":" + id + ",\"t\":\"" + title + "\",\"u\":\"http://m.navco.example/n/" + id + ".html\"}";
    }

    @Test
    public void aShorterTopNewsListFromTheServerLeavesNoOldRows() throws Exception {
        server = new StubServer(80);
        server.start();
        // the built-in data has five headlines and two buttons; the server sends a newer group of two
        server.put("cms.navco.example", "/api/getNavData", "{\"hotnews\":{\"cid\":14,\"cname\":\"热门头条\",\"v\":2,\"data\":["
                + site(7, "新闻一") + "," + site(8, "新闻二") + "],\"btn\":[" + site(1, "更多新闻") + "," + site(2, "看视频") + "]}}");
        Activity home = AppStart.launch();
        ViewGroup card = (ViewGroup) home.findViewById(R.id.top_news_layout);
        List<TextView> shown = new ArrayList<TextView>();
        for (int i = 0; i < 50 && (shown.isEmpty() || !"新闻一".equals(shown.get(0).getText().toString())); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            shown.clear();
            for (int j = 0; j < card.getChildCount(); j++) {
                View row = card.getChildAt(j);
                if (row.getId() == R.id.nav_topnews_item && row.getVisibility() == View.VISIBLE) {
                    shown.add((TextView) row);
                }
            }
        }
        assertEquals(2, shown.size());
        assertEquals("新闻二", shown.get(1).getText().toString());
        assertEquals("http://m.navco.example/n/8.html", shown.get(1).getTag(R.id.website_nav_url));
    }
}
