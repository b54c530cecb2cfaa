package com.syrilin.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建的Activity：BaseActivity/BaseFragmentActivity在onCreate时addActivity，
 * 在onDestroy时finishActivity（移出栈）。
 */
public class ActivityStack {

	private static ActivityStack instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** 移出栈，尚未结束的Activity同时finish */
	public synchronized void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public synchronized boolean containsActivity(Class<?> cls) {
		for (Activity a : activities) {
			if (a.getClass().equals(cls) && !a.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 结束栈中最后一个cls实例之上的所有Activity；cls为null或不在栈中时结束全部（退出程序）。
	 */
	public synchronized void finishAbove(Class<?> cls) {
		int index = -1;
		if (cls != null) {
			for (int i = activities.size() - 1; i >= 0; i--) {
				if (activities.get(i).getClass().equals(cls)) {
					index = i;
					break;
				}
			}
		}
		for (int i = activities.size() - 1; i > index; i--) {
			Activity a = activities.remove(i);
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}
}
