package com.norrario.player.ui;

import static com.norrario.player.ui.PlayerTestSupport.installCore;
import static com.norrario.player.ui.PlayerTestSupport.media;
import static com.norrario.player.ui.PlayerTestSupport.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norrario.player.IdResources;
import com.norrario.player.model.MediaTrack;
import com.norrario.player.model.VideoGroup2;
import com.norrario.player.model.VideoSource;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.video.VitamioPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        installCore();
        media(60000);
    }

    private static VideoGroup2 group(String type, String... addresses) {
        VideoGroup2 g = new VideoGroup2();
        g.setType(type);
        for (String a : addresses) {
            MediaTrack t = new MediaTrack();
            t.setName(a);
            g.getTracks().add(t);
        }
        return g;
    }

    private static VideoSource video(VideoGroup2 primary, VideoGroup2 secondary, VideoGroup2 fallback) {
        VideoSource v = new VideoSource();
        v.setName("片名");
        v.setUrl("http://v.portal.example/page.html");
        v.setPrimary(primary);
        v.setSecondary(secondary);
        v.setFallback(fallback);
        return v;
    }

    private static VideoPlayerActivity play(VideoSource video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VitamioPlayActivity.class);
        intent.putExtra("VideoModel", video);
        VideoPlayerActivity a = Robolectric.buildActivity(VitamioPlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void playVideoOpensThePlayerOnTheAddress() {
        network(ConnectivityManager.TYPE_WIFI);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationUtils.playVideo(from, "http://data.vod.itc.cn/a.mp4", "标题");
        Intent started = shadowOf(from).getNextStartedActivity();
        VideoPlayerActivity a = Robolectric.buildActivity(VitamioPlayActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(3, a.mVideoView.getPlayState());
        assertEquals("http://data.vod.itc.cn/a.mp4", a.playList.getCurrentUrl());
        assertEquals(View.GONE, a.mBufferingView.getVisibility());
        assertEquals("标题", ((TextView) a.findViewById(IdResources.play_name)).getText().toString());
    }

    @Test
    public void onePressOfThePlayPauseKeyPauses() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity a = play(video(group("normal", "http://a.example/n.mp4"), null, null));
        a.controllView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        a.controllView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals(4, a.mVideoView.getPlayState());
    }

    @Test
    public void trackGroupFollowsNetworkTypeAndMobileAsksFirst() {
        VideoSource v = video(group("normal", "http://a.example/normal.mp4"),
                group("height", "http://a.example/height.mp4"), group("super", "http://a.example/super.mp4"));
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity wifi = play(v);
        assertEquals("http://a.example/super.mp4", wifi.playList.getCurrentUrl());
        assertEquals(3, wifi.mVideoView.getPlayState());

        network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayerActivity mobile = play(v);
        assertEquals("http://a.example/normal.mp4", mobile.playList.getCurrentUrl());
        assertTrue(mobile.mPromptDialog.isShowing());
        assertEquals(0, mobile.mVideoView.getPlayState());
        mobile.mPromptDialog.findViewById(IdResources.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(mobile.mPromptDialog.isShowing());
        assertEquals(3, mobile.mVideoView.getPlayState());

        // secondary is next on Wi-Fi when fallback has no tracks
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity noSuper = play(video(group("normal", "http://a.example/normal.mp4"),
                group("height", "http://a.example/height.mp4"), group("super")));
        assertEquals("http://a.example/height.mp4", noSuper.playList.getCurrentUrl());
    }

    @Test
    public void playErrorDropsQualityThenReportsTheError() throws Exception {
        StubServer server = new StubServer(0);
        server.start();
        try {
            String base = "http://a.example:" + server.getPort();
            network(ConnectivityManager.TYPE_WIFI);
            PlayerTestSupport.unplayable(base + "/bad/normal.mp4", base + "/bad/height.mp4", base + "/bad/super.mp4");
            VideoPlayerActivity a = play(video(group("normal", base + "/bad/normal.mp4"),
                    group("height", base + "/bad/height.mp4"), group("super", base + "/bad/super.mp4")));
            // super fails -> height fails -> normal fails; no redirect for it -> error dialog
            PlayerTestSupport.await(() -> a.errorDialog != null);
            assertEquals(base + "/bad/normal.mp4", a.playList.getCurrentUrl());
            assertTrue(a.errorDialog.isShowing());
            Intent error = lastBroadcast("com.norrario.player.PLAYBACKACTION");
            assertEquals(2, error.getIntExtra("playbacktype", -1));
            assertEquals("http://v.portal.example/page.html", error.getStringExtra("weburl"));
            assertEquals(1, error.getIntExtra("videotype", -1));
            assertTrue(error.getStringExtra("errorDesc").contains(base + "/bad/normal.mp4"));

            a.errorDialog.findViewById(IdResources.cancel).performClick();
            assertTrue(a.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void segmentsPlayInTurnAndTheEndIsBroadcast() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity a = play(video(group("normal", "http://a.example/1.mp4", "http://a.example/2.mp4"), null, null));
        assertEquals("http://a.example/1.mp4", a.playList.getCurrentUrl());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("http://a.example/2.mp4", a.playList.getCurrentUrl());
        Intent done = lastBroadcast("com.norrario.player.PLAYBACKACTION");
        assertEquals(0, done.getIntExtra("playbacktype", -1));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), done.getPackage());
        assertEquals(3, a.mVideoView.getPlayState());
    }

    @Test
    public void losingTheNetworkShowsRetryWhichResumesOnWifi() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity a = play(video(group("normal", "http://a.example/n.mp4"), null, null));
        network(-1);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        View retry = a.getWindow().getDecorView().findViewById(IdResources.net_error_again);
        assertNotNull(retry);
        assertEquals(4, a.mVideoView.getPlayState());

        network(ConnectivityManager.TYPE_WIFI);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        retry.performClick();
        assertNull(a.getWindow().getDecorView().findViewById(IdResources.net_error_again));
        assertEquals(3, a.mVideoView.getPlayState());
    }
}
