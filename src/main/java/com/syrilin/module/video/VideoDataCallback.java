/*
 * Receives the JSON response for the fragment's video data and keeps the loading and error views
 * in step. onSuccess parses the result into the fragment and reapplies the current night-mode
 * flag. onFailure shows the error view only when nothing was loaded before, and always toasts a
 * network error when a context exists. onFinish hides loading only once both focus and recommend
 * are present.
 */
package com.syrilin.module.video;

import android.view.View;

import com.syrilin.common.http.JsonHttpCallback;
import com.syrilin.common.util.ToastUtils;
import com.daohangforwifibrowser.R;

import org.json.JSONObject;

class VideoDataCallback extends JsonHttpCallback {
    
    final VideoFragment fragment;
    
    VideoDataCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFinish() {
        // Loading stays visible until both focus and recommend exist, unless the error view is
        // already shown. This path never shows the error view.
        if (this.fragment.videoData.focus != null && this.fragment.videoData.recommend != null) {
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.errorView.setVisibility(View.GONE);
        } else if (this.fragment.errorView.getVisibility() != View.VISIBLE) {
            this.fragment.loadingView.setVisibility(View.VISIBLE);
            this.fragment.errorView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onFailure(Throwable e, String content) {
        // Once data has been shown, a later failure keeps the current content on screen and only
        // toasts.
        if (!this.fragment.dataLoaded) {
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.errorView.setVisibility(View.VISIBLE);
        }
        if (this.fragment.context != null) {
            ToastUtils.showToastResource(this.fragment.context, R.string.base_net_error);
        }
    }
    
    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            this.fragment.parseData(result);
            // Called after parseData so the stored flag is applied once the new data is in place.
            this.fragment.setNightMode(this.fragment.nightMode);
        }
    }
}
