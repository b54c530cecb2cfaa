/*
 * Image-load callback for the news-row thumbnails. A non-null bitmap replaces the placeholder
 * drawable, while errors and null bitmaps keep it. Unlike the grid callback, it does not
 * invalidate the view afterwards.
 */
package com.syrilin.module.video;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.common.lazylist.LoadCallback;

class NewsImageCallback implements LoadCallback {
    
    final VideoListAdapter adapter;
    
    NewsImageCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onError() {
    }
    
    @Override
    public void onImageLoaded(View imageView, Bitmap bitmap, boolean isLoadedFromCache) {
        if (null != bitmap) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
    
}
