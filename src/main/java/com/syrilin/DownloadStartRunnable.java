/*
 * Passes the URL, length, disposition and MIME type gathered by ResponseHeaderThread to
 * DownloadHelpers.confirmDuplicateDownload on the UI thread.
 */
package com.syrilin;

import com.syrilin.downloadprovider.downloads.DownloadHelpers;

class DownloadStartRunnable implements Runnable
{
	final ResponseHeaderThread owner;

	DownloadStartRunnable(ResponseHeaderThread owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		DownloadHelpers.confirmDuplicateDownload(owner.activity, owner.url,
				owner.contentLength, owner.contentDisposition, owner.mimeType);
	}
}
