package com.syrilin.module.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daohangforwifibrowser.R;
import com.norrario.player.ui.PlayerTestSupport;
import com.syrilin.AppStart;
import com.syrilin.module.game.model.SoftList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The game tab, reached from the app's start: its pages, stored by query on the stand-in, load in order up to the last. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTabTest {
    static final String HOST = "market.gamecenter.example";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerTestSupport.serverOn(80, -1); // the game URL is fixed, so port 80
        for (int page = 1; page <= 4; page++) {
            server.put(HOST, "/index.php?c=api&d=recommend&q=dh_app&page=" + page, "{\"list\":[{\"sort\":" + page
                    + ",\"softList\":[{\"sid\":" + page + ",\"title\":\"Game " + page + "\"}]}],"
                    + "\"pageinfo\":{\"page\":" + page + ",\"pagecount\":3}}");
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String titles(GameFragment games) {
        StringBuilder sb = new StringBuilder();
        for (SoftList row : games.softLists) {
            sb.append(sb.length() == 0 ? "" : ", ").append(row.firstSoft().title);
        }
        return sb.toString();
    }

    /** Lets the loader's thread and the HTTP worker answer, and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Opens the game tab from the start and drags at the bottom of its list until the last page is told. */
    private static GameFragment dragThroughAllPages() throws Exception {
        Activity activity = AppStart.launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.dhPager);
        pager.setCurrentItem(4);
        GameFragment games = (GameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        settle();
        assertEquals("Game 1", titles(games));
        ListView list = (ListView) games.getView().findViewById(R.id.game_list);

        // a drag at the bottom of the list; while its end stays in view, each page brings the next
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        String none = activity.getString(R.string.game_load_none);
        for (int i = 0; i < 10 && !none.equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        settle();
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getFooterViewsCount());
        return games;
    }

    @Test
    public void pagesComeInOrderAndLoadingStopsAfterTheLast() throws Exception {
        assertEquals("Game 1, Game 2, Game 3", titles(dragThroughAllPages()));
    }

    @Test
    public void anEmptyPageAfterTheFirstLeavesTheRowsAndLoadingGoesOn() throws Exception {
        server.put(HOST, "/index.php?c=api&d=recommend&q=dh_app&page=2", "{\"list\":[],\"pageinfo\":{\"page\":2,\"pagecount\":3}}");
        GameFragment games = dragThroughAllPages();
        assertEquals("Game 1, Game 3", titles(games));
        assertEquals(View.GONE, games.emptyView.getVisibility());
    }
}
