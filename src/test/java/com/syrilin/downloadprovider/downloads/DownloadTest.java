package com.syrilin.downloadprovider.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.daohangforwifibrowser.R;
import com.syrilin.download.DownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Downloads from the browser: the confirm dialog, the download provider and the worker service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadTest {

    private static final String HOST = "apps.gamecenter.example";
    private StubServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        // free space for the folders DownloadHelpers picks
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(app.getCacheDir(), 1000, 1000, 1000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String url(String path) {
        return "http://" + HOST + ":" + server.getPort() + path;
    }

    /** Runs the service the provider started, as the system would, until the download finishes. */
    private void runStartedService(String url) throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the download service is started", started);
        Robolectric.buildService(DownloadWorkerService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 250; i++) {
            int status = DownloadHelpers.getDownloadStatus(app, url);
            if (status == 8 || status == 16) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private Cursor row(String url) {
        Cursor c = app.getContentResolver().query(DownloadsContract.CONTENT_URI,
                new String[] { "status", "_data", "current_bytes", "total_bytes" }, "uri = ?",
                new String[] { url }, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            in.read(data);
        } finally {
            in.close();
        }
        return data;
    }

    @Test
    public void browserDownloadRunsToCompletion() throws Exception {
        byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server.put(HOST, "/files/game.apk", body, "application/vnd.android.package-archive");
        String url = url("/files/game.apk");

        DownloadHelpers.confirmDuplicateDownload(activity, url, body.length, null,
                "application/vnd.android.package-archive");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);
        dialog.findViewById(R.id.confirm).performClick();
        runStartedService(url);

        Cursor c = row(url);
        assertEquals(200, c.getInt(0));
        File file = new File(c.getString(1));
        assertEquals("game.apk", file.getName());
        assertEquals(body.length, c.getLong(2));
        assertEquals(body.length, c.getLong(3));
        c.close();
        assertArrayEquals(body, read(file));
    }

    @Test
    public void aTitleWithoutExtensionTakesTheOneOfTheUrlsPath() throws Exception {
        server.put(HOST, "/files/game.apk", new byte[100], "application/vnd.android.package-archive");
        String url = url("/files/game.apk") + "?from=nav";
        DownloadHelpers.enqueueDownload(app, "游戏", url);
        runStartedService(url);
        Cursor c = row(url);
        assertEquals(200, c.getInt(0));
        assertEquals("游戏.apk", new File(c.getString(1)).getName());
        c.close();
    }

    @Test
    public void aFailedRequestEndsWithItsHttpStatus() throws Exception {
        String url = url("/files/missing.apk");
        DownloadHelpers.enqueueDownload(app, "missing.apk", url);
        runStartedService(url);
        Cursor c = row(url);
        assertEquals(404, c.getInt(0));
        c.close();
        assertEquals(16, DownloadHelpers.getDownloadStatus(app, url));
    }

    @Test
    public void duplicatesAreDetected() throws Exception {
        String url = url("/files/a.apk");
        DownloadHelpers.enqueueDownload(app, "a.apk", url);

        // still waiting: only a toast, no dialog
        DownloadHelpers.confirmDuplicateDownload(activity, url, 10, null, null);
        assertEquals("已经在下载列表中", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // baidu links count as the same download when their fid= parts agree
        String baidu = "http://pan.baidu.com/share/link?fid=9&t=1";
        DownloadHelpers.enqueueDownload(app, "b.apk", baidu);
        ShadowToast.reset();
        DownloadHelpers.confirmDuplicateDownload(activity, "http://pan.baidu.com/share/link?fid=9&t=2", 10, null, null);
        assertEquals("已经在下载列表中", ShadowToast.getTextOfLatestToast());

        // finished: "file exists"; its confirm drops the old row and offers the download again
        ContentValues done = new ContentValues();
        done.put("status", 200);
        app.getContentResolver().update(DownloadsContract.CONTENT_URI, done, "uri = ?", new String[] { url });
        DownloadHelpers.confirmDuplicateDownload(activity, url, 10, null, null);
        Dialog exists = ShadowDialog.getLatestDialog();
        assertEquals("文件已存在", shadowOf(exists).getTitle().toString());
        exists.findViewById(R.id.confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        Cursor c = new DownloadManager(app).query(new DownloadQuery());
        assertEquals(1, c.getCount()); // only the baidu row is still listed
        c.close();
    }
}
