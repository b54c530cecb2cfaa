// Stand-in for io.vov.vitamio.Vitamio of the customised Vitamio player SDK (not on Maven Central):
// only the members the app calls. initVitamioCoreTask checks for a downloaded player core and
// otherwise fetches it with the app's PlayerDownloader; it does not unpack or load native code.
package io.vov.vitamio;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.norrario.player.BrowserInfo;
import com.norrario.player.task.PlayerDownloader;

import java.io.File;

public class Vitamio {

	/** CPU keys sent to the core download API (cpuType) */
	public static final String vitamiotype_60 = "armv6";
	public static final String vitamiotype_61 = "armv6_vfp";
	public static final String vitamiotype_70 = "armv7_vfpv3";
	public static final String vitamiotype_71 = "armv7_neon";
	public static final String vitamiotype_all = "all";

	public interface InitPlayerCallback {
		void onResult(boolean result);
	}

	/**
	 * On a worker thread: the core counts as present when the core folder holds a finished
	 * download (a file not ending in .tmp); otherwise it is downloaded. The result is posted to
	 * the main thread.
	 */
	public static void initVitamioCoreTask(final Context context, final InitPlayerCallback callback) {
		final File dir = context.getDir("vitamio", Context.MODE_PRIVATE);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread("VitamioInit") {
			@Override
			public void run() {
				boolean ok = hasCore(dir);
				if (!ok) {
					String path = new PlayerDownloader(BrowserInfo.appName,
							BrowserInfo.requireVideoVersion, cpuType(), dir.getPath(), context)
							.downloadToFile();
					ok = path.length() > 0;
				}
				final boolean result = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResult(result);
						}
					}
				});
			}
		}.start();
	}

	static boolean hasCore(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && !f.getName().endsWith(".tmp")) {
					return true;
				}
			}
		}
		return false;
	}

	/** 70 for armeabi-v7a, 60 for armeabi, otherwise 0 (the "all" package) */
	private static int cpuType() {
		if ("armeabi-v7a".equals(Build.CPU_ABI)) {
			return 70;
		}
		if ("armeabi".equals(Build.CPU_ABI)) {
			return 60;
		}
		return 0;
	}
}
