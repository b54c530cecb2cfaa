package com.norrario.player.ui;

import static com.norrario.player.ui.PlayerTestSupport.await;
import static com.norrario.player.ui.PlayerTestSupport.installCore;
import static com.norrario.player.ui.PlayerTestSupport.media;
import static com.norrario.player.ui.PlayerTestSupport.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalVideosActivityTest {

    @Test
    public void scansStorageForVideosAndItsButtonPlaysTheTestStream() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        new File(sd, "Movies").mkdirs();
        new File(sd, "Movies/clip.MP4").createNewFile();
        new File(sd, "Movies/.hidden.mp4").createNewFile();
        new File(sd, "notes.txt").createNewFile();
        installCore();
        media(60000);
        network(ConnectivityManager.TYPE_WIFI);

        // the launcher lists the player's own entry beside the app's and starts it from there
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent launch = null;
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.equals(LocalVideosActivity.class.getName())) {
                launch = new Intent(main).setClassName(app, entry.activityInfo.name);
            }
        }
        assertNotNull(launch);
        final LocalVideosActivity screen = Robolectric.buildActivity(LocalVideosActivity.class, launch).setup().get();
        Field f = LocalVideosActivity.class.getDeclaredField("videoItems");
        f.setAccessible(true);
        final List<?> found = (List<?>) f.get(screen);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, found.size());

        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getPackageName(), started.getComponent().getPackageName());
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(started.getStringExtra("path"), player.playList.getCurrentUrl());
        assertEquals(1, player.playList.size());
        assertEquals(3, player.mVideoView.getPlayState());
        assertFalse(player.isFinishing());
    }
}
