package com.elbebex.wifilocating.settings;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;

/**
 * The SDK's settings: whether the full Wi-Fi key app is installed (it then does the job itself),
 * the keys of the requests, kept in the device's InitDevStore, and the hotspot last connected.
 */
public final class MagicConnectSettings {
    /** The full Wi-Fi key app, whose SDK this is. */
    static final String MASTER_KEY_PACKAGE = "com.elbebex.wifilocating";
    private static MagicConnectSettings instance;
    private final Context context;

    private MagicConnectSettings(Context context) {
        this.context = context;
    }

    public static synchronized MagicConnectSettings getInstance(Context context) {
        if (instance == null) {
            instance = new MagicConnectSettings(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isMasterKeyInstalled() {
        try {
            context.getPackageManager().getPackageInfo(MASTER_KEY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An empty key puts the default back (InitDevStore). */
    public void setAk(String ak) {
        DeviceInfo.getInstance(context).getInitDevStore().setAk(ak);
    }

    public void setAi(String ai) {
        DeviceInfo.getInstance(context).getInitDevStore().setAi(ai);
    }

    public void setMk(String mk) {
        DeviceInfo.getInstance(context).getInitDevStore().setMk(mk);
    }

    /** Whether a hotspot was connected through the SDK, and which (prefs magic_connect). */
    public void setEnabled(boolean enabled) {
        context.getSharedPreferences("magic_connect", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", enabled).commit();
    }

    public void setSsid(String ssid) {
        context.getSharedPreferences("magic_connect", Context.MODE_PRIVATE).edit()
                .putString("ssid", ssid).commit();
    }
}
