package com.norrario.player.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 控制条顶部的时钟（时:分），显示在窗口上时每秒刷新一次（见ClockTickRunnable）
 */
public class DigitalClock extends TextView {
	boolean tickerStopped = false;
	Calendar calendar = Calendar.getInstance();
	CharSequence format = "kk:mm";
	Handler handler;
	Runnable ticker;

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		tickerStopped = false;
		super.onAttachedToWindow();
		handler = new Handler();
		ticker = new ClockTickRunnable(this);
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		tickerStopped = true;
	}
}
