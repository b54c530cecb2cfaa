/*
 * X509TrustManager whose check methods have empty bodies and whose accepted issuer list is null.
 * The constructor argument is not stored.
 */
package com.fenrovio.wifikey.wifilocating.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	TrustAllManager(TlsSocketFactory factory) {
	}

	@Override
	public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509Certificates,
			String s) {
	}
}
