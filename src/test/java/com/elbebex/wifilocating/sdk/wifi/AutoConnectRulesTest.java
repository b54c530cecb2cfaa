package com.elbebex.wifilocating.sdk.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.analysis.ConnectReason;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.cache.ApPasswordStore;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.settings.MagicConnectSettings;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The rules of a connect to a hotspot: its configuration, the password that the service gives, why
 * a connect failed and the code that the listener hears for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoConnectRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final List<Integer> failures = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        // the SDK's singletons hold the Application of the test that made them
        for (Class<?> c : new Class<?>[] { SdkConfig.class, ConnectAnalyzer.class, DeviceInfo.class }) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static AccessPoint ap(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = -55;
        return new AccessPoint(result);
    }

    /** An AutoConnectManager whose background steps are stopped, so that a test runs them itself. */
    private AutoConnectManager manager(AccessPoint ap) {
        AutoConnectManager manager = new AutoConnectManager(context, wifi, WifiScanHandler.getInstance(context),
                ConnectAnalyzer.getInstance(context), MagicConnectSettings.getInstance(context));
        manager.release();
        manager.setApInfo(ap);
        manager.setCallback(new ConnectStateListener() {
            public void onConnectStart() {
            }

            public void onConnectSuccess() {
                failures.add(0);
            }

            public void onConnectFailed(int code) {
                failures.add(code);
            }
        });
        return manager;
    }

    @Test
    public void failureReasons() {
        List<DetailedState> refused = Arrays.asList(DetailedState.CONNECTING, DetailedState.AUTHENTICATING,
                DetailedState.DISCONNECTED);
        assertEquals(ConnectReason.ERROR_PWD, ConnectAnalyzer.analyzeReason(refused, 2, 0, 0, 0));
        assertEquals(ConnectReason.AUTH_FAILED, ConnectAnalyzer.analyzeReason(refused, 0, 0, 0, 0));
        assertEquals(ConnectReason.IP_LIMIT, ConnectAnalyzer.analyzeReason(Arrays.asList(DetailedState.AUTHENTICATING,
                DetailedState.OBTAINING_IPADDR, DetailedState.DISCONNECTED), 2, 0, 0, 0));
        assertEquals(ConnectReason.MAC_LIMIT, ConnectAnalyzer.analyzeReason(Arrays.asList(DetailedState.CONNECTING,
                DetailedState.DISCONNECTED), 2, 0, 0, 0));
        assertEquals(ConnectReason.UNKNOWN, ConnectAnalyzer.analyzeReason(new ArrayList<DetailedState>(), 2, 0, 0, 0));
        // the signal outranks the states: missing from the last scan, or weak twice in a row or three times
        assertEquals(ConnectReason.WEAK_SIGNAL, ConnectAnalyzer.analyzeReason(refused, 2, 1, 0, 0));
        assertEquals(ConnectReason.WEAK_SIGNAL, ConnectAnalyzer.analyzeReason(refused, 2, 0, 2, 2));
        assertEquals(ConnectReason.WEAK_SIGNAL, ConnectAnalyzer.analyzeReason(refused, 2, 0, 0, 3));
        assertEquals(ConnectReason.ERROR_PWD, ConnectAnalyzer.analyzeReason(refused, 2, 0, 1, 2));
    }

    /** The failure's error code and the code that ends the connect, with the configuration removed. */
    @Test
    public void failureCodes() {
        AutoConnectManager manager = manager(ap("Cafe", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP]"));
        int[][] codes = { { -2, -13 }, { -5, -14 }, { -6, -15 }, { -3, -12 }, { -15, -12 } };
        for (int[] code : codes) {
            manager.savedNetworkId = wifi.addNetwork(ConnectAnalyzer.buildConfiguration(wifi, manager.apInfo, "password"));
            manager.errorCode = code[0];
            manager.handleConnectFailure();
            assertNull(ConnectAnalyzer.findConfiguration(wifi, "Cafe"));
        }
        // the limits of the hotspot, and Wi-Fi off, end through message 21
        manager.errorCode = -4;
        new BizHandler(manager, Looper.getMainLooper()).handleMessage(Message.obtain(null, 21));
        manager.errorCode = -1;
        new BizHandler(manager, Looper.getMainLooper()).handleMessage(Message.obtain(null, 21));
        assertEquals(Arrays.asList(-13, -14, -15, -12, -12, -12, -10), failures);
    }

    @Test
    public void configurationRules() {
        AccessPoint psk = ap("Cafe", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP]");
        WifiConfiguration config = ConnectAnalyzer.buildConfiguration(wifi, psk, "cafe-password");
        assertEquals("\"Cafe\"", config.SSID);
        assertEquals("\"cafe-password\"", config.preSharedKey);
        assertTrue(ConnectAnalyzer.isValidConfiguration(config, "cafe-password"));
        assertFalse(ConnectAnalyzer.isValidConfiguration(config, "x".repeat(64)));
        String hexKey = "0123456789abcdef".repeat(4);
        assertEquals(hexKey, ConnectAnalyzer.buildConfiguration(wifi, psk, hexKey).preSharedKey);
        // a WPA password shorter than 8 is refused before any configuration
        assertEquals(ConnectResult.INVALID_PASSWORD, manager(psk).connectToAp(psk, "short"));
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        AccessPoint wep = ap("Old", "aa:bb:cc:00:00:03", "[WEP]");
        assertEquals("\"abcde\"", ConnectAnalyzer.buildConfiguration(wifi, wep, "abcde").wepKeys[0]);
        assertEquals("0123456789", ConnectAnalyzer.buildConfiguration(wifi, wep, "0123456789").wepKeys[0]);
        assertFalse(ConnectAnalyzer.isValidConfiguration(ConnectAnalyzer.buildConfiguration(wifi, wep, "abcdef"), "abcdef"));
        assertNull(ConnectAnalyzer.buildConfiguration(wifi, ap("Office", "aa:bb:cc:00:00:04", "[WPA2-EAP-CCMP]"), "secret"));
    }

    /**
     * The service's password, decoded with the device's keys and cut to the length it begins with,
     * is kept for the access point; for one the service does not know, none is kept.
     */
    @Test
    public void passwordFromTheService() throws Exception {
        StubServer server = new StubServer(80, 443);
        server.start();
        try {
            server.put("config.service.example", "/ap/AA:BB:CC:00:00:01", "咖啡 店 2024");
            AccessPoint known = ap("Cafe", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP]");
            AutoConnectManager manager = manager(known);
            manager.queryRemotePassword();
            assertEquals("咖啡 店 2024", ApPasswordStore.getInstance().getPassword(known));
            assertTrue(manager.passwordVerified);

            AccessPoint unknown = ap("Shop", "aa:bb:cc:00:00:02", "[WPA2-PSK-CCMP]");
            manager(unknown).queryRemotePassword();
            assertNull(ApPasswordStore.getInstance().getPassword(unknown));
        } finally {
            server.stop();
        }
    }
}
