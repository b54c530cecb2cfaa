/*
 * Takes over uncaught exceptions for the whole process: getInstance yields one shared handler, and
 * init stores the context and registers it as the default handler. On a crash it timestamps the
 * event in preferences. Unless the previous crash was under a minute earlier, it logs the stack
 * trace, passes it to the reporter if one is set, and saves it once under a derived key. It then
 * kills the process.
 */
package com.pelvivia.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvivia.log.Logger;
import com.pelvivia.service.ReportService;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 * @see Thread.UncaughtExceptionHandler
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static CrashHandler instance = null;
	
	private ReportService reporter = null;
	private Context context;
	
	private CrashHandler() {
		
	}

	public synchronized static CrashHandler getInstance() {
		if (null == instance) {
			instance = new CrashHandler();
		}
	
		return instance;
	}
	
	/**
	 * Must run before any crash, because uncaughtException uses this context to open preferences.
	 */
	public final void init(final Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable ex) {
		final long curTime = System.currentTimeMillis();
		final SharedPreferences settings = PrefsHelper.getPreferences(context);
		long lastTimeStamp = settings.getLong("preErrorStamp", 0);
		
		// Example: a previous crash at 1,000,000 ms and this one at 1,030,000 ms give 30,000 <
		// 60,000, so the trace is neither sent nor saved. The stamp is still refreshed, so
		// repeated crashes keep extending the window.
		if (lastTimeStamp != 0 && (curTime - lastTimeStamp < 60000)) {
			Logger.log("TJStatistics", "< 60s");
			settings.edit().putLong("preErrorStamp", curTime).commit();
			
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			settings.edit().putLong("preErrorStamp", curTime).commit();
			
			String msg = "";
			if (ex == null) {
				msg = "";
			} else {
				final StringWriter writer = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);
				printWriter.close();
				Logger.log("TJStatistics", writer.toString());
				msg = writer.toString();
			}
			
			/* 直接发送 */ 
			if (reporter != null) {
				reporter.send(msg);
			}
			
			/* 保存错误 */
			if (!TextUtils.isEmpty(msg)) {
				String msgKey = Logger.toKey(msg);
				SharedPreferences errorPref = PrefsHelper.getPreferences(context, "tj2345_error");
				// Because the key comes from the message, an identical trace is stored only once.
				if (!errorPref.contains(msgKey)) {
					errorPref.edit().putString(msgKey, msg).commit();
				}
			}
			
			try {
				Thread.sleep(300);
			} catch (Exception e) {
			}
			
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
