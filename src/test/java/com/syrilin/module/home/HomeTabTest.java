package com.syrilin.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /** The top news rows shown once the server's group, whose first headline is given, has replaced the built-in one. */
    static List<TextView> topNewsAfterUpdate(Activity home, String firstHeadline) throws InterruptedException {
        ViewGroup card = (ViewGroup) home.findViewById(R.id.top_news_layout);
        List<TextView> shown = new ArrayList<TextView>();
        for (int i = 0; i < 100 && (shown.isEmpty() || !firstHeadline.equals(shown.get(0).getText().toString())); i++) {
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
        return shown;
    }

    @Test
    public void aShorterTopNewsListFromTheServerLeavesNoOldRows() throws Exception {
        server = new StubServer(80);
        server.start();
        // the built-in data has five headlines and two buttons; the server sends a newer group of two
        server.put("cms.navco.example", "/api/getNavData", "{\"hotnews\":{\"cid\":14,\"cname\":\"热门头条\",\"v\":2,\"data\":["
                + site(7, "新闻一") + "," + site(8, "新闻二") + "],\"btn\":[" + site(1, "更多新闻") + "," + site(2, "看视频") + "]}}");
        List<TextView> shown = topNewsAfterUpdate(AppStart.launch(), "新闻一");
        assertEquals(2, shown.size());
        assertEquals("新闻二", shown.get(1).getText().toString());
        assertEquals("http://m.navco.example/n/8.html", shown.get(1).getTag(R.id.website_nav_url));
    }

    @Test
    public void aHeadlineColourThatIsNotAColourFallsBackToTheDefault() throws Exception {
        server = new StubServer(80);
        server.start();
        server.put("cms.navco.example", "/api/getNavData", "{\"hotnews\":{\"cid\":14,\"cname\":\"热门头条\",\"v\":2,\"data\":["
                + site(7, "新闻一").replace("{", "{\"c\":\"bad\",") + "," + site(8, "新闻二") + "],\"btn\":[" + site(1, "更多新闻") + "]}}");
        List<TextView> shown = topNewsAfterUpdate(AppStart.launch(), "新闻一");
        assertEquals("新闻一", shown.get(0).getText().toString());
        assertEquals(shown.get(0).getResources().getColor(R.color.wbs_default_text), shown.get(0).getCurrentTextColor());
    }

    @Test
    public void aSavedHomeDataFileWithoutASectionStillTakesTheServersOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the resolver keeps its merged data in this file (its name is joined to the folder without a separator)
        FileOutputStream saved = new FileOutputStream(app.getFilesDir() + "navhomelocaldata.json");
        saved.write("{}".getBytes("UTF-8"));
        saved.close();
        server = new StubServer(80);
        server.start();
        server.put("cms.navco.example", "/api/getNavData", "{\"hotnews\":{\"cid\":14,\"cname\":\"热门头条\",\"v\":2,\"data\":["
                + site(7, "新闻一") + "," + site(8, "新闻二") + "],\"btn\":[" + site(1, "更多新闻") + "]}}");
        List<TextView> shown = topNewsAfterUpdate(AppStart.launch(), "新闻一");
        assertEquals("新闻一", shown.get(0).getText().toString());
    }

    @Test
    public void aTapOnTheBannerIsCountedUnderItsCardTag() throws Exception {
        server = new StubServer(80);
        server.start();
        // the built-in data's banner, with a picture to show
        server.put("cms.navco.example", "/pic/banner/home.jpg",
                Files.readAllBytes(Paths.get("src/main/res/drawable/banner_point_bg.png")), "image/png");
        Activity home = AppStart.launch();
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.banner_layout);
        for (int i = 0; i < 50 && banner.getChildCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        banner.getChildAt(0).performClick();
        assertTrue(home.getSharedPreferences("tj_events", 0).getAll().keySet().stream().anyMatch(k -> k.endsWith("|card2")));
    }
}
