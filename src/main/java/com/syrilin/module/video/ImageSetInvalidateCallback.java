/*
 * Image-load callback for the grid thumbnails. When a bitmap arrives, it is set on the target
 * ImageView and the view is invalidated to force a redraw. Errors and null bitmaps leave the
 * placeholder that the adapter set before the load.
 */
package com.syrilin.module.video;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.common.lazylist.LoadCallback;

class ImageSetInvalidateCallback implements LoadCallback {
    
    final VideoListAdapter adapter;
    
    ImageSetInvalidateCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onError() {
    }
    
    @Override
    public void onImageLoaded(View imageView, Bitmap bitmap, boolean isLoadedFromCache) {
        if (null != bitmap) {
            ((ImageView) imageView).setImageBitmap(bitmap);
            imageView.invalidate();
        }
    }
    
}
