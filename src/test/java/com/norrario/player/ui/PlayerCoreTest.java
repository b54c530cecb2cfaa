package com.norrario.player.ui;

import static com.norrario.player.ui.PlayerTestSupport.await;
import static com.norrario.player.ui.PlayerTestSupport.coreDir;
import static com.norrario.player.ui.PlayerTestSupport.media;
import static com.norrario.player.ui.PlayerTestSupport.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.norrario.player.NetBroadcastReceiver;
import com.norrario.player.NetChangeListener;
import com.norrario.player.PlayerApplication;
import com.norrario.player.model.VideoSource;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.video.VitamioPlayActivity;

import io.vov.vitamio.activity.InitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The player core: fetched on a switch to Wi-Fi, or by InitActivity when the player finds it missing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerCoreTest {
    private static final String HOST = "update.player.example";
    private static final byte[] CORE = "player core library".getBytes();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerTestSupport.serverOn(0, 443); // the core's URLs are fixed, and https only
        server.put(HOST, "/core/libvplayer.so", CORE, "application/octet-stream");
        media(60000);
        // the listener list is static, so the Applications of earlier tests are still on it
        NetBroadcastReceiver.mListeners.retainAll(Collections.singleton(RuntimeEnvironment.getApplication()));
        for (File f : coreDir().listFiles()) {
            f.delete();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answer(String md5) {
        server.put(HOST, "/api/downloadPlayer.php", "{\"status\":true,\"data\":{\"cpuType\":\"all\",\"md5\":\""
                + md5 + "\",\"downLoadUrl\":\"" + HOST + "/core/libvplayer.so\"}}");
    }

    private static String md5(byte[] b) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
    }

    @Test
    public void switchToWifiReachesListenersAndFetchesTheCore() throws Exception {
        answer(md5(CORE));
        final List<Integer> types = new ArrayList<Integer>();
        NetChangeListener listener = (last, now) -> types.add(now);
        PlayerApplication.registerNetEventListener(listener);
        network(ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final File core = new File(coreDir(), "libvplayer.so");
        await(core::exists);
        PlayerApplication.unregisterNetEvent(listener);

        assertEquals("[" + ConnectivityManager.TYPE_WIFI + "]", types.toString());
        assertEquals(CORE.length, core.length());
        assertFalse(new File(coreDir(), "libvplayer.so.tmp").exists());
        String form = new String(server.posted(HOST, "/api/downloadPlayer.php").get(0));
        assertTrue(form, form.contains("appName=ExampleBrowser") && form.contains("requireVedioVersion=2.0"));
    }

    @Test
    public void missingCoreOnWifiIsFetchedByInitActivityAndThePlayerComesBack() throws Exception {
        answer(md5(CORE));
        network(ConnectivityManager.TYPE_WIFI);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ApplicationUtils.playVideo(from, "http://data.vod.itc.cn/a.mp4", "标题");
        VideoPlayerActivity player = Robolectric.buildActivity(VitamioPlayActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(player.isFinishing());
        Intent init = shadowOf(player).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), init.getComponent().getClassName());

        final InitActivity loader = Robolectric.buildActivity(InitActivity.class, init).setup().get();
        await(loader::isFinishing);
        Intent back = shadowOf(loader).getNextStartedActivity();
        assertEquals(VitamioPlayActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("fromVitamioInitActivity", false));
        assertEquals("标题", ((VideoSource) back.getSerializableExtra("VideoModel")).getName());
        assertTrue(new File(coreDir(), "libvplayer.so").exists());

        VideoPlayerActivity again = Robolectric.buildActivity(VitamioPlayActivity.class, back).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3, again.mVideoView.getPlayState());
    }

    @Test
    public void coreWithAWrongChecksumIsDroppedAndTheFailureBroadcast() throws Exception {
        answer("0123456789abcdef0123456789abcdef");
        network(ConnectivityManager.TYPE_WIFI);
        Intent init = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class);
        final InitActivity loader = Robolectric.buildActivity(InitActivity.class, init).setup().get();
        await(loader::isFinishing);

        assertEquals(0, coreDir().list().length);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.norrario.player.FAILLOADCOREACTION", sent.get(sent.size() - 1).getAction());
    }
}
