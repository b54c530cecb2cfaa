package com.syrilin.common.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 同步 HTTP 请求（Apache HttpClient），只能在工作线程调用。
 * HttpClient2 和 ImageLoader 也通过它发请求。
 */
public class HttpClientManager {

    private static HttpClientManager instance;

    final CloseableHttpClient client;

    private HttpClientManager() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(10000)
                .setSocketTimeout(20000)
                .setConnectionRequestTimeout(10000)
                .build();
        client = HttpClients.custom()
                .setDefaultRequestConfig(config)
                .setMaxConnPerRoute(20)
                .setMaxConnTotal(100)
                .setSSLSocketFactory(new TlsSocketFactory())
                .build();
    }

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /**
     * GET url，返回响应；响应正文由调用者读取
     */
    public HttpResponse execute(String url) throws IOException {
        return client.execute(new HttpGet(url));
    }

    /**
     * GET url（params 加在查询串后），2xx 时返回正文，否则返回 null
     */
    public String request(String url, List<? extends NameValuePair> params) throws IOException {
        if (params != null && !params.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(params, "UTF-8");
        }
        return bodyIfOk(client.execute(new HttpGet(url)));
    }

    /**
     * 以表单 POST params 到 url，2xx 时返回正文，否则返回 null
     */
    public String post(String url, ArrayList<BasicNameValuePair> params) throws IOException {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        return bodyIfOk(client.execute(post));
    }

    static String bodyIfOk(CloseableHttpResponse response) throws IOException {
        try {
            int code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            return code / 100 == 2 ? body : null;
        } finally {
            response.close();
        }
    }

    /**
     * 发出请求并读完响应，返回状态码和正文（正文按 UTF-8）
     */
    Result fetch(HttpUriRequest request) throws IOException {
        CloseableHttpResponse response = client.execute(request);
        try {
            Result result = new Result();
            result.status = response.getStatusLine().getStatusCode();
            result.reason = response.getStatusLine().getReasonPhrase();
            HttpEntity entity = response.getEntity();
            result.body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
            return result;
        } finally {
            response.close();
        }
    }

    /** 一次请求的结果 */
    static class Result {
        int status;
        String reason;
        byte[] body;

        boolean isOk() {
            return status / 100 == 2;
        }

        String text() {
            try {
                return new String(body, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return new String(body);
            }
        }
    }

    /** 读 url 的正文字节，非 2xx 时抛出 IOException */
    public byte[] download(String url) throws IOException {
        Result result = fetch(new HttpGet(url));
        if (!result.isOk()) {
            throw new IOException("HTTP " + result.status + " " + url);
        }
        return result.body;
    }

    /**
     * https 连接：平台默认的 SSLSocketFactory，按 HTTPS 规则校验主机名。
     * （HttpClient 自带的 SSLConnectionSocketFactory 与 android.jar 里旧版 org.apache.http.conn.ssl 类冲突）
     */
    static class TlsSocketFactory implements LayeredConnectionSocketFactory {

        final SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                                    InetSocketAddress remoteAddress, InetSocketAddress localAddress,
                                    HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            SSLSocket ssl = (SSLSocket) factory.createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            ssl.startHandshake();
            return ssl;
        }
    }
}
