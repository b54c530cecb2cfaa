package com.syrilin;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syrilin.browser.urlenter.data.UrlEnterDatabase;
import com.syrilin.browser.urlenter.data.UrlHistoryEntry;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.provider.BookmarkUris;
import com.syrilin.provider.HistoryUris;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Single consumer thread. Messages are handled one at a time in queue order, so an add queued
 * before a title update is applied first.
 */
class HistoryWorkerThread extends Thread
{

	static final int MSG_ADD_HISTORY = 100;
	static final int MSG_UPDATE_HISTORY_TITLE = 101;
	static final int MSG_UPDATE_HISTORY_INPUT = 102;

	/**
	 * message queue
	 */
	private BlockingQueue<ControllerMessage> messageQueue = new LinkedBlockingQueue<ControllerMessage>();

	final HistoryController controller;

	/**
	 * Constructor
	 */
	public HistoryWorkerThread(HistoryController controller)
	{
		super("DataControllerHandler");
		this.controller = controller;
	}

	/**
	 * 子线程处理消息队列
	 */
	private void dispatchMessage(ControllerMessage msg)
	{
		// The obj type must match what: a HistoryUpdate for an add, or a String[] holding url and
		// title, or url and input. Unknown codes are dropped.
		switch (msg.what)
		{
		case MSG_ADD_HISTORY:
			addHistoryEntry((HistoryUpdate) msg.obj);
			break;

		case MSG_UPDATE_HISTORY_TITLE:
			// Expects exactly url at index 0 and title at index 1.
			String[] strs = (String[]) msg.obj;
			updateHistoryTitle(strs[0], strs[1]);
			break;

		case MSG_UPDATE_HISTORY_INPUT:
			updateHistoryInput((String[]) msg.obj);
			break;

		default:
			break;
		}
	}

	/**
	 * we need to check if there is already a visited entry for this URL and
	 * update accordingly
	 */
	private void addHistoryEntry(final HistoryUpdate updateData)
	{
		// Entries with no title are never recorded.
		if (updateData == null || updateData.url == null
				|| TextUtils.isEmpty(updateData.title))
			return;
		final ContentResolver cr = controller.appContext.getContentResolver();
		Cursor cursor = null;
		try
		{
			cursor = cr.query(
					HistoryUris.history,
					new String[] { "_id", "visits", "date" },
					"url= ? ",
					new String[] { updateData.url }, null);
			if (cursor != null && cursor.moveToFirst())
			{
				// update entry
				final ContentValues values = new ContentValues();
				// Column 1 is visits; for example, 3 stored visits become 4. The date is set to
				// now, and is_history is set to 1 so the row counts as history again.
				int visits = cursor.getInt(1) + 1;
				values.put("visits", visits);
				values.put("is_history", 1);
				values.put("date", System.currentTimeMillis());
				cr.update(
						ContentUris.withAppendedId(HistoryUris.history,
								cursor.getLong(0)), values, null, null);
			}
			else
			{ // URL doesn't exist
				// trim old records first
				controller.truncateHistory(cr);
				// A new row starts with one visit, and its date is set to now.
				final ContentValues values = new ContentValues();
				values.put("url", updateData.url);
				values.put("visits", 1);
				values.put("date", System.currentTimeMillis());
				values.put("title",
						TextUtils.isEmpty(updateData.title) ? updateData.url
								: updateData.title);
				values.put("is_history", 1);
				cr.insert(HistoryUris.history, values);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Update a history URL with a new title.
	 * 
	 * @param url
	 *            URL of page to update
	 * @param title
	 *            New title
	 */
	private void updateHistoryTitle(final String url, final String title)
	{
		if (DebugFlags.privateMode)
			return;
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title))
			return;

		String currentTitle = title;
		ContentResolver resolver = controller.appContext
				.getContentResolver();
		ContentValues contentValues = new ContentValues();
		// A non-empty bookmark title for this url in folder -2 takes precedence over the page
		// title.
		Cursor cursor = resolver
				.query(BookmarkUris.bookmarks,
						new String[] { "title" },
						"url = ? and folder = -2 ",
						new String[] { url }, null);
		if (cursor != null)
		{
			if (cursor.moveToNext())
			{
				String cTitle = cursor.getString(0);
				if (!TextUtils.isEmpty(cTitle))
				{
					currentTitle = cTitle;
				}
			}
			cursor.close();
		}
		contentValues.put("title", currentTitle);
		try
		{
			// Only rows flagged as history are renamed. A page whose visit was not recorded (no
			// title yet) gets its row here; a recorded visit is not counted again.
			if (resolver.update(
					HistoryUris.history,
					contentValues,
					"url = ? and is_history = 1 ",
					new String[] { url }) == 0)
				addHistoryEntry(new HistoryUpdate(controller, url, currentTitle));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 更新地址栏输入记录
	 */
	private void updateHistoryInput(String[] updateData)
	{
		List<UrlHistoryEntry> historyList = controller
				.getHistoryList();
		// Nothing happens unless a pending entry exists and the array holds an input at index 1.
		if (historyList.size() > 0 && updateData != null
				&& updateData.length > 1)
		{
			UrlEnterDatabase urlEnterDatabase = UrlEnterDatabase
					.getInstance(controller.appContext);
			for (UrlHistoryEntry entry : historyList)
			{
				// The first entry gets the input and is saved, then the list is emptied. Later
				// input updates do nothing until new entries are added.
				if (!TextUtils.isEmpty(updateData[1]))
				{
					// update the input text of the first entry
					entry.inputText = updateData[1];
					urlEnterDatabase.insert(entry);
					historyList.clear();
					break;
				}
			}
		}
	}

	/**
	 * Add a new message to be sent to the thread
	 * 
	 * @param msgType
	 *            Type of message
	 * @param obj
	 *            Object
	 */
	void enqueue(final int msgType, final Object obj)
	{
		final ControllerMessage message = new ControllerMessage(msgType, obj);
		// The queue is unbounded, so add never blocks the caller.
		messageQueue.add(message);
	}

	/**
	 * take messages from the queue and process them
	 */
	@Override
	public void run()
	{
		// Lowest priority, so database work competes less with other threads.
		setPriority(Thread.MIN_PRIORITY);
		try
		{
			ControllerMessage msg;
			while (true)
			{
				// take blocks while the queue is empty. An interrupt ends the thread, and any
				// messages still queued are never handled.
				msg = messageQueue.take();
				dispatchMessage(msg);
			}
		}
		catch (InterruptedException interruptedx)
		{
			// exception happen,exit
			return;
		}
	}
}
