package com.syrilin.common.lazylist;

import android.graphics.Bitmap;
import android.view.View;

/**
 * ImageLoader 的加载回调。displayImage 在主线程回调，loadInBackground 在加载线程回调。
 */
public interface LoadCallback {

    /** 图片加载失败 */
    void onError();

    /**
     * 图片已加载
     *
     * @param view      请求时传入的 View
     * @param bitmap    图片
     * @param fromCache true 表示取自缓存（内存或文件），false 表示刚从网络下载
     */
    void onImageLoaded(View view, Bitmap bitmap, boolean fromCache);
}
