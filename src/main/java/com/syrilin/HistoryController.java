package com.syrilin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.syrilin.browser.urlenter.data.UrlHistoryEntry;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.LogUtils;
import com.syrilin.provider.HistoryUris;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that owns one background worker thread. All database writes are queued to that thread
 * and run there in the order they were queued.
 */
public class HistoryController
{
	/**
	 * The instance of Controller
	 */
	private static HistoryController instance = null;

	/**
	 * The application context.
	 */
	Context appContext = DaohangApplication.getAppContext();

	/**
	 * the worker thread
	 */
	private HistoryWorkerThread workerThread = new HistoryWorkerThread(this);

	/**
	 * current UrlHistoryEntry List
	 */
	private List<UrlHistoryEntry> historyList;

	/**
	 * private constructor
	 */
	private HistoryController()
	{
		// The worker starts with the controller, so messages queued by the add and update methods
		// are handled from the first call on.
		workerThread.start();
	}

	/**
	 * get history intance
	 */
	public static HistoryController getInstance()
	{
		// Created on the first call; later calls return the same instance.
		if (instance == null)
		{
			instance = new HistoryController();
		}
		return instance;
	}

	/**
	 * When there are 600 or more records, delete those that are neither
	 * history, bookmarks nor most visited.
	 */
	public void truncateHistory(ContentResolver contentResolver)
	{
		Cursor isMany = null;
		try
		{
			// Only the row count is used; the columns and sort order do not affect the check.
			isMany = contentResolver.query(
					HistoryUris.history,
					new String[] { "_id", "url", "date" },
					null,
					null,
					"date ASC");
			if (isMany != null)
			{
				Log.d("gg", "truncateHistory历史记录中共有：" + isMany.getCount()
						+ "条数据");
			}
			if (isMany != null && isMany.moveToFirst())
			{
				// The count covers every row, but only rows with all three flags at 0 are deleted.
				// If every row has a flag set, nothing is removed.
				if (isMany.getCount() >= 600)
				{
					contentResolver
							.delete(HistoryUris.history,
									"is_history = 0 and is_bookmark = 0 and is_most_visist = 0",
									null);
				}
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (isMany != null)
			{
				isMany.close();
			}
		}
	}

	/**
	 * add history to database
	 */
	public void addHistory(String url, String title)
	{
		// Runs on the worker thread; the caller does not wait for the write.
		workerThread.enqueue(HistoryWorkerThread.MSG_ADD_HISTORY,
				new HistoryUpdate(this, url, title));
	}

	/**
	 * Get the history list, creating it if needed.
	 */
	public synchronized List<UrlHistoryEntry> getHistoryList()
	{
		// The same list object is returned every time and is shared with the worker thread.
		if (historyList == null)
		{
			historyList = new ArrayList<UrlHistoryEntry>();
		}
		return historyList;
	}

	/**
	 * Queue an update of the input text of the pending url-enter entry.
	 * Skipped in private mode.
	 */
	public void updateInputHistoryTitle(String url, String input)
	{
		// Checked before queuing, so nothing reaches the worker in private mode.
		if (DebugFlags.privateMode)
		{
			LogUtils.debug("DataController",
					"isInPrivate mode,cancel data update in updateInputHistoryTitle");
			return;
		}
		workerThread.enqueue(HistoryWorkerThread.MSG_UPDATE_HISTORY_INPUT,
				new String[] { url, input });
	}

	/**
	 * update history title .
	 */
	public void updateTitle(String url, String title)
	{
		workerThread.enqueue(HistoryWorkerThread.MSG_UPDATE_HISTORY_TITLE,
				new String[] { url, title });
	}

}
