package com.syrilin.module.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The novel tab, reached from the app's start, and the answer it keeps for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NovelTabTest {
    static final String BOOKS = "{\"banner\":[],\"list\":[{\"title\":\"热门\",\"url\":\"http://novels.example/m/hot.html\","
            + "\"books\":[{\"title\":\"书一\",\"author\":\"甲\",\"mobile_link\":\"http://novels.example/m/1.html\"}]}]}";

    /** Starts the app, selects the novel tab and lets its load answer. */
    static NovelFragment startAndOpenNovelTab() throws Exception {
        Activity activity = AppStart.launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.dhPager);
        pager.setCurrentItem(3);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return (NovelFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
    }

    @Test
    public void anAnswerThatDoesNotParseKeepsTheCacheForTheNextOfflineStart() throws Exception {
        StubServer server = new StubServer(80);
        server.start();
        server.put("novels.example", "/app/index.php", BOOKS);
        assertTrue(startAndOpenNovelTab().dataLoaded);
        server.put("novels.example", "/app/index.php", "<html>busy</html>");
        startAndOpenNovelTab();
        server.stop();

        NovelFragment novel = startAndOpenNovelTab();
        assertTrue(novel.dataLoaded);
        assertEquals(View.GONE, novel.emptyView.getVisibility());
    }
}
