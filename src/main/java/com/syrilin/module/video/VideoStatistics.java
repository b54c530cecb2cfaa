/*
 * Builds a JSON log record of the device, the app and the module script version, and passes it to
 * the page's _g_common_js.goStatistics function through a javascript: URL. A failed package lookup
 * leaves a field null instead of throwing.
 */
package com.syrilin.module.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.video.db.VideoDao;
import com.syrilin.module.video.model.VideoLogBean;

public class VideoStatistics {
	
	/**
	 * Returns the installed package's versionName, or null if the package lookup fails.
	 */
	public static String getAppVersion(Context context) {  
		  
        PackageManager packageManager = context.getPackageManager();  
        PackageInfo packageInfo = null;
        String version = null; 
        try {  
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);  
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return version;  
  
    }  
	
	/**
	 * Treats the site name as the module name when reading the stored script version.
	 */
	public static String getMoudleJsVersion(Context context,String moudleName) {
		VideoDao videoDao = new VideoDao(context);
		return videoDao.getMoudleVersion(moudleName);
	}
	
	/**
	 * The av field joins app name and version with a hyphen, so "Player" and "2.1" give
	 * "Player-2.1". If a lookup fails, that part becomes the text "null".
	 */
	public static String buildLogData(Context context,String url,String site,int status,String msg) {
		VideoLogBean videoLogBean = new VideoLogBean();
		videoLogBean.dm = Build.MODEL; 
		videoLogBean.dv = Build.VERSION.RELEASE;
		videoLogBean.av = getAppName(context)+"-"+getAppVersion(context);
		videoLogBean.jv = getMoudleJsVersion(context, site);
		videoLogBean.status = status;
		videoLogBean.dec = msg;
		videoLogBean.r = url;
		videoLogBean.channel="dh";
		
		String videoLogString= JSON.toJSONString(videoLogBean);
		LogUtils.debug("VideoSupport", "getLogData : "+videoLogString);
		return videoLogString;
	}
	
	public static void sendStatistics(WebView webView,Context context,String site,int status,String msg){
		if (webView==null||context==null) {
			return ;
		}
		String logData = buildLogData(context, webView.getUrl(), site, status, msg);
		// Backslashes are doubled before quotes are escaped. Otherwise the backslashes added
		// before quotes would be doubled as well. For example, a'b\ becomes a\'b\\.
		if (!TextUtils.isEmpty(logData)) {
			// escape for use inside a single-quoted JavaScript string literal
			String escapedLogData = logData.replace("\\", "\\\\").replace("'", "\\'");
			String jsLogDataStr="_g_common_js.goStatistics('"+escapedLogData+"');";
			webView.loadUrl("javascript:"+jsLogDataStr);
		}
		
	}
	
	/**
	 * Returns the application's display label, or null if the package lookup fails.
	 */
	public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String appName=null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
