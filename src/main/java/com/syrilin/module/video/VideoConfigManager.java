/*
 * Keeps the player's main script and per-site module scripts in step with a remote configuration.
 * fetchVideoConfig requests the configuration, and its callback parses it. updateMainJs and
 * syncMoudles then start downloads. Their callbacks write the main script and its settings to the
 * "video" preferences, and module scripts to the video database. Static getters read these values
 * back, and the WebView helpers call functions of the page's _g_common_js object.
 */
package com.syrilin.module.video;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrilin.common.http.HttpClient2;
import com.syrilin.module.video.db.VideoDao;
import com.syrilin.module.video.model.VideoJSData;
import com.syrilin.module.video.model.VideoJSMain;
import com.syrilin.module.video.model.VideoJSMoudle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoConfigManager {
	
	/**
	 * Cached from the first context that arrives, then shared by every static and instance method.
	 */
	private static SharedPreferences prefs;
	
	public static String getName(Context context){
		
		String name = getPrefs(context).getString("name", null);
		
		return name;
	}
	public static void checkVideoList(WebView webView){
		webView.loadUrl("javascript:_g_common_js.checkVideoList();");
	}
	public static void notifyPlayEnd(WebView webView){
		webView.loadUrl("javascript:_g_common_js.playOver();");
	}
	public static String getMoudleJs(Context context, String host){
		VideoDao videodao = new VideoDao(context);
		String movdleJs = videodao.getMoudleJs(host);
		
		
		return movdleJs;
	}
	
	/**
	 * Tells the page that no module exists for the host. The host name is placed as given between
	 * the single quotes of the script.
	 */
	public static void notifyNoMoudle(WebView webView, String hostName){
		webView.loadUrl("javascript:_g_common_js.noMoudle('"+ hostName +"');");
	}
	
	public static String getVersion(Context context){
		
		String version = getPrefs(context).getString("version", null);
		
		return version;
	}
	
	public static String getJs(Context context){
		
		String js = getPrefs(context).getString("js", null);
		
		return js;
	}
	
	/**
	 * Splits the stored comma-joined scope. The trailing comma written by saveMainConfig adds no
	 * element, because split drops trailing empty strings, so "a,b," gives ["a","b"]. Returns null
	 * when nothing is stored.
	 */
	public static String[] getJsScope(Context context){
		String[] jsScopes = null;
		
		String jsScope = getPrefs(context).getString("jsScope", null);
		if(jsScope!=null){
			jsScopes = jsScope.split(",");
		}
		
		return jsScopes;
	}
	
	public static ArrayList<String> getJsScopeList(Context context){
		String jsScope = getPrefs(context).getString("jsScope", null);
		ArrayList<String> scopes = new ArrayList<String>();
		
		
		if(jsScope!=null){
			Collections.addAll(scopes, jsScope.split(","));
		}
		
		return scopes;
	}
	
	
	/**
	 * A missing or empty stored value gives an empty list. Any other value is split the same way
	 * as the scope.
	 */
	public static ArrayList<String> getBlackList(Context context){
		String blackList = getPrefs(context).getString("blackList", null);
		ArrayList<String> blackLists = new ArrayList<String>();
		
		
		if(!TextUtils.isEmpty(blackList)){
			Collections.addAll(blackLists, blackList.split(","));
		}
		
		return blackLists;
	}
	
	
	/**
	 * Lazily opens the private "video" preferences. Later calls ignore their context argument.
	 */
	private static SharedPreferences getPrefs(Context context){
		if(prefs==null){
			prefs = context.getSharedPreferences("video", Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	/**
	 * Expects an object with a version string and a jsPlayer object that holds a main object and a
	 * moudle array. Returns a VideoJSData even when the body parses to null or jsPlayer is absent,
	 * leaving its fields unset. Exceptions propagate to the caller.
	 */
	public VideoJSData parseVideoConfig(String jsonString){
		
		VideoJSData videoJSData = new VideoJSData();
		JSONObject jsonObject = JSONObject.parseObject(jsonString);
		
		if (jsonObject != null) {
			videoJSData.jsVersion = jsonObject.getString("version");
			
			JSONObject jsPlayerJson =  jsonObject.getJSONObject("jsPlayer");
			if(jsPlayerJson!=null){
				JSONObject mainJson = jsPlayerJson.getJSONObject("main");
				if (mainJson!=null) {
					VideoJSMain videoJSMain = JSON.parseObject(mainJson.toJSONString(), VideoJSMain.class);
					videoJSData.main = videoJSMain;
				}
				
				JSONArray moudleJson = jsPlayerJson.getJSONArray("moudle");
				List<VideoJSMoudle> moudleList=JSONArray.parseArray(moudleJson.toJSONString(), VideoJSMoudle.class);
				videoJSData.moudleList = moudleList;
			}
			
			
		}
		return videoJSData;
	}
	
	/**
	 * Starts the asynchronous request. The result arrives in MainConfigCallback, which drives the
	 * rest of the update.
	 */
	public void fetchVideoConfig(Activity activity){
		
		final String uri = "http://dianying.example/moviecore/server/mversion/index.php?ctl=appConfig&channel=dh&version=1.0";
		HttpClient2.getInstance().request(uri, new MainConfigCallback(this, activity));
		
	}
	
	/**
	 * The Handler binds to the calling thread's Looper, so this must be called on a thread that
	 * has one, such as the main thread.
	 */
	public static void fetchConfigDelayed(Activity activity, int delay){
		
		Handler handler = new Handler();
		handler.postDelayed(new DelayedFetchTask(activity) ,delay);
		
	}
	
	/**
	 * Downloads the main script when its version differs from the stored one or no script is
	 * stored yet. For example, stored "1.2" and incoming "1.3" trigger a download.
	 */
	void updateMainJs(Context context, VideoJSMain videoJSMain) {
		if(videoJSMain!=null){
			if(isVersionChanged(context,videoJSMain.version)||TextUtils.isEmpty(getJs(context))){   
				if(videoJSMain.url!=null){
					
					downloadMainJs(context, videoJSMain.url,videoJSMain);
					
				}
				
			}
		}
	}
	
	/**
	 * Needs main.moudlePath and a module list. Each script address is moudlePath + name + ".js",
	 * so path "p/" and name "abc" give "p/abc.js".
	 */
	public void syncMoudles(Context context, VideoJSData videoJSData){
		
		if ( videoJSData!=null && videoJSData.main!=null && videoJSData.main.moudlePath!=null && videoJSData.moudleList!=null) {
			List<VideoJSMoudle> moudleList =  videoJSData.moudleList;
			VideoDao videoDao = new VideoDao(context);
			for (VideoJSMoudle m  : moudleList) {
				
				VideoJSMoudle localM = videoDao.getMoudle(m.name);
				String uri = videoJSData.main.moudlePath+m.name+".js";
				// A stored module is fetched again only if its version differs or its stored
				// script is empty. An unknown module is downloaded and then inserted.
				if (localM!=null) {
					if(!m.version.equals(localM.version)||TextUtils.isEmpty(localM.js)){
						redownloadMoudleJs(context, uri, m);
					}
				}else{
					downloadMoudleJs(context, uri, m);
				}
				
			}
		}
	}
	
	/**
	 * A null new version counts as unchanged, so on its own it never forces a download.
	 */
	private boolean isVersionChanged(Context context, String newVersion){
		if(newVersion!=null && !newVersion.equals(getVersion(context))){
			return true;
		}
		return false;
	}
	
	/**
	 * Runs only after the main script has downloaded, so the stored version advances only once its
	 * script has arrived. If the download fails, the old version stays and the next fetch tries
	 * again. Scope and black list entries each get a trailing comma, so ["a","b"] becomes "a,b,".
	 */
	public void saveMainConfig(Context context,VideoJSMain videoJSMain,String js){
		if ( videoJSMain!=null) {
			
			SharedPreferences sp = getPrefs(context);
			SharedPreferences.Editor editor = sp.edit();
			
			StringBuilder jsScopeBuilder = new StringBuilder();
			for(String jsScope:videoJSMain.jsScope){
				jsScopeBuilder.append(jsScope).append(",");
			}
			
			StringBuilder blackListBuilder = new StringBuilder();
			for(String blackList : videoJSMain.blackList){
				blackListBuilder.append(blackList).append(",");
			}
			
			editor.putString("url", videoJSMain.url).commit();
			editor.putString("name", videoJSMain.name).commit();
			editor.putString("version", videoJSMain.version).commit();
			editor.putString("moudlePath", videoJSMain.moudlePath).commit();
			editor.putString("jsScope", jsScopeBuilder.toString()).commit();
			editor.putString("blackList", blackListBuilder.toString()).commit();
			editor.putString("js", js).commit();
			
			
			
		}
	}
	
	
	/**
	 * Inserts a row after a module's first download. A module without a site scope is not stored.
	 */
	public void saveMoudle(Context context,VideoJSMoudle moudle,String js){
		
		if(moudle!=null&&moudle.siteScope!=null){
			
			
			VideoDao videoDao = new VideoDao(context);
			
			StringBuilder jsScopeBuilder = new StringBuilder();
			for(String jsScope:moudle.siteScope){
				jsScopeBuilder.append(jsScope).append(",");
			}
			
			ContentValues values = new ContentValues(); 
			values.put("name", moudle.name);
			values.put("siteScope", jsScopeBuilder.toString());
			values.put("version", moudle.version);
			values.put("js", js);
			
			videoDao.insertMoudle(values);
			
		}
		
	}
	
	public void downloadMainJs(Context context,String url,VideoJSMain videoJSMain){
		
		if(url!=null){
			
			HttpClient2.getInstance().request(url, new MainSaveCallback(this, context, videoJSMain));
			
		}
	}
	
	
	public void downloadMoudleJs(Context context,String url,VideoJSMoudle moudle){
		
		if(url!=null){
			
			HttpClient2.getInstance().request(url, new MoudleSaveCallback(this, context, moudle));
			
		}
	}
	
	/**
	 * Overwrites the scope, version and script of the row whose name matches. The name is only
	 * used as the key.
	 */
	public void updateMoudle(Context context,VideoJSMoudle moudle,String js){
		
		if(moudle!=null&&moudle.siteScope!=null){
			
			
			VideoDao videoDao = new VideoDao(context);
			
			StringBuilder jsScopeBuilder = new StringBuilder();
			for(String jsScope:moudle.siteScope){
				jsScopeBuilder.append(jsScope).append(",");
			}
			
			ContentValues values = new ContentValues();

			values.put("siteScope", jsScopeBuilder.toString());
			values.put("version", moudle.version);
			values.put("js", js);
			
			videoDao.updateMoudle(values,moudle.name);
			
		}
		
	}
	
	public void redownloadMoudleJs(Context context,String url,VideoJSMoudle moudle){
		
		if(url!=null){
			
			HttpClient2.getInstance().request(url, new MoudleUpdateCallback(this, context,moudle));
		}
	}
	/**
	 * Stores the configuration's top-level version under its own key. This is separate from the
	 * main script version that isVersionChanged compares against.
	 */
	final void saveJsVersion(Context context,String jVersion){
		
		SharedPreferences sp = getPrefs(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("vJSVersion", jVersion).commit();
	}
	
	public static void notifyPlayOver(WebView webView) {

        webView.loadUrl("javascript:javascript:_g_common_js.playOver();");
	
	}
}
