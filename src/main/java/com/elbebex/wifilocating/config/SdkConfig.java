package com.elbebex.wifilocating.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.torvelia.usbhelper.CryptoUtil;
import com.torvelia.usbhelper.DeviceInfo;

/**
 * What the SDK's requests tell about the app and the device, and the dhid the service registered
 * the device under (prefs wifi_sdk, shared with the fenrovio DeviceInfo's dhid store).
 */
public final class SdkConfig {
    private static SdkConfig instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SdkConfig(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("wifi_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SdkConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SdkConfig(context.getApplicationContext());
        }
        return instance;
    }

    public boolean hasDhid() {
        return !TextUtils.isEmpty(getDhid());
    }

    public String getDhid() {
        return preferences.getString("dhid", "");
    }

    public void setDhid(String dhid) {
        preferences.edit().putString("dhid", dhid).commit();
    }

    /** No user account: the service knows the device alone. */
    public String getUhid() {
        return "";
    }

    public String getImei() {
        return DeviceInfo.getImei(context);
    }

    public int getScreenLong() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public int getScreenShort() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The SIM operator (MCC and MNC), "" without a SIM. */
    public String getSim() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimOperator();
        return sim == null ? "" : sim;
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getAppVersionCode() {
        PackageInfo info = packageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    /** md5 of the app's signing certificate, "" when the package has none. */
    public String getAppSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        Signature[] signatures = info == null ? null : info.signatures;
        return signatures == null || signatures.length == 0 ? "" : CryptoUtil.md5(signatures[0].toCharsString());
    }

    /** The app's channel, the UMENG_CHANNEL meta-data; "" when the manifest names none. */
    public String getChannelId() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
