/*
 * Draws a row of tabs for a CustomViewPagerInternal. XML attributes supply the tab colors, text
 * size and padding. setViewPager reads the page count from the pager's FragmentPagerAdapter,
 * installs a TabPageChangeListener, and creates one GradientColorView per page plus a thin
 * indicator bar. Tabs are placed by left margin in equal slots sized for six visible tabs, and
 * updateIndicator moves the bar to the selected slot. Tab taps are only reported to the
 * OnTabItemSelectedListener; this class does not switch pages itself.
 */
package com.syrilin.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrilin.DaohangApplication;
import com.syrilin.NightModeListener;
import com.syrilin.TabStyleable;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.news.model.ChannelItem;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PagerSlidingGradientColorTab extends RelativeLayout implements View.OnClickListener,NightModeListener{

    private Context context;
	private FragmentPagerAdapter pagerAdapter;
	OnTabPageChangeListener pageChangeListener;
	private OnTabItemSelectedListener tabSelectedListener;

	private int tabPadding;
	private List<GradientColorView> tabViews;
	private int gradientStart;
	private int gradientEnd;
	int tabCount;
	private int textSize;
	private int selectedTextColor;
	private int normalTextColor;

	private boolean nightMode;
	private CustomViewPagerInternal viewPager;

    int scrollOffset = 0;

    int indicatorOffset = 0;
    
	private final int defaultGap = 8;
	private final int visibleTabCount = 6;
    
    View indicator;
    
	int indicatorWidth = 0; 
	
	int selectedPosition = 0;
	
	/**
	 * This constructor skips readAttributes, so text size, padding and colors keep their zero
	 * defaults.
	 */
	public PagerSlidingGradientColorTab(Context context) {
		super(context);
		this.context = context;
		tabViews = new ArrayList<GradientColorView>();
	}

	public PagerSlidingGradientColorTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public PagerSlidingGradientColorTab(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(context, attrs);
	}
//配置tab属性
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = getResources().obtainAttributes(attrs,
				TabStyleable.PagerSlidingGradientColorTab);
		// Only attributes present in the XML are visited. Missing ones keep the defaults set
		// below: textSize 20, tabPadding 20 px, and the listed colors.
		final int N = a.getIndexCount();
		textSize = 20;
		normalTextColor = getResources().getColor(R.color.black);
		selectedTextColor = getResources().getColor(R.color.white);
		tabPadding = 20;
		gradientStart = getResources().getColor(R.color.transparent);
		gradientEnd = getResources().getColor(R.color.white);
		int i = 0;
	
		while (i < N) {
			// The index maps as follows: 0 is text size, 1 the selected text color, 2 the normal
			// text color, 3 padding, 4 the gradient start and 5 the gradient end.
			switch (a.getIndex(i)) {
			case 0:
				textSize = (int) a.getDimension(a.getIndex(i), TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, textSize, getResources()
								.getDisplayMetrics()));
				break;

			case 1:

				selectedTextColor = a.getColor(a.getIndex(i), selectedTextColor);
				break;

			case 2:
				normalTextColor = a.getColor(a.getIndex(i), normalTextColor);
				break;

			case 3:

				tabPadding = (int) a.getDimension(a.getIndex(i), TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								tabPadding, getResources().getDisplayMetrics()));
				break;

			case 4:
				gradientStart = a.getColor(a.getIndex(i), gradientStart);
				break;

			case 5:
				gradientEnd = a.getColor(a.getIndex(i), gradientEnd);
				break;

			default:
				break;
			}
			i++;
		}
		a.recycle();
		tabViews = new ArrayList<GradientColorView>();
	}
    //初始化指示器
    private void initIndicator() {
    	final float density = DaohangApplication.getScreenScale();
    	// The slot width is the screen width minus 16 dp, split six ways. For example, a 1080-px
    	// screen at scale 3 gives (1080 - 48) / 6 = 172 px.
    	int w = ((int) ApplicationUtils.getScreenWidth(DaohangApplication.getAppContext()) - (int) (16 * DaohangApplication.getScreenScale())) / visibleTabCount;
    	// updateIndicator adds this 8 dp shift to the indicator's x position.
    	indicatorOffset = (int) (defaultGap * density);
		indicator = new View(getContext());
		indicator.setBackgroundColor(this.getResources().getColor(R.color.news_category_selected));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, (int)(2 * density));
		layoutParams.setMargins(0, 0, 0, (int)(density * 1));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addView(indicator, layoutParams);
		// The indicator stays hidden until updateIndicator is asked to show it.
		indicator.setVisibility(View.INVISIBLE);
	}
    //将tab添加到tab组中
	private void addTabs() {
		
		int w = ((int) ApplicationUtils.getScreenWidth(DaohangApplication.getAppContext()) - (int) (16 * DaohangApplication.getScreenScale())) / visibleTabCount;

		initIndicator();
		for (int i = 0; i < tabCount; i++) {
			GradientColorView goColorText = new GradientColorView(getContext());
			// Each tab starts with a fixed label, which setTabItemList later replaces with channel
			// names.
			goColorText.setGradient(new int[] { gradientStart, gradientEnd },"\u65b0\u95fb");
			goColorText.setTextSize(textSize);
			
			goColorText.setTextColorSelected(selectedTextColor);
			goColorText.setTextColor(normalTextColor);
			goColorText.setPadding(tabPadding, tabPadding, tabPadding,tabPadding);
			// Ids equal tab positions, but onClick finds positions with indexOf instead.
			goColorText.setId(i);
			goColorText.setOnClickListener(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Tabs sit side by side using the left margin only, so tab i starts at i * w. For
			// example, the third tab starts at 344 px when w = 172.
			layoutParams.setMargins(i * w, 0, 0, 0);

			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			tabViews.add(goColorText);
			addView(goColorText, layoutParams);
		}

	}
 
	/**
	 * 设置viewpager对象
	 */
	public void setViewPager(CustomViewPagerInternal viewPager,boolean nightMode) {
		if (viewPager == null) {
			return;
		}
		this.viewPager = viewPager;
		this.nightMode = nightMode;
		// This cast requires a FragmentPagerAdapter. If the pager has no adapter, no tabs or
		// indicator are created.
		pagerAdapter = (FragmentPagerAdapter) viewPager.getAdapter();
		if (pagerAdapter != null) {
			tabCount = pagerAdapter.getCount();
			this.viewPager.setOnPageChangeListener(new TabPageChangeListener(
					this));
			addTabs();
		}
	}

	public void updateIndicator(boolean canIndicatorShow){
		if(indicator != null){
			// The width is read once, from the first tab's measured width, so this must run after
			// layout. A zero result is retried on the next call.
			if(indicatorWidth == 0 && tabViews != null && tabViews.size() > 0){
				indicatorWidth = tabViews.get(0).getWidth();
				// setX needs API 11, so on older versions the indicator is never positioned or
				// shown.
				if(Build.VERSION.SDK_INT > 10){
					indicator.setX(selectedPosition * indicatorWidth + indicatorOffset);
				}
			}
			if(canIndicatorShow && Build.VERSION.SDK_INT > 10){
				indicator.setVisibility(View.VISIBLE);
			}else{
				indicator.setVisibility(View.INVISIBLE);
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		GradientColorView tabView = (GradientColorView) v;
		int position = tabViews.indexOf(tabView);
		if (tabSelectedListener != null) {
			tabSelectedListener.onTabItemSelected(position);
		}
		
	}

	@Override
	public void setNightMode(Boolean enabled) {
		nightMode = enabled;
		// Before setViewPager, tabCount is 0 and only the flag is stored. After it, night mode
		// replaces each tab's gradient with a flat news background pair.
		for (int i = 0; i < tabCount; i++) {
			GradientColorView gc = tabViews.get(i);
			gc.setBackground(nightMode ? new int[] {
					context.getResources().getColor(R.color.news_bg),
					context.getResources().getColor(R.color.news_bg) }
					: new int[] { gradientStart, gradientEnd });
			gc.setTextColor(nightMode ? context.getResources().getColor(
					R.color.txt_white) : normalTextColor);
		}
	}

	public void setOnPageChangeListener(OnTabPageChangeListener listener) {
		pageChangeListener = listener;

	}

	public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
		tabSelectedListener = listener;
	}

	public void setSelectedItem(int position) {
		// Sets alpha 1 on the selected tab and 0 on the others. It does not move the indicator or
		// change selectedPosition.
		for (int i = 0; i < tabCount; i++) {
			GradientColorView gc = tabViews.get(i);
			if (position == i) {
				gc.setViewAlpha(1.0f);
			} else {
				gc.setViewAlpha(0.0f);
			}
		}
	
	}

	/**
	 * 根据list item中的name设置text一致
	 * @param channelItems
	 */
	public void setTabItemList(ArrayList<ChannelItem> channelItems) {
		if (channelItems != null && channelItems.size() > 0) {
			// channelItems needs at least tabCount entries, because it is indexed up to tabCount -
			// 1. Empty names keep the tab's current label.
			for (int i = 0; i < tabCount; i++) {
				if (channelItems.get(i) != null) {
					GradientColorView gradientTxt = tabViews.get(i);
					if (!TextUtils.isEmpty(channelItems.get(i).getName())) {
						gradientTxt.setText(channelItems.get(i).getName());
					}
				}
			}
		}
	}

}
