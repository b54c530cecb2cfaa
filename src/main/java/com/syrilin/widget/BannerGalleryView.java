/*
 * Shows a swiping banner carousel. setBanners resets the view and builds a BannerPager backed by
 * ImageViewAdapter, plus a row of dot indicators and an optional caption. It then starts a Timer
 * that runs AutoScrollTask every 5000 ms. Because the adapter reports a huge page count, pages
 * wrap endlessly, and a page position maps to a banner via position % pageCount. ImageViewAdapter
 * reads this view's context, screenWidth, pager, pagerHeight and heightAdjusted fields to size the
 * pager from the first loaded image.
 */
package com.syrilin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilin.module.game.model.Banner;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BannerGalleryView extends RelativeLayout implements
		ViewPager.OnPageChangeListener {
	private List<Banner> banners;
	private List<ImageView> dotViews;
	private LinearLayout dotLayout;
	private LinearLayout introLayout;
	private Timer timer;

	int currentPosition = 0;
	BannerPager pager;
	private TextView introView = null;

	private ImageViewAdapter adapter;

	private int pageCount;

	String source;

	int screenWidth = 0;

	/**
	 * setBanners resets this to false so the first bitmap of a new banner list can resize the
	 * pager once. ImageViewAdapter.applyBitmap then sets it back to true.
	 */
	boolean heightAdjusted = false;

	Context context;

	public BannerGalleryView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

	}

	public BannerGalleryView(Context context) {
		this(context, null);
	}

	/**
	 * The flag passed to setAutoScroll means stop. True here cancels the timer, and false in
	 * startAutoScroll starts it.
	 */
	public void stopAutoScroll() {
		setAutoScroll(true);
	}

	public void startAutoScroll(){
		setAutoScroll(false);
	}
	
	/**
	 * This is the height the caller asked for. ImageViewAdapter.applyBitmap overwrites it with a
	 * height derived from the first loaded image.
	 */
	int pagerHeight;
	public void setBanners(int height, List<Banner> banners, final String source) {
		this.pagerHeight = height;
		heightAdjusted = false;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		setAutoScroll(true);
		this.removeAllViews();
		setupPager(banners, source);
	}

	private void setupPager(List<Banner> banners, String source) {
		this.banners = banners;
		this.source = source;
		// onPageSelected uses pageCount as its modulus. For a null or empty list no pager is
		// built, and the old views stay removed.
		pageCount = banners == null ? 0 : banners.size();
		if (banners != null && banners.size() > 0) {
			pager = new BannerPager(this, context);
			pager.setFocusable(true);
			pager.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, pagerHeight));
			
			adapter = new ImageViewAdapter(this, banners);
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(this);

			// Starting deep in the endless range lets the user swipe backwards as well as
			// forwards. The start is a multiple of the list size, so it maps to banner 0: 3
			// banners give item 300, and 300 % 3 = 0, matching the first dot drawn as focused.
			currentPosition = banners.size() * 100;
			pager.setCurrentItem(currentPosition);

			addView(pager);
			setupIndicators(banners);
			setAutoScroll(false);
		}
	}


	private void setupIndicators(List<Banner> banners) {
		if (banners != null && banners.size() > 0) {
			dotViews = new ArrayList<ImageView>();

			dotLayout = new LinearLayout(context);
			dotLayout.setBackgroundResource(R.drawable.banner_point_bg);
			dotLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			int pb = getResources().getDimensionPixelOffset(R.dimen.wbs_banner_point_padding_b);
			int pr = getResources().getDimensionPixelOffset(R.dimen.wbs_banner_point_padding_r);
			dotLayout.setPadding(0, 0, pr, pb);

			int radius = getResources().getDimensionPixelOffset(R.dimen.wbs_banner_point_radius);
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					radius, radius);
			layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.wbs_banner_point_item_padding_r);

			for (int i = 0; i < banners.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageView.setLayoutParams(layoutParams);
				if (i == 0) {
					imageView.setImageResource(R.drawable.dot_focused);
				} else {
					imageView.setImageResource(R.drawable.dot_normal);
				}

				dotLayout.addView(imageView);
				dotViews.add(imageView);
			}
			LayoutParams param = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			addView(dotLayout, param);

			// The caption row is added only when the first banner has text. onPageSelected skips
			// caption updates while introView is null.
			if(banners.get(0).introduce!=null&&!TextUtils.isEmpty(banners.get(0).introduce)){
			    LayoutParams intr = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			    intr.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			    introLayout = new LinearLayout(context);
			    int pl = getResources().getDimensionPixelOffset(R.dimen.wbs_banner_text_padding_l);
				int pbs = getResources().getDimensionPixelOffset(R.dimen.wbs_banner_text_padding_b);
				introLayout.setPadding(pl, 0, 0, pbs);
			    introLayout.setGravity(Gravity.CENTER_VERTICAL);
				
			    introView = new TextView(context);
			    introView.setGravity(Gravity.CENTER_VERTICAL);
			    introView.setTextColor(getResources().getColor(R.color.white));
			    
			    introView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.textsize_14));
			    introView.setText(banners.get(0).introduce);
			    introView.setPadding(4, 0, 0, 0);
				
			    ImageView imgView = new ImageView(context);
			    imgView.setImageResource(R.drawable.video_banner_icon);
			    introLayout.addView(imgView);
			    introLayout.addView(introView);
			    addView(introLayout, intr);
			}
		}
	}

	/**
	 * Starting does nothing while a timer exists, so repeated starts never stack timers. Stopping
	 * cancels the timer and records the pager's current item. Neither branch runs until setupPager
	 * has created a pager.
	 */
	public void setAutoScroll(boolean stop) {
		if (pager != null) {
			if (!stop && banners != null && banners.size() > 0) {
				if (timer == null) {
					timer = new Timer();
					// The first run is immediate (delay 0), and later runs follow every 5000 ms.
					timer.schedule(new AutoScrollTask(this), 0, 5000);
				}

			} else {
				if (timer != null) {
					timer.cancel();
				}
				timer = null;
				
				currentPosition = pager.getCurrentItem();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is ViewPager.SCROLL_STATE_DRAGGING. The timer is stopped so it does not move
		// pages while the user drags.
		if (state == 1) {// 手势拖动中
			setAutoScroll(true);
		}

		// State 2 is SCROLL_STATE_SETTLING. The position is saved and a new timer is started,
		// whose first run is immediate.
		if (state == 2) {// 界面切换中
			currentPosition = pager.getCurrentItem();
			setAutoScroll(false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// pageCount equals banners.size(), so this guard keeps the modulus from dividing by zero.
		// For example, with 3 banners, page 301 selects banner 1 and the second dot.
		if (dotViews != null && banners != null && banners.size() > 0) {

			if (introView != null && (banners.get((position % pageCount)).introduce !=null)&&!TextUtils.isEmpty(banners.get((position % pageCount)).introduce)) {
				introView.setText((banners.get((position % pageCount)).introduce));
			}
			
			for (int i = 0; i < dotViews.size(); i++) {
				if (i == position % pageCount) {
					dotViews.get(i).setImageResource(R.drawable.dot_focused);
				} else {
					dotViews.get(i).setImageResource(R.drawable.dot_normal);
				}
			}
		}

	}

	ListView listView;

	public void setListView(ListView listView) {
		this.listView = listView;

	}

}
