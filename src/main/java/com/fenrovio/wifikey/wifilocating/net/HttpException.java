/*
 * Unchecked wrapper whose localized message is the plain message derived from the cause.
 */
package com.fenrovio.wifikey.wifilocating.net;

public final class HttpException extends RuntimeException {

	public HttpException(Exception cause) {
		super(cause);
	}

	@Override
	public String getLocalizedMessage() {
		return getMessage();
	}
}
