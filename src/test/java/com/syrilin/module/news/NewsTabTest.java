package com.syrilin.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilin.AppStart;
import com.syrilin.DaoHangActivity;
import com.syrilin.module.news.child.NewsMainFChild;
import com.syrilin.module.news.child.SaveNewsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The news tab, reached from the app's start: channels, lists, refresh, paging, opening, back, read state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTabTest {
    static final String HOST = "m.newsportal.example";
    static final String PATH = "/api/news";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // the news URL is fixed, so port 80; other builds on this machine may hold it for a while
        for (int i = 0; server == null; i++) {
            try {
                server = new StubServer(80);
            } catch (java.net.BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String page(boolean more, long... ids) {
        StringBuilder sb = new StringBuilder("{\"more\":" + more + ",\"data\":[");
        for (int i = 0; i < ids.length; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(ids[i]).append(",\"t\":\"title ").append(ids[i])
                    .append("\",\"u\":\"http://m.newsportal.example/a/").append(ids[i]).append(".html\",\"dec\":\"src\"}");
        }
        return sb.append("]}").toString();
    }

    /** Lets the HTTP worker answer and the main looper run what it posts, until cond holds. */
    static void waitFor(Condition cond) throws Exception {
        for (int i = 0; i < 50 && !cond.ok(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue("timed out", cond.ok());
    }

    interface Condition {
        boolean ok();
    }

    static NewsMainFragment openNewsTab(Activity activity) {
        ((ViewPager) activity.findViewById(R.id.dhPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (NewsMainFragment) ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.dhPager))
                .getAdapter()).getItem(2);
    }

    static int count(NewsMainFChild child) {
        return ((HeaderViewListAdapter) ((ListView) child.getView().findViewById(android.R.id.list))
                .getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void showsChannelsAndTheSelectedChannelsList() throws Exception {
        server.put(HOST, PATH, page(true, 11, 12));
        Activity activity = AppStart.launch();
        final NewsMainFragment news = openNewsTab(activity);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.news_channel_strip)).getChildAt(0);
        assertEquals(6, strip.getChildCount());
        assertEquals("头条", ((TextView) strip.getChildAt(0)).getText().toString());
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        assertEquals(2, count(news.currentChild));
        TextView top = (TextView) activity.findViewById(R.id.news_top_news);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("title 11", top.getText().toString());
        // the first page is cached under the channel id
        assertTrue(activity.getSharedPreferences("news", Context.MODE_PRIVATE).getString("1", "").contains("title 12"));

        // another channel: its id is remembered and its own list loads
        server.put(HOST, PATH, page(false, 31));
        strip.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("checkedtype", -1));
        assertEquals(1, count(news.currentChild));
        assertEquals("title 31", top.getText().toString());
    }

    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void pullDownRefreshesAndReportsNewItems() throws Exception {
        server.put(HOST, PATH, page(true, 11, 12));
        Activity activity = AppStart.launch();
        final NewsMainFragment news = openNewsTab(activity);
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        server.put(HOST, PATH, page(true, 10, 11, 12));
        final PullToRefreshListView list = (PullToRefreshListView) news.currentChild.getView().findViewById(R.id.news_refresh_list);
        drag(list, 20, 600);
        assertTrue(list.isRefreshing());
        assertTrue(list.getLoadingLayoutProxy().getLastUpdatedLabel().toString()
                .startsWith(activity.getString(R.string.lastestrefresh)));
        waitFor(new Condition() { public boolean ok() { return !list.isRefreshing(); } });
        assertEquals(3, count(news.currentChild));
        TextView bar = (TextView) news.currentChild.getView().findViewById(R.id.news_top_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("为您更新了1条新闻", bar.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void lastItemLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        server.put(HOST, PATH, page(true, 11, 12));
        Activity activity = AppStart.launch();
        final NewsMainFragment news = openNewsTab(activity);
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        final PullToRefreshListView list = (PullToRefreshListView) news.currentChild.getView().findViewById(R.id.news_refresh_list);
        server.put(HOST, PATH, page(false, 13));
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(new Condition() { public boolean ok() { return count(news.currentChild) == 3; } });
        assertEquals(2, list.getRefreshableView().getFooterViewsCount());

        // more=false: the next end of list shows the last-item text and drops the footer
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, list.getRefreshableView().getFooterViewsCount());
        assertEquals(3, count(news.currentChild));
    }

    @Test
    public void tappingAnItemOpensItInTheNewsBrowserAndMarksItRead() throws Exception {
        server.put(HOST, PATH, page(true, 11, 12));
        ActivityController<DaoHangActivity> controller = Robolectric.buildActivity(DaoHangActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DaoHangActivity.class)).setup();
        DaoHangActivity activity = controller.get();
        final NewsMainFragment news = openNewsTab(activity);
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        ListView list = (ListView) news.currentChild.getView().findViewById(android.R.id.list);
        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.newsportal.example/a/12.html", opened.getDataString());
        assertTrue(opened.getBooleanExtra("news", false));
        // the list is redrawn, so the item shows as read when the user comes back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView title = (TextView) list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.news_child_title);
        assertEquals("title 12", title.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.news_text_title_hasread), title.getCurrentTextColor());

        // the headline bar opens the channel's first item
        activity.findViewById(R.id.news_top_news).performClick();
        assertEquals("http://m.newsportal.example/a/11.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // leaving the home screen saves the read ids through SaveNewsService
        controller.pause().stop().destroy();
        Intent service = shadowOf(activity).getNextStartedService();
        while (service != null && !SaveNewsService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(activity).getNextStartedService(); // the start's own services (the free Wi-Fi query's)
        }
        assertEquals(SaveNewsService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SaveNewsService.class, service).create().startCommand(0, 1);
        assertEquals("12,11,", PreferenceManager.getDefaultSharedPreferences(activity).getString("newsreadtag", null));
    }

    @Test
    public void failedFirstLoadShowsRetryThatLoadsAgain() throws Exception {
        Activity activity = AppStart.launch();
        final NewsMainFragment news = openNewsTab(activity);
        final View empty = news.currentChild.getView().findViewById(R.id.news_empty_layout);
        waitFor(new Condition() { public boolean ok() { return empty.getVisibility() == View.VISIBLE; } });
        assertEquals(activity.getString(R.string.base_net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) news.currentChild.getView().findViewById(android.R.id.list)).getFooterViewsCount());

        server.put(HOST, PATH, page(true, 11));
        empty.performClick();
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void backFirstBringsBackTheCollapsedHeadlineBar() throws Exception {
        server.put(HOST, PATH, page(true, 11, 12));
        DaoHangActivity activity = (DaoHangActivity) AppStart.launch();
        final NewsMainFragment news = openNewsTab(activity);
        waitFor(new Condition() { public boolean ok() { return news.currentChild.getTopNews() != null; } });
        View top = activity.findViewById(R.id.news_top_news);
        assertEquals(View.VISIBLE, top.getVisibility());
        drag(activity.findViewById(R.id.news_main_container), 600, 200);
        assertEquals(View.GONE, top.getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ShadowToast.reset();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, top.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.quit_redo_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
