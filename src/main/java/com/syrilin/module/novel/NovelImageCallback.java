/*
 * Puts a downloaded cover into a NovelAdapter row. It acts only when the target is an ImageView
 * and the bitmap is non-null and did not come from cache. Errors are ignored, leaving the view's
 * current image.
 */
package com.syrilin.module.novel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.common.lazylist.LoadCallback;

class NovelImageCallback implements LoadCallback {
	final NovelAdapter adapter;
   NovelImageCallback(NovelAdapter adapter){
    	this.adapter = adapter;
    }
        
        @Override
        public void onImageLoaded(View imageView, Bitmap loadedImage,
                boolean isFormCache) {
            if (imageView instanceof ImageView && loadedImage!=null&& !isFormCache) {
            	((ImageView)imageView).setImageBitmap(loadedImage);
            }
        }

		@Override
		public void onError() {
		}
}
