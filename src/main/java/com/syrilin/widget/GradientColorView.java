package com.syrilin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * 渐变tab：上下渐变的背景与选中字色随viewAlpha（0 未选中，1 选中）显出，普通字色随之淡去
 */
public class GradientColorView extends View {

	private String text = "";
	private int[] colors;
	private int textColor;
	private int textColorSelected;
	private float viewAlpha;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint();

	public GradientColorView(Context context) {
		super(context);
	}

	public void setGradient(int[] colors, String text) {
		this.colors = colors;
		setText(text);
	}

	public void setBackground(int[] colors) {
		this.colors = colors;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	public void setTextSize(int px) {
		textPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setTextColorSelected(int color) {
		textColorSelected = color;
		invalidate();
	}

	public void setViewAlpha(float alpha) {
		viewAlpha = alpha;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		int w = (int) textPaint.measureText(text) + getPaddingLeft() + getPaddingRight();
		int h = fm.bottom - fm.top + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int alpha = (int) (viewAlpha * 255);
		if (colors != null && colors.length > 1) {
			bgPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), colors[0], colors[1], Shader.TileMode.CLAMP));
			bgPaint.setAlpha(alpha);
			canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
		}
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		float x = (getWidth() - textPaint.measureText(text)) / 2;
		float y = (getHeight() - fm.bottom - fm.top) / 2;
		textPaint.setColor(textColor);
		textPaint.setAlpha(scaledAlpha(textColor, 255 - alpha));
		canvas.drawText(text, x, y, textPaint);
		textPaint.setColor(textColorSelected);
		textPaint.setAlpha(scaledAlpha(textColorSelected, alpha));
		canvas.drawText(text, x, y, textPaint);
	}

	/** 颜色自带的透明度再乘上alpha/255 */
	private static int scaledAlpha(int color, int alpha) {
		return (color >>> 24) * alpha / 255;
	}
}
