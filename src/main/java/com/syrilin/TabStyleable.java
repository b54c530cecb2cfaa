package com.syrilin;

import com.daohangforwifibrowser.R;

/**
 * 自定义控件的属性表（代替R.styleable）；下标即读取时的序号
 */
public class TabStyleable {

	/** 0 字号，1 选中字色，2 普通字色，3 tab内边距，4 渐变起始色，5 渐变结束色 */
	public static final int[] PagerSlidingGradientColorTab = { R.attr.gctTextSize,
			R.attr.gctSelectedTextColor, R.attr.gctNormalTextColor, R.attr.gctTabPadding,
			R.attr.gctGradientStart, R.attr.gctGradientEnd };
}
