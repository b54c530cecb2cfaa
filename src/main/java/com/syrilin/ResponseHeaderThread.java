/*
 * Probes a download URL on a background thread before the download is confirmed. It fetches the
 * response through HttpClientManager and, only on status 200, records the content length, the MIME
 * type without parameters, and Content-Disposition. A generic text/plain or
 * application/octet-stream type is replaced by one guessed from the URL's file extension, which is
 * also written into the DownloadRequest. The gathered fields are then handed to the UI thread
 * through DownloadStartRunnable.
 */
package com.syrilin;

import android.app.Activity;
import android.webkit.MimeTypeMap;

import com.syrilin.common.http.HttpClientManager;
import com.syrilin.downloadprovider.downloads.DownloadRequest;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class ResponseHeaderThread extends Thread
{

	private DownloadRequest downloadInfo;
	String url = null;
	Activity activity;
	String contentDisposition = null;
	String mimeType = null;
	/**
	 * Stays -1 unless a 200 response is read; the entity itself may also report a negative length
	 * when it does not know the size.
	 */
	long contentLength = -1;
	private String userAgent;
	private String cookies;

	public ResponseHeaderThread(Activity activity,
			DownloadRequest downloadInfo, String url, String userAgent,
			String cookies)
	{
		this.activity = activity;
		this.downloadInfo = downloadInfo;
		this.url = url;
		this.userAgent = userAgent;
		this.cookies = cookies;
	}

	@Override
	public void run()
	{
		HttpResponse response;
		try
		{
			response = HttpClientManager.getInstance().execute(url);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				Header contentType = response.getFirstHeader("Content-Type");
				contentLength = response.getEntity().getContentLength();
				if (contentType != null)
				{
					mimeType = contentType.getValue();
					// Drops parameters, e.g. "text/html; charset=utf-8" becomes "text/html".
					int endIndex = mimeType.indexOf(';');
					if (endIndex != -1)
					{
						mimeType = mimeType.substring(0, endIndex);
					}
				}
				Header contentDispositionHeader = response
						.getFirstHeader("Content-Disposition");
				if (contentDispositionHeader != null)
				{
					contentDisposition = contentDispositionHeader.getValue();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (mimeType != null
				&& (mimeType.equalsIgnoreCase("text/plain") || mimeType
						.equalsIgnoreCase("application/octet-stream")))
		{
			String newMimeType = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(
							MimeTypeMap.getFileExtensionFromUrl(url));
			if (newMimeType != null)
			{
				downloadInfo.setMimeType(newMimeType);
				mimeType = newMimeType;
			}
		}
		// Reached after a failed request too, so the confirmation step still runs, then with null
		// or -1 fields.
		activity.runOnUiThread(new DownloadStartRunnable(ResponseHeaderThread.this));
	}

}
