/*
 * Supplies BannerGalleryView's pager pages as ImageViews that load banner images through
 * ImageLoader. When there are banners it reports Integer.MAX_VALUE pages and maps each page to a
 * banner with position % count, so the carousel wraps endlessly. applyBitmap sizes the gallery's
 * pager once, from the first bitmap it gets, so that image keeps its aspect ratio at full screen
 * width.
 */
package com.syrilin.widget;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.game.model.Banner;

import java.util.List;

public class ImageViewAdapter
  extends PagerAdapter
{
  final BannerGalleryView gallery;
  /**
   * This is fixed at construction and serves as the modulus in instantiateItem.
   */
  int count;
  List<Banner> banners;
  
  public ImageViewAdapter(BannerGalleryView gallery, List<Banner> banners)
  {
    this.gallery = gallery;
    this.banners = banners;
    this.count = banners.size();
  }
  
  @Override
  public int getCount()
  {
    return banners == null || banners.size() == 0 ? 0 : Integer.MAX_VALUE;
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // Each page object is the ImageView itself, as returned by instantiateItem.
    return view == object;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  @Override
  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    ImageView imageView = new ImageView(gallery.context);
    if (banners.size() > 0)
    {
      imageView.setOnClickListener(new BannerClickListener(this, position));
      ImageLoader.getInstance().displayImage(banners.get(position % this.count).img, imageView, true, new BannerImageLoadListener(this));
      
      container.addView(imageView, 0);
    }
    return imageView;
  }
  
  final void applyBitmap(ImageView imageView, Bitmap bitmap)
  {
    if (!gallery.heightAdjusted)
    {
      if (gallery.screenWidth == 0) {
        gallery.screenWidth = gallery.getResources().getDisplayMetrics().widthPixels;
      }
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // Scales the bitmap height by screen width over bitmap width. For example, a 720x300 bitmap
      // on a 1080-px screen gives 1080 / 720 * 300 = 450 px. The float cast avoids integer
      // division.
      int dHeight = (int)((float)gallery.screenWidth / width * height);
      
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)gallery.pager.getLayoutParams();
      layoutParams.height = dHeight;
      
      gallery.pagerHeight = dHeight;
      gallery.pager.setLayoutParams(layoutParams);
      gallery.heightAdjusted = true;
    }
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setImageBitmap(bitmap);
  }
}
