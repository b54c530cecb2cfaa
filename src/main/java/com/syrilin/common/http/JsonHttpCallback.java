package com.syrilin.common.http;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 自动解析响应的回调：构造时给了类型就用 fastjson 解析成该类型交给 onSuccess(Object)，
 * 没给类型就解析成 org.json 的 JSONObject 交给 onSuccess(JSONObject)。解析失败走 onFailure。
 */
public abstract class JsonHttpCallback extends HttpCallback<Object> {

    public JsonHttpCallback() {
        super();
    }

    @SuppressWarnings("unchecked")
    public JsonHttpCallback(Class<?> clazz) {
        super((Class<Object>) clazz);
    }

    @Override
    public void onStart() {
        onRequestStart();
    }

    public void onRequestStart() {
    }

    @Override
    public void onSuccess(String content) {
        if (clazz != null) {
            Object object;
            try {
                object = JSON.parseObject(content, clazz);
            } catch (Exception e) {
                onFailure(e, content);
                return;
            }
            onSuccess(object);
        } else {
            JSONObject object;
            try {
                object = new JSONObject(content);
            } catch (Exception e) {
                onFailure(e, content);
                return;
            }
            onSuccess(object);
        }
    }

    public void onSuccess(Object object) {
    }

    public void onSuccess(JSONObject object) {
    }
}
