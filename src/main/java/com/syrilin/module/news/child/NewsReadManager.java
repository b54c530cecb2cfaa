/*
 * Keeps the ids of opened news items in memory and in the default shared preferences. markRead and
 * isRead work on the in-memory list. save writes that list as one comma-separated string, and load
 * parses the string back into the list. clear drops both the list and the singleton, so the next
 * getInstance call creates an empty manager.
 */
package com.syrilin.module.news.child;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class NewsReadManager implements NewsReadStore {
	private static NewsReadStore instance;

	private ArrayList<Long> readIds;

	private NewsReadManager() {
	}

	public static NewsReadStore getInstance() {
		if (instance == null) {
			instance = new NewsReadManager();
		}
		
		return instance;
	}

	@Override
	public void save(Context context) {
		StringBuffer sb = new StringBuffer();
		if (readIds != null) {
			// over 300 stored ids: drop the oldest 100
			if (readIds.size() > 300) {
				ArrayList<Long> lastReadIds = new ArrayList<Long>();
				for (int i = 0; i < 100; i++) {
					lastReadIds.add(readIds.get(i));
				}
				readIds.removeAll(lastReadIds);
			}
			for (Long id : readIds) {
				// Each id is followed by a comma, so ids 5 and 9 are written as "5,9,", and load
				// skips empty pieces when it splits the string.
				sb.append(id);
				sb.append(",");
			}
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("newsreadtag", sb.toString()).commit();
		}
	}

	@Override
	public boolean isRead(Long id) {
		return readIds != null && readIds.contains(id);
	}

	public ArrayList<Long> load(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context).contains(
				"newsreadtag")) {
			String[] ids = PreferenceManager.getDefaultSharedPreferences(
					context).getString("newsreadtag", "").split(",");
			// Parsed ids are added to any list already in memory; if the key is missing, readIds
			// stays as it was and may be returned as null.
			if (readIds == null) {
				readIds = new ArrayList<Long>();
			}
			for (int i = 0; i < ids.length; i++) {
				if (!TextUtils.isEmpty(ids[i])) {
					readIds.add(Long.parseLong(ids[i]));
				}
			}
		}
		return readIds;
	}

	@Override
	public void clear() {
		readIds = null;
		instance = null;
	}

	@Override
	public void markRead(Long id) {
		if (readIds == null) {
			readIds = new ArrayList<Long>();
		}
		if (!readIds.contains(id))
			readIds.add(id);
	}

}
