package com.norrario.player.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

/** Network, player core and media set-up shared by the player's tests. */
public class PlayerTestSupport {

    /** ConnectivityManager.TYPE_WIFI, TYPE_MOBILE (3G) or -1 for no network */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    public static File coreDir() {
        return RuntimeEnvironment.getApplication().getDir("vitamio", Context.MODE_PRIVATE);
    }

    public static void installCore() throws Exception {
        new File(coreDir(), "libvplayer.so").createNewFile();
    }

    /** every address plays for durationMs */
    public static void media(final int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** these addresses can't be opened */
    public static void unplayable(String... urls) {
        for (String url : urls) {
            ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unplayable"));
        }
    }

    /** the stand-in server on these ports (for fixed URLs; tlsPort -1: no https), waiting while another run on this machine holds them */
    public static StubServer serverOn(int port, int tlsPort) throws Exception {
        for (int i = 0; ; i++) {
            try {
                StubServer server = new StubServer(port, tlsPort);
                server.start();
                return server;
            } catch (BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** runs the main looper until the condition holds (background threads may be working) */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
