/*
 * Sends form-encoded POST requests through the Apache HTTP client and returns the response body as
 * a string. getInstance lazily creates a single shared instance, but each post builds its own
 * client with a 2000 ms connect timeout and a 4000 ms read timeout, and shuts its connection
 * manager down afterwards. The result is the body for status 200, the text "errno : " plus the
 * status code for any other status, and null when an exception is thrown.
 */
package com.syrilin.suggestfeedback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPoster {

    private static HttpPoster instance = null;
    /** 连接超时时间 */
    private static int connectTimeout = 2000;
    /** 读流超时时间 */
    private static int socketTimeout = 4000;

    public static HttpPoster getInstance() {
        if (instance == null) {
            instance = new HttpPoster();
        }
        return instance;
    }

    /**
     * Builds one form pair per map entry, in the map's iteration order; a null map gives an empty
     * list.
     */
    public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {

        List<NameValuePair> list = new ArrayList<NameValuePair>();
        StringBuilder sb = new StringBuilder();

        if (params != null) {
            for (Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getValue());
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }

        return list;

    }

    /**
     * 创建DefaultHttpClient并设置超时时间
     * 
     * @param connectTimeout
     *            连接超时时间
     * @param socketTimeout
     *            读流超时时间
     * @return DefaultHttpClient
     */
    public static DefaultHttpClient createClient(int connectTimeout, int socketTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        DefaultHttpClient client = new DefaultHttpClient(params);
        return client;
    }

    /**
     * 不带连接池处理
     */
    public String post(String url, Map<String, String> params) {

        String result_str = null;

        List<NameValuePair> pairs = HttpPoster.toNameValuePairs(params);

        // Because each call creates a new client, no connections are reused between requests.
        DefaultHttpClient httpclient = HttpPoster.createClient(connectTimeout, socketTimeout);

        HttpPost httppost = new HttpPost(url);

        try {

            if (pairs != null) {
                httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            }

            HttpResponse response = httpclient.execute(httppost);
            int responseCode = response.getStatusLine().getStatusCode();

            if (responseCode == HttpStatus.SC_OK) {

                response.getEntity().getContentEncoding();

                result_str = EntityUtils.toString(response.getEntity());

            } else {
                // Callers check for this prefix to tell an HTTP error from a body; for example, a
                // 404 gives "errno : 404".
                result_str = "errno : " + responseCode;
            }

        } catch (ConnectTimeoutException e) {

            e.printStackTrace();

        } catch (SocketTimeoutException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // Runs on every path, including after exceptions, so each call's client releases its
            // connections.
            httpclient.getConnectionManager().shutdown();

        }

        // Stays null when an exception was caught, such as a connect or read timeout.
        return result_str;

    }

}
