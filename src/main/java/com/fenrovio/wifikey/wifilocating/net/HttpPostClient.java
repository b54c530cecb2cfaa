/*
 * Sends one form-encoded POST and returns the response body as a string. Each call to post builds
 * a fresh HttpClient with the configured timeouts and shuts it down afterwards, so no connection
 * is reused between calls. When the URL's host is a raw IP, an https scheme backed by
 * TlsSocketFactory is registered. Its hostname check can be pointed at certHost instead of the IP.
 * A socket timeout reaches the caller as SocketTimeoutException, and every other failure arrives
 * wrapped in HttpException.
 */
package com.fenrovio.wifikey.wifilocating.net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.fenrovio.wifikey.wifilocating.text.IpChecker;

/**
 * 封装http post方法
 */
public final class HttpPostClient {

	/** 服务器地址 **/
	private String url = null;
	/** 连接超时时间 **/
	private int connectTimeout = 5000;
	/** 读超时时间 **/
	private int socketTimeout = 5000;
	/** 证书对应的域名 **/
	private String certHost = null;

	public HttpPostClient(String url) {
		this.url = url;
	}

	public HttpPostClient(String url, String certHost) {
		this.url = url;
		this.certHost = certHost;
	}

	/**
	 * With an empty certHost the stock browser-compatible verifier is returned unchanged.
	 * Otherwise every verify overload ignores the connected host and checks against certHost. A
	 * connection made to an IP can then match a certificate issued for the domain name.
	 */
	private static X509HostnameVerifier hostnameVerifierFor(final String certHost) {
		final X509HostnameVerifier verifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		if (TextUtils.isEmpty(certHost)) {
			return verifier;
		}
		return new X509HostnameVerifier() {
			@Override
			public boolean verify(String host, SSLSession session) {
				return verifier.verify(certHost, session);
			}

			@Override
			public void verify(String host, SSLSocket ssl) throws IOException {
				verifier.verify(certHost, ssl);
			}

			@Override
			public void verify(String host, X509Certificate cert) throws SSLException {
				verifier.verify(certHost, cert);
			}

			@Override
			public void verify(String host, String[] cns, String[] subjectAlts)
					throws SSLException {
				verifier.verify(certHost, cns, subjectAlts);
			}
		};
	}

	/**
	 * The checked SocketTimeoutException is rethrown as is. Any other exception, including IO and
	 * key store errors, becomes an unchecked HttpException, so callers must catch both.
	 */
	public final String post(Map<String, String> params) throws SocketTimeoutException {
		HttpPost httppost = new HttpPost(this.url);
		HttpClient client = null;
		try {
			// Null params sends the POST with no body at all.
			if (params != null) {
				List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				for (Entry<String, String> e : params.entrySet()) {
					postParams.add(new BasicNameValuePair(e.getKey(), e
							.getValue()));
				}
				httppost.setEntity(new UrlEncodedFormEntity(postParams,
						HTTP.UTF_8));
			}
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					this.connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters,
					this.socketTimeout);
			httppost.setParams(httpParameters);

			client = new DefaultHttpClient(httpParameters);

			String host = Uri.parse(url).getHost();
			// debug message, built but not logged
			new StringBuilder(String.valueOf(host)).append(" isIp ")
					.append(IpChecker.isIp(host));

			// Only IP hosts get the custom https scheme on port 443. URLs with a domain name keep
			// the client's default scheme registry.
			if (IpChecker.isIp(host)){
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null initializes an empty key store; a KeyStore must be loaded
				// before use.
				trustStore.load(null, null);

				SSLSocketFactory sf = new TlsSocketFactory(trustStore);
				sf.setHostnameVerifier(hostnameVerifierFor(this.certHost));

				Scheme httpsScheme = new Scheme("https", sf, 443);
				client.getConnectionManager().getSchemeRegistry().register(httpsScheme);
			}

			HttpResponse resp = client.execute(httppost);
			// The status code is not checked, so an error page body is returned like any other.
			// UTF-8 is used only when the entity names no charset.
			return EntityUtils.toString(resp.getEntity(), "UTF-8");
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			throw new HttpException(e);
		} finally {
			// Shutdown runs on success and failure alike, and closes the connection opened by this
			// call.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
