package com.syrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.common.util.ApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DaoHangActivityTest {

    @Test
    public void homeScreenOpensWithItsTabs() throws Exception {
        DaoHangActivity activity = (DaoHangActivity) AppStart.launch();
        String[] names = activity.getResources().getStringArray(R.array.daohang_tab_nomal_array);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_sliding_tab)).getChildAt(0);
        assertEquals(names.length, strip.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals(names.length, ((ViewPager) activity.findViewById(R.id.dhPager)).getAdapter().getCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        DaoHangActivity activity = (DaoHangActivity) AppStart.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(activity.getString(R.string.quit_redo_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navLinkSelectsTabByTitleOrOpensItsUrl() throws Exception {
        DaoHangActivity activity = (DaoHangActivity) AppStart.launch();
        View news = new View(activity);
        news.setTag(R.id.website_nav_title, "新闻");
        activity.mWebsiteClickListener.onClick(news);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.dhPager)).getCurrentItem());

        View link = new View(activity);
        link.setTag(R.id.website_nav_title, "网址");
        link.setTag(R.id.website_nav_url, "http://m.site.example/");
        activity.mWebsiteClickListener.onClick(link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.site.example/", opened.getDataString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.dhPager)).getCurrentItem());
    }

    @Test
    public void pushIntentSelectsTheTabItNames() throws Exception {
        DaoHangActivity activity = (DaoHangActivity) AppStart.launch();
        ApplicationUtils.openMainTab(activity, "小说");
        Intent push = shadowOf(activity).getNextStartedActivity();
        activity.onNewIntent(push);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.dhPager)).getCurrentItem());

        // a cold start from the same intent selects the tab once it resumes
        DaoHangActivity started = Robolectric.buildActivity(DaoHangActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((ViewPager) started.findViewById(R.id.dhPager)).getCurrentItem());
    }

    @Test
    public void aSecondLauncherStartLeavesTheHomeScreenMarkedOpen() throws Exception {
        DaoHangActivity home = (DaoHangActivity) AppStart.launch();
        ActivityController<DaoHangActivity> second = Robolectric.buildActivity(DaoHangActivity.class, home.getIntent());
        // the launcher icon tapped while the task already holds the home screen
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        second.destroy();
        assertTrue(DaohangApplication.getApplication().getIsHomeOpen());
    }

    @Test
    public void tabPositionFollowsTheFixedUrlTable() throws Exception {
        DaoHangActivity activity = (DaoHangActivity) AppStart.launch();
        assertEquals(1, activity.getTabPosition(" http://video.example/m/ "));
        assertEquals(2, activity.getTabPosition("http://i.ifeng.com/?partnerjump"));
        assertEquals(3, activity.getTabPosition("http://book.example/m/"));
        assertEquals(4, activity.getTabPosition("http://games.example/m/"));
        assertEquals(-1, activity.getTabPosition("http://m.site.example/"));
        assertEquals(-1, activity.getTabPosition(""));
    }
}
