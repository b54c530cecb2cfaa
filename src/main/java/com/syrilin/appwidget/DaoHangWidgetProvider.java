/*
 * Builds the home-screen widget's views and click targets and pushes them to every placed instance
 * of this provider. A tap on the top bar opens the URL-entry screen, one button opens
 * DaoHangActivity, and five buttons open BrowserActivity on fixed addresses. Both onUpdate and an
 * ACTION_UPDATE_ALL broadcast lead to refreshWidget, which rebuilds the whole RemoteViews each
 * time, so no view state carries over between refreshes.
 */
package com.syrilin.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.syrilin.DaoHangActivity;
import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;
import com.daohangforwifibrowser.R;

import java.util.HashSet;

public class DaoHangWidgetProvider extends AppWidgetProvider {

	// 广播intent Action
	public static final String ACTION_UPDATE_ALL = "com.syrilin.action.ACTION_UPDATE_ALL";
	/**
	 * Static, so it is shared by every provider instance the system creates; ids are added in
	 * onUpdate and removed in onDeleted.
	 */
	private static HashSet<Integer> appWidgetIds = new HashSet<Integer>();

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			// The parameter of the same name shadows the static set, so the field is reached
			// through this; removing an id that is absent does nothing.
			this.appWidgetIds.remove(appWidgetId);
		}
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The base class dispatches only the standard widget actions, so this custom refresh
		// broadcast has to be handled here before super.onReceive.
		if (intent.getAction().equals(ACTION_UPDATE_ALL) && null != context) {
			//刷新
			refreshWidget(context);
		}
		super.onReceive(context, intent);
	}

	@SuppressLint("NewApi") 
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		for (int appWidgetId : appWidgetIds) {
			this.appWidgetIds.add(appWidgetId);
		}
		if(null != context){
			//刷新
			refreshWidget(context);
		}
	}

	// 刷新widget
	private void refreshWidget(Context context) {
		String packageName = context.getPackageName();
		// The views are built anew on every refresh, so every click binding below must be set each
		// time.
		RemoteViews updateViews = new RemoteViews(packageName, R.layout.daohang_appwidget);

		Intent onClickIntent = new Intent(context, BrowserUrlEnterActivity.class );
		// CLEAR_TOP brings an existing URL-entry activity forward and removes activities above it,
		// instead of stacking a new one.
		onClickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		onClickIntent.putExtra("statistics", "zmbaidu");
		onClickIntent.putExtra("status", 2);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
		// these.
		updateViews.setOnClickPendingIntent(R.id.linear_top, PendingIntent.getActivity(context, 100, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		PendingIntent openDiffIntent = PendingIntent.getActivity(context, 101, 
				new Intent(context, DaoHangActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.btn_one, openDiffIntent);
		
		// These reuse request code 100, but each browser intent has a different data URI and a
		// different component from the top-bar intent. Intent.filterEquals therefore keeps all
		// these PendingIntents distinct.
		PendingIntent btn2Intent = PendingIntent.getActivity(context, 100, 
				createBrowserIntent(context, "http://m.baidu.com/?from=BAIDU_PARTNER_ID","pic2"), 0);
		updateViews.setOnClickPendingIntent(R.id.btn_two, btn2Intent);
		
		PendingIntent btn3Intent = PendingIntent.getActivity(context, 100, 
				createBrowserIntent(context, "http://ai.m.taobao.com/?pid=TAOBAO_PID","pic3"), 0);
		updateViews.setOnClickPendingIntent(R.id.btn_three, btn3Intent);
		
		PendingIntent btn4Intent = PendingIntent.getActivity(context, 100, 
				createBrowserIntent(context, "http://sina.cn/","pic4"), 0);
		updateViews.setOnClickPendingIntent(R.id.btn_four, btn4Intent);
		
		PendingIntent btn5Intent = PendingIntent.getActivity(context, 100, 
				createBrowserIntent(context, "http://m.duote.com/android/game_0.html?daohang","pic5"), 0);
		updateViews.setOnClickPendingIntent(R.id.btn_five, btn5Intent);
		
		PendingIntent btn6Intent = PendingIntent.getActivity(context, 100, 
				createBrowserIntent(context, "http://weather.portal.example/?f=dhwidget","pic6"), 0);
		updateViews.setOnClickPendingIntent(R.id.btn_six, btn6Intent);
		
		// Updating by ComponentName applies the same views to every instance of this widget, not
		// only the ids passed to onUpdate.
		AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, DaoHangWidgetProvider.class), updateViews);
	}
	
	// 创建在浏览器中打开指定地址的Intent
	private Intent createBrowserIntent(Context context, String urlPath, String statistics){
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.setData(Uri.parse(urlPath));
		// BrowserActivity logs this tag as a statistics event when it is non-empty, in onCreate or
		// onNewIntent.
		intent.putExtra("statistics", statistics);
		return intent;
	}

}
