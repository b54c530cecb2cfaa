/*
 * Holds a URL and title queued for HistoryWorkerThread to record as a visit.
 */
package com.syrilin;

class HistoryUpdate
{
	final HistoryController controller;

	String url;
	String title;

	public HistoryUpdate(HistoryController controller, String url, String title)
	{
		this.controller = controller;
		this.url = url;
		this.title = title;
	}
}
