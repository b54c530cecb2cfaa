package com.syrilin.common.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步 GET 请求：在工作线程里通过 HttpClientManager 发出，回调都投递到主线程。
 * 参数以查询串加在 url 后面。url 不合法时 request 直接抛出 IllegalArgumentException。
 */
public class HttpClient2 {

    private static HttpClient2 instance;

    final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpClient2");
            thread.setDaemon(true);
            return thread;
        }
    });

    final Handler handler = new Handler(Looper.getMainLooper());

    private HttpClient2() {
    }

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    public void request(String url, HttpCallback callback) {
        request(url, null, callback);
    }

    public void request(String url, HttpParams params, final HttpCallback callback) {
        if (params != null && !params.params.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + params.toString();
        }
        // 不合法的 url 在这里抛出 IllegalArgumentException
        final HttpGet get = new HttpGet(url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                String content = null;
                boolean ok = false;
                try {
                    HttpClientManager.Result result = HttpClientManager.getInstance().fetch(get);
                    content = result.text();
                    ok = result.isOk();
                    if (!ok) {
                        error = new HttpResponseException(result.status, result.reason);
                    }
                } catch (Throwable t) {
                    error = t;
                    content = t.toString();
                }
                final boolean success = ok;
                final Throwable failure = error;
                final String body = content;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (success) {
                                callback.onResponse(body);
                            } else {
                                callback.onFailure(failure, body);
                            }
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }
}
