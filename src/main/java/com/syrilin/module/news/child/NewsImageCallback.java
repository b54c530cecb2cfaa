/*
 * Receives image load results for news thumbnails: errors are ignored, and each loaded bitmap is
 * stored in the adapter's cachedBitmap field, replacing the one kept before.
 */
package com.syrilin.module.news.child;

import android.graphics.Bitmap;
import android.view.View;

import com.syrilin.common.lazylist.LoadCallback;

class NewsImageCallback implements LoadCallback {
    final NewsListAdapter adapter;

    NewsImageCallback(NewsListAdapter newsListAdapter) {
        this.adapter = newsListAdapter;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onImageLoaded(View view, Bitmap bitmap, boolean isLoadLocal) {
        if (adapter.cachedBitmap != bitmap)
            adapter.cachedBitmap = bitmap;
    }
}
