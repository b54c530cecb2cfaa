package com.syrilin.common.http;

/**
 * HttpClient2 的请求回调，所有方法都在主线程调用：
 * onStart -> (onResponse -> onSuccess) 或 onFailure -> onFinish。
 * clazz 是响应要解析成的类型（子类自己解析，JsonHttpCallback 用它自动解析）。
 */
public class HttpCallback<T> {

    protected Class<T> clazz;

    public HttpCallback() {
    }

    public HttpCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /** 请求发出前 */
    public void onStart() {
    }

    /** 收到 2xx 响应的正文，默认交给 onSuccess */
    public void onResponse(String content) {
        onSuccess(content);
    }

    public void onSuccess(String content) {
    }

    /** 网络错误或非 2xx 状态；content 为错误状态下的响应正文（没有则为异常信息） */
    public void onFailure(Throwable error, String content) {
    }

    /** 成功或失败之后总会调用 */
    public void onFinish() {
    }
}
