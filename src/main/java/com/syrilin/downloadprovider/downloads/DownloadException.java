/*
 * Checked exception that carries a numeric download error code along with its message.
 */
package com.syrilin.downloadprovider.downloads;

@SuppressWarnings("serial")
public class DownloadException extends Exception {
	int errorCode;

	String message;

	public DownloadException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
		this.message = message;
	}
}
