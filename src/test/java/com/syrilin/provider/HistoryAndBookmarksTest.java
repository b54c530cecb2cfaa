package com.syrilin.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.daohangforwifibrowser.R;
import com.syrilin.HistoryController;
import com.syrilin.browser.bookmark.HistoryAndFavoriteActivity;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;
import com.syrilin.syncbookmark.BookmarkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Browsing history and bookmarks kept by the provider of content://com.syrilin_phone, and the screens listing them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryAndBookmarksTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Cursor history(String url) {
        return app.getContentResolver().query(HistoryUris.history,
                new String[] { "title", "visits" }, "url = ?", new String[] { url }, null);
    }

    /** Waits until the history worker thread has written the expected visits for url. */
    private void awaitVisits(String url, int visits) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Cursor c = history(url);
            boolean done = c.moveToFirst() && c.getInt(1) >= visits;
            c.close();
            if (done) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static int rows(ListView list) {
        // footers are not rows
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void browsingHistoryIsRecordedAndListed() throws Exception {
        String url = "http://m.navportal.example/news.html";
        // a page load, as BrowserWebViewClient and BrowserWebViewFactory.recordPage report it
        HistoryController.getInstance().addHistory(url, null);
        HistoryController.getInstance().updateTitle(url, "News");
        awaitVisits(url, 1);

        Intent intent = new Intent(app, HistoryAndFavoriteActivity.class).putExtra("tabName", "history");
        Activity activity = Robolectric.buildActivity(HistoryAndFavoriteActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.history_favorite_list);
        assertEquals(1, list.getAdapter().getCount());
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        assertEquals("News", row.getString(row.getColumnIndex("title")));
        assertEquals(url, row.getString(row.getColumnIndex("url")));
    }

    @Test
    public void aRevisitUpdatesTheSameRowAndABookmarkTitleWins() throws Exception {
        String url = "http://m.navportal.example/a.html";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookmarkManager.addBookmark(activity, url, "Saved");
        for (int i = 0; i < 2; i++) { // two loads: each a visit, then the page's title
            HistoryController.getInstance().addHistory(url, url);
            HistoryController.getInstance().updateTitle(url, "Page");
        }
        awaitVisits(url, 2);
        Cursor c = history(url);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Saved", c.getString(0));
        assertEquals(2, c.getInt(1));
        c.close();
    }

    @Test
    public void bookmarksAreAddedListedAndRemoved() {
        Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://sina.cn/";
        BookmarkManager.addBookmark(browser, url, "Sina");
        BookmarkManager.addBookmark(browser, url, "Sina news"); // the same page is renamed, not added twice
        assertTrue(BookmarkManager.isBookmarked(browser, url));

        Intent intent = new Intent(app, HistoryAndFavoriteActivity.class).putExtra("view_type", 0);
        Activity favorites = Robolectric.buildActivity(HistoryAndFavoriteActivity.class, intent).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.history_favorite_list);
        assertEquals(1, list.getAdapter().getCount());
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        assertEquals("Sina news", row.getString(row.getColumnIndex("title")));

        BookmarkManager.removeBookmark(browser, url);
        assertTrue(!BookmarkManager.isBookmarked(browser, url));
    }

    @Test
    public void theHistoryTabListsAndClears() {
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put("url", "http://sina.cn/" + i);
            values.put("title", "Page " + i);
            values.put("date", 1000 + i);
            values.put("visits", 1);
            values.put("is_history", 1);
            app.getContentResolver().insert(HistoryUris.history, values);
        }
        FragmentActivity activity = Robolectric.buildActivity(BrowserUrlEnterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment tab = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.url_enter_pager + ":2");
        ListView list = (ListView) tab.getView().findViewById(R.id.urlenter_list);
        assertEquals(3, rows(list));
        Cursor first = (Cursor) list.getAdapter().getItem(0);
        assertEquals("Page 2", first.getString(first.getColumnIndex("title"))); // newest first

        // the last footer asks to clear; its dialog's confirm clears all browsing history
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(list));
        Cursor c = app.getContentResolver().query(HistoryUris.history, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();

        // the other footer opens the full history screen
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryAndFavoriteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("history", next.getStringExtra("tabName"));
    }
}
