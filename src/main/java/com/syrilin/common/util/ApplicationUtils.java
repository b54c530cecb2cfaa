/*
 * Static helpers for an Android browser app: screen metrics, dialogs and popups, a night-mode
 * overlay, network checks, preference flags, launcher shortcuts, file downloads into the offline
 * cache, search suggestions, and intents that reopen the main activity. The only shared mutable
 * state is the click timestamp used by isRapidClick and the cached version code. Shortcut
 * detection runs createShortcutsIfNeeded → hasShortcut → getForegroundHomePackage and
 * getLauncherAuthority, then queries the launcher's favorites provider. Downloads run downloadFile
 * → getFileNameFromUrl → saveStreamToFile. The preference getters that take a SharedPreferences
 * fall back to the default preferences when it is null, while the set… methods that take one
 * always write to the default preferences.
 */
package com.syrilin.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syrilin.DaoHangActivity;
import com.syrilin.DaohangApplication;
import com.syrilin.browser.AdRuleUpdater;
import com.syrilin.browser.urlenter.SuggestionItem;
import com.syrilin.common.AppConfig;
import com.syrilin.common.StoragePaths;
import com.syrilin.common.http.HttpClientManager;
import com.syrilin.common.js.AdBlockApi;
import com.syrilin.module.novel.NovelPluginManager;
import com.syrilin.module.video.VitamioPlayActivity;
import com.syrilin.widget.CustomDialog;
import com.syrilin.widget.PopupActionListener;
import com.syrilin.widget.PopupContentView;
import com.daohangforwifibrowser.R;
import com.norrario.player.model.MediaTrack;
import com.norrario.player.model.VideoGroup2;
import com.norrario.player.model.VideoSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class ApplicationUtils {
	private static String logTag = "ApplicationUtils";
	/**
	 * Holds -1 until getVersionCode has read the version successfully once; after that every call
	 * returns this value without asking PackageManager again.
	 */
	private static int cachedVersionCode = -1;

	/**
	 * One timestamp for the whole process, so isRapidClick debounces across every caller, not per
	 * button; 0 means no click has been accepted yet.
	 */
	private static long lastClickTime=0;

	/**
	 * Reads the density factor from the activity's default display, e.g. 1.5 on a 240 dpi screen.
	 */
	public static float getScreenDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * Uses the application context's resources, so it does not depend on any activity being alive;
	 * the DisplayMetrics created above is not used for the result.
	 */
	public static int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		Context mContext = DaohangApplication.getAppContext();
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Adds 0.5 before truncating so the result is rounded to the nearest pixel, e.g. 3 dp at
	 * density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public static int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	/**
	 * 判断按钮是否连续点击
	 */
	public static boolean isRapidClick(){
		boolean res;
		long currentTime=System.currentTimeMillis();
		// The gap is measured from the last accepted click, not the last call. Example: accepted
		// at 5000 ms, calls at 5400 and 5900 return true, a call at 6100 (gap 1100) returns false
		// and becomes the new reference. A gap of 0 or less also counts as not rapid.
		long timeD=currentTime-lastClickTime;
		if(0<timeD && timeD <1000){
			res=true;
		}else{
			// The timestamp moves only when a click is accepted, so steady tapping every 500 ms
			// still lets one tap through roughly each second.
			lastClickTime=currentTime;
			res=false;
		}
		return res;
	}

	/**
	 * The context argument is ignored; the width always comes from the application context.
	 */
	public static int getScreenWidth(Context context) {
		return getScreenWidth();

	}

	/**
	 * 显示一个自定义弹出框
	 * 
	 * @param context
	 * @param message
	 * @param positiveText
	 * @param confirmColorResId
	 * @param listener
	 */
	public static CustomDialog showCustomDialog(Context context, String message,
			int positiveText, int confirmColorResId, View.OnClickListener listener) {
		// Night styling follows the reader night-mode preference. positiveText is a string
		// resource id, resolved here. confirmColorResId and listener are passed on to the dialog
		// unchanged. The dialog is shown before its text and listener are set, and it is returned
		// so callers can dismiss it.
		CustomDialog d = new CustomDialog(context);
		d.setNightMode(isNightModeOn(context));
		d.show();
		d.setMessageText(message);
		d.setConfirmText(context.getString(positiveText));
		d.setConfirmTextColor(confirmColorResId);
		d.setConfirmListener(listener);
		return d;
	}


	@SuppressLint("NewApi")
	public static CharSequence getClipboardText(Context context, CharSequence clipboardText) {
		try {
			// Before API 11 only the plain-text clipboard service exists; from API 11 the ClipData
			// service is used. If the clip is empty, or any call throws, the clipboardText
			// argument comes back unchanged as the default.
			if (getSdkVersion() < 11) {
					ClipboardManager cmb = (ClipboardManager)
					context.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboardText = cmb.getText();
			} else {
				android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = cmb.getPrimaryClip();
				if (null != clipData && clipData.getItemCount() > 0) {
					// Takes the last item of the primary clip when it holds several.
					ClipData.Item item = clipData.getItemAt(clipData.getItemCount() - 1);
					clipboardText = item.getText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clipboardText;
	}

	/**
	 * Writes the stream into the offline cache directory under the name spec and returns the file
	 * path. mkdir creates only the last directory level. The input stream is closed on every path,
	 * including the rejection below.
	 */
	private static String saveStreamToFile(InputStream inputStream, String spec)
			throws IOException {
		File folder = new File(StoragePaths.offlineCacheDir);
		if (!folder.exists()) {
			folder.mkdir();
		}
		File file = new File(StoragePaths.offlineCacheDir + spec);
		// A separator is appended before the prefix test so that a name resolving to a sibling
		// such as "cache2" is not accepted as lying inside "cache"; a spec like "../x"
		// canonicalises outside the folder and throws IOException.
		String basePath = folder.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(basePath)) {
			inputStream.close();
			throw new IOException("Invalid file name: " + spec);
		}
		byte[] buffer = new byte[1024];
		int length = -1;
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			while ((length = inputStream.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} finally {
			// Nested finally blocks close the output first and then the input, even when a write
			// or the first close throws.
			try {
				if (os != null) {
					os.close();
				}
			} finally {
				inputStream.close();
			}
		}
		return file.getPath();
	}

	/**
	 * Returns "" when the manifest has no meta-data or no such key.
	 */
	public static String getMetaData(String key) throws NameNotFoundException {
		ApplicationInfo appInfo = DaohangApplication.getAppContext().getPackageManager()
				.getApplicationInfo(
						DaohangApplication.getAppContext().getPackageName(),
						PackageManager.GET_META_DATA);
		String metaData = "";
		if (appInfo != null && (appInfo.metaData != null)) {
			if (appInfo.metaData.containsKey(key)) {
				metaData = appInfo.metaData.getString(key);
				// Numeric manifest meta-data is stored in the Bundle as an integer, so getString
				// yields null; the int is read instead, e.g. a value of 123 is returned as "123".
				if (TextUtils.isEmpty(metaData)) {
					metaData = String.valueOf(appInfo.metaData.getInt(key));
				}
			}

		}
		return metaData;
	}

	/**
	 * Shows a full-screen PopupContentView centred over the activity's decor view; the content
	 * view gets a reference to the window so it can dismiss itself.
	 */
	public static void showPopupWindow(final Activity activity,
			PopupActionListener Listener, Boolean isExit) {

		final PopupWindow popupWindow;
		popupWindow = new PopupWindow(activity);

		PopupContentView popView = new PopupContentView(activity);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		popView.setPop(popupWindow);

		popupWindow.setContentView(popView);
		// Giving the popup a background drawable lets outside touches and the back key dismiss it
		// together with setOutsideTouchable and setFocusable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		popupWindow.setFocusable(true);

		if (Listener != null) {
			// When a listener is given, dismissal goes through PopupDismissListener with isExit;
			// with a null listener dismissal has no callback.
			popupWindow.setOnDismissListener(new PopupDismissListener(Listener, isExit));
		}

		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);

	}

	/**
	 * toggle night mode: adds a translucent overlay view to the window, or removes it.
	 * 
	 * @param activity
	 * @param isNightMode
	 * @param nightView
	 */
	@SuppressLint("NewApi")
	public static final void toggleNightOverlay(Activity activity,
			Boolean isNightMode, View nightView) {
		// Does nothing for a null or finishing activity, where adding a window view would fail.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		WindowManager window = (WindowManager) activity.getWindowManager();
		if (isNightMode) {
			// The overlay fills the window and is neither focusable nor touchable, so input passes
			// through to the content underneath; alpha 0.5 dims instead of hiding it.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			nightView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.color.night_color));
			nightView.setId(R.id.night_view);
			params.alpha = 0.5f;
			nightView.postInvalidate();
			try {
				// Adding a view that is already attached throws; the exception is caught and only
				// printed, leaving the existing overlay in place.
				window.addView(nightView, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// Removes the overlay only when it is attached to a parent, so repeated off calls or a
			// null view are no-ops.
			if (nightView == null || nightView.getParent() == null) {
				return;
			} else {
				window.removeView(nightView);
			}
		}
	}

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkAvailable(boolean tip2User) {
		// Unlike isNetworkConnected, this scans every network reported by getAllNetworkInfo and
		// succeeds on the first in state CONNECTED. If the application object is null it returns
		// false with no toast.
		boolean isNetworkAvailable = false;
		Context context = DaohangApplication.getApplication();
		if (context != null){
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm != null){
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							isNetworkAvailable = true;
							break;
						}
					}
				}
			}
			
			// The toast appears only when the caller asks for it and no network was found.
			if(tip2User && !isNetworkAvailable) {
				ToastUtils.showToastResource(context, R.string.no_network);
			}
		}
		return isNetworkAvailable;
	}

	/**
	 * Offers the file through a chooser as an image stream with fixed text and subject; when no
	 * activity can handle the intent, the exception is swallowed and nothing happens.
	 */
	public static void shareImage(Activity context, String fileName) {
		File file = new File(fileName);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String cont = "分享";
		String sub = "分享";
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		shareIntent.putExtra(Intent.EXTRA_TEXT, cont);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
		shareIntent.setType("image/*");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(Intent.createChooser(shareIntent, "分享"));
		} catch (ActivityNotFoundException e) {

		}
	}

	public static int[] getLocationOnScreen(View view) {
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		return loc;
	}

	/**
	 * The Handler binds to the calling thread's Looper, so this must be called on a Looper thread;
	 * a delay of 0 still defers DelayedStartTask until the current message has finished.
	 */
	public static void postDelayedStart(final Activity context, boolean delay) {
		new Handler().postDelayed(new DelayedStartTask(context, delay), 0);
	}

	/**
	 * commit writes synchronously, so the value is on disk when this returns;
	 * getAutoQuerySuccessDate reads the same key.
	 */
	public static void setAutoQuerySuccessDate(Context context, SharedPreferences preferences,
			String valueStr) {
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		SharedPreferences share = getDefaultPreferences(context);
		share.edit().putString("free_wifi_auto_query_success_date", valueStr)
				.commit();
	}

	public static void setWifiFirstStartGuide(Context context, SharedPreferences preferences,
			boolean valueStr) {
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		SharedPreferences share = getDefaultPreferences(context);
		share.edit().putBoolean("wifi_first_start_guide", valueStr).commit();
	}

	public static void setNewsTop(Context context, SharedPreferences preferences,
			boolean valueStr) {
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		SharedPreferences share = getDefaultPreferences(context);
		share.edit().putBoolean("news_top", valueStr).commit();
	}

	/**
	 * Finishes the activities above DaoHangActivity on the app's ActivityStack first, then sends
	 * it the tab name with the push flag.
	 */
	public static void openMainTab(Context context, String tabName) {
		ActivityStack.getInstance().finishAbove(
				DaoHangActivity.class);
		startMainActivityWithTab(context, tabName);
	}

	/**
	 * Asks the launcher to add a home-screen shortcut via broadcast; "duplicate" false requests no
	 * second copy with the same name.
	 */
	public static void addShortcut(Context context, String title, Class<?> startClass,
			int drawable_id) {
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		addShortcutIntent.putExtra("duplicate", false);
		Intent shortcutIntent = null;

		// The main activity gets a launcher-style MAIN intent with NEW_TASK and
		// RESET_TASK_IF_NEEDED, so tapping the shortcut resumes the existing task like the app
		// icon; other classes get a plain VIEW intent.
		if (startClass.equals(DaoHangActivity.class)) {
			shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.setComponent(new ComponentName(context, DaoHangActivity.class));
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		} else {
			shortcutIntent = new Intent(Intent.ACTION_VIEW);
			shortcutIntent.setClass(context, startClass);
		}

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
				context, drawable_id);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		context.sendBroadcast(addShortcutIntent);
	}

	/**
	 * Wraps the address as one track in a group named "normal", sets it as the primary group of a
	 * titled VideoSource, and passes it to the player activity under the extra "VideoModel".
	 */
	public static void playVideo(Context context,String videoAddress,String videoTitle) {
		Log.d(logTag, "videoAddress:" + videoAddress);
		VideoSource video = new VideoSource();
		VideoGroup2 videoGroup = new VideoGroup2();
		MediaTrack mediaTrack = new MediaTrack();
		mediaTrack.setName(videoAddress);
		videoGroup.setName("normal");
		videoGroup.getTracks().add(mediaTrack);
		video.setName(videoTitle);
		video.setPrimary(new VideoGroup2());
		video.setPrimary(videoGroup);

		Intent i = new Intent();
		i.setClass(context, VitamioPlayActivity.class);
		i.putExtra("VideoModel", video);
		context.startActivity(i);
	}

	/**
	 * 查询桌面的快捷方式数据，判断快捷方式是否已存在
	 */
	public static boolean hasShortcut(Context context, String toolsTitle, String browserTitle,
			String browserActivityInfo, boolean hasVideo) {
		boolean result = false;
		// A null browserActivityInfo is reported as an existing shortcut, so callers treat it as
		// already present and create nothing.
		if(browserActivityInfo==null){
			result = true;
		}else{
	
			// The favorites table is reached through the authority of the current home app's
			// protected provider; when none is found the result stays false.
			String authority = getLauncherAuthority(context, getForegroundHomePackage(context));
			if (authority != null) {
				Uri CONTENT_URI = Uri.parse("content://" + authority + "/favorites?notify=true");
	
				Cursor cursor = null;
				try {
					if (!hasVideo) {
						cursor = context.getContentResolver().query(CONTENT_URI,
								new String[] { "title", "iconPackage" },
								"(title=? and iconPackage=?) or (title=? and iconPackage=?)",
								new String[] { toolsTitle, getAppPackageName(context),
										browserTitle, browserActivityInfo }, null);
					} else {
						cursor = context.getContentResolver().query(CONTENT_URI,
								new String[] { "title", "iconPackage" },
								"(title=? and iconPackage=?) or (title=? and iconPackage=?)",
								new String[] { toolsTitle, getAppPackageName(context) }, null);
					}
	
					// Any matching row counts as present; query failures are printed and also give
					// false.
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							result = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						try {
							cursor.close();
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Checks three shortcuts; passing "" instead of null for browserActivityInfo makes the last
	 * two actually query the launcher.
	 */
	public static void createShortcutsIfNeeded(Context context, boolean needCreateShortut,
			boolean isNetGuiding) {
		if (needCreateShortut) {
			boolean bdShortcut = hasShortcut(context,
					context.getString(R.string.app_shortcut_baidu), "百度", "com.browser2345", false);
			boolean zsShortcut = hasShortcut(context, context.getString(R.string.zhushou_icon_name),
					"", "", false);
			boolean daohangShortcut = ApplicationUtils.hasShortcut(context,
					context.getString(R.string.app_name), "", "", true);
			// Waits 10 s while the first-start guide flag is still true, which is its default when
			// unset, otherwise 3 s before ShortcutCheckTask runs.
			int hasTime = 3000;
			if (ApplicationUtils.isWifiFirstStartGuide(context, null)) {
				hasTime = 10000;
			}
			// The task is posted only when at least one of the three shortcuts is missing.
			if (!(bdShortcut && daohangShortcut && zsShortcut)) {
				new Handler().postDelayed(new ShortcutCheckTask(daohangShortcut, context,
						bdShortcut), hasTime);
			}

		}
	}

	/**
	 * The key carries the version code, so the flag resets with each new version, e.g. version 57
	 * reads "first_open_default_browser_code57" and is true until cleared for 57.
	 */
	public static boolean isFirstOpenDefaultBrowser(Context context, SharedPreferences preferences) {
		boolean isFirst = true;
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		if (preferences != null) {
			isFirst = preferences.getBoolean(
					"first_open_default_browser_code" + getVersionCode(context),
					true);
		}
		return isFirst;
	}

	/**
	 * Unlike the set… methods, this writes to the preferences passed in when they are non-null.
	 */
	public static void clearFirstOpenDefaultBrowser(Context context, SharedPreferences preferences) {
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		if (preferences != null) {
			preferences
					.edit()
					.putBoolean(
							"first_open_default_browser_code"
									+ getVersionCode(context), false).commit();
		}
	}

	/**
	 * Same pattern as openMainTab: activities above DaoHangActivity are finished before it is
	 * reopened on the news tab.
	 */
	public static void clearAndOpenNews(Context context) {
		ActivityStack.getInstance().finishAbove(DaoHangActivity.class);
		openNewsTab(context);
	}

	public static void clearAndOpenMain(Context context) {
		ActivityStack.getInstance().finishAbove(DaoHangActivity.class);
		openMainActivity(context);
	}

	/**
	 * Collects the package of every activity that answers the HOME intent, i.e. every installed
	 * launcher; the list may contain duplicates.
	 */
	private static List<String> getLauncherPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		PackageManager packageManager = context.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN");
		localIntent.addCategory("android.intent.category.HOME");
		List<ResolveInfo> localList = packageManager.queryIntentActivities(localIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < localList.size(); i++) {
			packages.add(localList.get(i).activityInfo.packageName);
		}
		return packages;
	}

	/**
	 * Returns the package of the top activity of the first listed task whose top or base activity
	 * belongs to a launcher, or null when none match among up to 100 tasks.
	 */
	public static String getForegroundHomePackage(Context context) {
		List<String> packages = getLauncherPackages(context);
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo l : list) {
			for (String p : packages) {
				if (l.topActivity.getPackageName().equals(p)
						|| l.baseActivity.getPackageName().equals(p)) {
					return l.topActivity.getPackageName();
				}
			}
		}
		return null;
	}

	/** 查找启动器中受读写权限保护的content provider的authority */
	public static String getLauncherAuthority(Context context, String packageName) {
		String[] possibleAuthorities = { "com.android.launcher.permission.READ_SETTINGS",
				"com.huawei.android.launcher.permission.READ_SETTINGS",
				"com.android.launcher2.permission.READ_SETTINGS",
				"com.android.launcher3.permission.READ_SETTINGS",
				"com.htc.launcher.permission.READ_SETTINGS",
				"com.huawei.launcher2.permission.READ_SETTINGS",
				"com.huawei.launcher3.permission.READ_SETTINGS",
				"com.lenovo.launcher.permission.READ_SETTINGS",
				"com.lge.launcher.permission.READ_SETTINGS",
				"com.mediatek.launcherplus.permission.READ_SETTINGS",
				"com.sonyericsson.homescreen.permission.READ_SETTINGS",
				"com.oppo.launcher.permission.READ_SETTINGS",
				"com.google.android.launcher.permission.READ_SETTINGS",
				"com.iLoong.permission.READ_SETTINGS",
				"com.huaqin.launcherEx.permission.READ_SETTINGS" };
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns null when the package is not found or has no providers; otherwise the first
		// provider, in the package's order, whose read or write permission matches any listed
		// permission wins.
		if (packageInfo != null) {
			if (packageInfo.providers != null) {
				for (ProviderInfo provider : packageInfo.providers) {
					for (String permission : possibleAuthorities) {
						if (permission.equals(provider.readPermission)
								|| permission.equals(provider.writePermission)) {
							return provider.authority;
						}
					}
				}
			}
		}
		return null;
	}

	/** 下载文件，文件名自动获取 */
	public static String downloadFile(String urlStr) {
		// Returns the saved file's path or null on any failure; only the connect timeout is set,
		// at 3 s.
		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(3000);
			InputStream stream = conn.getInputStream();
			// getFileNameFromUrl opens its own second connection to read the header; the name it
			// returns must also pass saveStreamToFile's directory check.
			return saveStreamToFile(stream, getFileNameFromUrl(urlStr));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Starts BackgroundWorkThread for the activity and returns at once.
	 */
	public static void startBackgroundWork(Activity activity) {
		new BackgroundWorkThread(activity).start();
	}

	/**
	 * Prefers a name from the Content-Disposition header, else the last URL path segment. Header
	 * example: 'attachment; filename="Report.pdf"' is lowercased, cut after "filename" plus one
	 * character, and stripped of quotes, giving "report.pdf".
	 */
	public static String getFileNameFromUrl(String url) {
		try {
			URL myUrl = new URL(url);
			URLConnection conn = myUrl.openConnection();
			String attachment = conn.getHeaderField("Content-Disposition");
			if (null != attachment) {
				String lowecase = attachment.toLowerCase();
				int filenameIndex = lowecase.indexOf("filename");
				if (-1 != filenameIndex) {
					// The header branch returns the lowercased text, so the original case of the
					// name is lost.
					String filenameValue = lowecase.substring(filenameIndex
							+ "filename".length() + 1, lowecase.length());
					filenameValue = filenameValue.replace("'", "").replace("\"", "")
							.replace("%20", " ");
					return decodeUrl(filenameValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int lastSep = url.lastIndexOf("/");
		String name = url.substring(lastSep + 1);
		int i = name.indexOf("?");
		if (i > 0) {
			name = name.substring(0, i);
		}
		name = decodeUrl(name.replace("%20", " ").replace("'", "").replace("\"", ""));
		return name;
	}

	/**
	 * URL解码
	 */
	public static String decodeUrl(String s) {
		// null gives ""; input that fails to decode, such as "%zz", is returned unchanged.
		// URLDecoder also turns '+' into a space.
		String ret = "";
		if (s == null)
			return ret;
		try {
			s = URLDecoder.decode(s, "utf-8");
		} catch (Exception e) {

		}
		return s;
	}

	/** 获取包名 */
	public static String getAppPackageName(Context context) {
		// Returns "" if the package lookup fails.
		String packageName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	/** 获取版本程序号 */
	public static int getVersionCode(Context context) {
		// The -1 sentinel means not loaded; the lookup time is logged at debug level.
		if(cachedVersionCode == -1) {
			try {
				long startTs = System.currentTimeMillis();
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				int versionCode = info.versionCode;
				cachedVersionCode = versionCode;
				long timeConsumed = System.currentTimeMillis() - startTs;
				Log.d(logTag, "versionCode  time] " + "：" + timeConsumed);
				return versionCode;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			// On failure 1 is returned and nothing is cached, so the next call tries again.
			return 1;
		} else {
			return cachedVersionCode;
		}
	}

	/** 获取版本名 */
	public static String getVersionName(Context context) {
		// Returns "" when the lookup fails; versionName itself may be null if the manifest sets
		// none.
		String versionName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Runs on the calling thread in this order: optionally copy the rules, check for a rule
	 * update, then parse the main, extension and whitelist rules.
	 */
	public static void initAdBlock(Activity context, boolean copyRules) {
		AdBlockApi mAdBlockApi = AdBlockApi.getInstance();
		if (copyRules) {
			mAdBlockApi.copyRules(context);
		}
		AdRuleUpdater updater = AdRuleUpdater.getInstance(context);
		updater.checkRuleUpdate(mAdBlockApi);

		mAdBlockApi.parseFile(context);
		mAdBlockApi.parseExtFile(context);
		mAdBlockApi.parseWhiteRules(context);
	}

	static void showConfirmDialog(Context context, String name, Class<?> startClass,
			int drawable_id, int msgId) {
		// A dialog cannot be shown on a finishing activity, so the method returns without doing
		// anything; a confirm tap is handled by DialogConfirmListener with the shortcut data.
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		CustomDialog d = new CustomDialog(context);
		d.show();
		d.setNightMode(isNightModeOn(context));
		d.setMessage(msgId);
		d.setConfirmText(context.getString(R.string.ok));
		d.setConfirmTextColor(R.color.dialog_text_color_blue);
		d.setConfirmListener(new DialogConfirmListener(d, context, name, startClass, drawable_id));
	}

	/**
	 * Returns commit's result, true only when the write reached storage; isNightModeOn and
	 * isReaderNightMode read this key.
	 */
	public static boolean setReaderNightMode(Context context, boolean nightMode) {
		boolean result = false;
		SharedPreferences share = getDefaultPreferences(context);
		result = share.edit().putBoolean("reader_mode_night_53", nightMode).commit();
		return result;
	}
	
	private static boolean isNightModeOn(Context context){
		return getDefaultPreferences(context).getBoolean(
				"reader_mode_night_53", false);
	}

	public static boolean isReaderNightMode(Context context) {

		return getDefaultPreferences(context).getBoolean(
				"reader_mode_night_53", false);
	}

	/**
	 * Defaults to true when the key was never written, so the guide counts as pending until
	 * setWifiFirstStartGuide stores false.
	 */
	public static boolean isWifiFirstStartGuide(Context context, SharedPreferences preferences) {
		boolean isFirst = false;
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		if (preferences != null) {
			isFirst = preferences.getBoolean("wifi_first_start_guide", true);
		}
		return isFirst;
	}

	public static String getAutoQuerySuccessDate(Context context, SharedPreferences preferences) {
		String result = "";
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		if (preferences != null) {
			result = preferences.getString("free_wifi_auto_query_success_date", "");
		}
		return result;
	}

	/**
	 * Checks only the active network: true when it is connected and of WiFi type.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	public static boolean isMobileConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			return true;
		}
		return false;
	}

	/**
	 * Despite the shared name, this overload checks only the active network, while the boolean
	 * overload scans all networks and can show a toast.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isMobileNetwork(Context context) {
		return isMobileConnected(context);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			return true;
		}
		return false;

	}

	/**
	 * Defaults to true when the key was never written.
	 */
	public static boolean isNewsTop(Context context, SharedPreferences preferences) {
		boolean result = false;
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		if (preferences != null) {
			result = preferences.getBoolean("news_top", true);
		}
		return result;
	}

	public static void setWifiSettingsTip(Context context, SharedPreferences preferences,
			boolean hasTip) {
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		getDefaultPreferences(context).edit().putBoolean("wifi_settings_tip", hasTip).commit();
	}

	/**
	 * Scans all installed packages for one fixed package name and returns on the first match; a
	 * null context gives false.
	 */
	public static boolean isAppInstalled(Context context) {
		boolean installed = false;
		if (context != null) {
			List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
			int packageSize = pinfo.size();
			if (pinfo != null && packageSize > 0) {
				for (int j = 0; j < packageSize; j++) {
					PackageInfo pInfo = pinfo.get(j);
					if (pInfo.applicationInfo != null
							&& "com.ruichuangdaohang".equals(pInfo.applicationInfo.packageName)) {
						return true;
					}
				}
			}
		}
		return installed;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Opens the system uninstall prompt for that same fixed package.
	 */
	public static void uninstallApp(Activity curActivity) {
		Uri packageURI = Uri.parse("package:com.ruichuangdaohang");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		curActivity.startActivity(uninstallIntent);
	}

	/**
	 * CLEAR_TOP finishes activities above an existing DaoHangActivity; "splash" false is passed as
	 * an extra.
	 */
	public static void openMainActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, DaoHangActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("splash", false);
			context.startActivity(intent);
		}
	}

	/**
	 * Also sets "news" true and passes the localized news-tab title as the tab name.
	 */
	public static void openNewsTab(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, DaoHangActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("splash", false);
			intent.putExtra("news", true);
			intent.putExtra("tabName", context.getResources().getString(R.string.home_tab_news));
			context.startActivity(intent);
		}
	}

	/**
	 * Also sets "push" true with the caller's tab name; setFlags replaces any flags already on the
	 * intent.
	 */
	private static void startMainActivityWithTab(Context context, String tabName) {
		if (context != null) {
			Intent intent = new Intent(context, DaoHangActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("splash", false);
			intent.putExtra("push", true);
			intent.putExtra("tabName", tabName);
			context.startActivity(intent);
		}
	}

	/**
	 * Null or empty URLs are ignored; otherwise DownloadTask runs on a new thread.
	 */
	public static void runInBackground(String url) {
		if (!TextUtils.isEmpty(url)) {
			new Thread(new DownloadTask(url)).start();
		}
	}

	/**
	 * Unlike the browser flag, this key has no version suffix, so it stays the same across
	 * versions.
	 */
	public static boolean isFirstOpenDefaultDaohang(Context context, SharedPreferences preferences) {
		boolean isFirst = true;
		if (preferences == null) {
			preferences = getDefaultPreferences(context);
		}
		if (preferences != null) {
			isFirst = preferences.getBoolean("first_open_default_daohang", true);
		}
		return isFirst;
	}

	/**
	 * Returns null for an empty response, a wrong response shape, or an exception before the list
	 * is built; an exception while filling the list returns the items gathered so far.
	 */
	public static List<SuggestionItem> getSearchSuggestions(String keyword) {
		String jsonResult = null;
		List<SuggestionItem> suggestionItems = null;
		try {
			HttpClientManager httpClient = HttpClientManager.getInstance();

			ArrayList<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();

			// The keyword goes in raw; post() form-encodes every parameter.
			paramList.add(new BasicNameValuePair("wd", keyword));
			paramList.add(new BasicNameValuePair("action", "opensearch"));
			paramList.add(new BasicNameValuePair("ie", "utf8"));

			jsonResult = httpClient.post("http://suggestion.baidu.com/su", paramList);

			if (jsonResult == null || jsonResult.length() <= 0) {
				return null;
			}
			// The response must be a two-element array whose second element is the suggestion
			// list, e.g. ["wifi",["wifi map","wifi key"]] gives two items.
			JSONArray jsonArray = new JSONArray(jsonResult);
			if (null == jsonArray || jsonArray.length() != 2) {
				return null;
			}
			JSONArray array = jsonArray.getJSONArray(1);
			suggestionItems = new ArrayList<SuggestionItem>();
			for (int i = 0; i < array.length(); i++) {
				SuggestionItem item = new SuggestionItem(array.getString(i), null, 4);
				suggestionItems.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return suggestionItems;
	}

	/**
	 * 初始小说模块
	 */
	public static void initNovelModule(Context c) {
		// Skipped for a null context and when the channel flag in AppConfig is set.
		if(c == null || AppConfig.isXiaomiChannel){
			return;
		}
		NovelPluginManager.checkAndUpdatePlugin(c);
	}
	
	/**
	 * Returns the shorter side whatever the orientation, e.g. 1080 for both 1080×1920 and
	 * 1920×1080.
	 */
	public static int getScreenMinSize(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
	}

}
