package com.syrilin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;
import com.syrilin.DaoHangActivity;
import com.syrilin.browser.BrowserActivity;
import com.syrilin.downloadprovider.downloads.DownloadWorkerService;
import com.syrilin.downloadprovider.downloads.DownloadsContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The downloads screen, reached from the app's start: games' links opened in the browser are downloaded,
 * the browser menu opens the screen, whose rows pause, resume, restart and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownLoadPagerActivityTest {
    static final String HOST = "apps.gamecenter.example";
    static final String APK = "application/vnd.android.package-archive";
    // the first two games of the game tab's built-in list
    static final String FIRST = "http://" + HOST + "/appgame/49881.apk";
    static final String SECOND = "http://" + HOST + "/appgame/174021.apk";

    private StubServer server;
    private Application app;
    private DaoHangActivity home;
    private DownloadWorkerService service;

    interface Condition {
        boolean ok() throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(80);
        server.start();
        app = RuntimeEnvironment.getApplication();
        // free space for the folders the download service picks
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(app.getCacheDir(), 1000, 1000, 1000);
        home = (DaoHangActivity) AppStart.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static byte[] body(int length, int seed) {
        byte[] body = new byte[length];
        for (int i = 0; i < length; i++) {
            body[i] = (byte) (i * seed);
        }
        return body;
    }

    /** The download button of the game tab's row, as the list shows it now. */
    private TextView gameButton(int position) {
        ((ViewPager) home.findViewById(R.id.dhPager)).setCurrentItem(4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = (ListView) home.findViewById(R.id.game_list);
        return (TextView) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.game_download);
    }

    /**
     * A game's download button opens its link in the browser; the link answers with the apk, which the
     * WebView hands to the browser's download listener; the dialog's confirm adds the download.
     */
    private BrowserActivity download(int game, String apk, long length) {
        gameButton(game).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        shadowOf(browser.getWebView()).getDownloadListener().onDownloadStart(apk, "Mozilla/5.0", null, APK, length);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        return browser;
    }

    /** The browser menu's download button. */
    private DownLoadPagerActivity openDownloads(BrowserActivity browser) {
        browser.findViewById(R.id.menu).performClick();
        browser.findViewById(R.id.menu_3).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        return Robolectric.buildActivity(DownLoadPagerActivity.class, intent).setup().get();
    }

    /** Runs the download service each time the app starts it, as the system would, and the main looper. */
    private void waitFor(Condition cond) throws Exception {
        for (int i = 0; i < 100 && !cond.ok(); i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.getComponent().getClassName().equals(DownloadWorkerService.class.getName())) {
                    if (service == null) {
                        service = Robolectric.buildService(DownloadWorkerService.class, started).create().get();
                    }
                    service.onStartCommand(started, 0, i);
                }
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue("timed out", cond.ok());
    }

    /** The row of the running (0) or finished (1) page showing name; null when there is none. */
    private static View row(DownLoadPagerActivity screen, int page, String name) {
        DownloadListAdapter adapter = screen.pages[page];
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).title.equals(name)) {
                return adapter.getView(i, null, null);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The status line of that row, empty when there is none. */
    private static String status(DownLoadPagerActivity screen, int page, String name) {
        View row = row(screen, page, name);
        return row == null ? "" : text(row, R.id.download_item_status);
    }

    private File file(String url) {
        Cursor c = app.getContentResolver().query(DownloadsContract.CONTENT_URI, new String[] { "_data" },
                "uri = ?", new String[] { url }, null);
        assertTrue(c.moveToFirst());
        File file = new File(c.getString(0));
        c.close();
        return file;
    }

    @Test
    public void twoDownloadsShowTheirProgressAndAPausedOneKeepsItsBytesUntilResumed() throws Exception {
        byte[] first = body(64 * 1024, 3);
        server.put(HOST, "/appgame/49881.apk", first, APK);
        server.put(HOST, "/appgame/174021.apk", body(64 * 1024, 5), APK);
        server.chunkPauseMillis = 100;
        download(0, FIRST, first.length);
        final DownLoadPagerActivity screen = openDownloads(download(1, SECOND, first.length));

        waitFor(() -> ((ProgressBar) row(screen, 0, "49881.apk").findViewById(R.id.download_item_progress)).getProgress() > 0);
        assertEquals(2, screen.pages[0].getCount());
        assertTrue(status(screen, 0, "174021.apk").startsWith("等待下载"));
        View running = row(screen, 0, "49881.apk");
        assertEquals("暂停", text(running, R.id.download_item_action));
        running.findViewById(R.id.download_item_action).performClick();

        // the service stops the paused one and goes on with the other
        waitFor(() -> status(screen, 0, "174021.apk").startsWith("正在下载"));
        View paused = row(screen, 0, "49881.apk");
        assertTrue(text(paused, R.id.download_item_status).startsWith("已暂停"));
        Cursor c = app.getContentResolver().query(DownloadsContract.CONTENT_URI, new String[] { "current_bytes" },
                "uri = ?", new String[] { FIRST }, null);
        c.moveToFirst();
        long kept = c.getLong(0);
        c.close();
        assertTrue(kept > 0 && kept < first.length);
        File partial = file(FIRST);
        assertEquals(kept, partial.length());

        assertEquals("继续", text(paused, R.id.download_item_action));
        paused.findViewById(R.id.download_item_action).performClick();
        waitFor(() -> screen.pages[1].getCount() == 2);
        assertEquals(0, screen.pages[0].getCount());
        assertEquals(partial, file(FIRST)); // resumed into the same file
        assertArrayEquals(first, Files.readAllBytes(partial.toPath()));
        screen.findViewById(R.id.download_tab_finished).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.download_pager)).getCurrentItem());
        assertTrue(status(screen, 1, "49881.apk").startsWith("已完成"));
    }

    @Test
    public void deletingAGameDownloadRemovesItsRowAndFileAndTheGameRowShowsDownloadAgain() throws Exception {
        server.put(HOST, "/appgame/49881.apk", body(20000, 3), APK);
        assertEquals("下载", gameButton(0).getText().toString());
        final DownLoadPagerActivity screen = openDownloads(download(0, FIRST, 20000));
        waitFor(() -> screen.pages[1].getCount() == 1);
        assertEquals("已下载", gameButton(0).getText().toString());
        final File file = file(FIRST);
        assertTrue(file.exists());

        row(screen, 1, "49881.apk").findViewById(R.id.download_item_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(row(screen, 1, "49881.apk"));
        waitFor(() -> !file.exists() && gameButton(0).getText().toString().equals("下载"));
        Cursor c = app.getContentResolver().query(DownloadsContract.CONTENT_URI, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void aFailedDownloadRestartsFromTheFinishedPage() throws Exception {
        final DownLoadPagerActivity screen = openDownloads(download(0, FIRST, 20000));
        waitFor(() -> screen.pages[1].getCount() == 1);
        View failed = row(screen, 1, "49881.apk");
        assertTrue(text(failed, R.id.download_item_status).startsWith("下载失败"));
        assertEquals("重试", text(failed, R.id.download_item_action));

        byte[] apk = body(20000, 7);
        server.put(HOST, "/appgame/49881.apk", apk, APK);
        failed.findViewById(R.id.download_item_action).performClick();
        waitFor(() -> status(screen, 1, "49881.apk").startsWith("已完成"));
        assertArrayEquals(apk, Files.readAllBytes(file(FIRST).toPath()));
        assertEquals(View.GONE, row(screen, 1, "49881.apk").findViewById(R.id.download_item_action).getVisibility());
    }
}
