/*
 * A TextView that, after its normal drawing, paints a filled dot near its top-right corner when
 * the tip style is 1. The default style, 2, draws nothing extra.
 */
package com.syrilin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daohangforwifibrowser.R;

public class RedTipTextView extends TextView{
	private int tipStyle=2;
	private float tipRadius=5;
	public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		    
	}

	public RedTipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    
	}

	public RedTipTextView(Context context) {
		super(context);
	    
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tipStyle==1) {
	         int viewWidth= getWidth();
	         int paddingRight= getPaddingRight();
	         
	        Paint mPaint = new Paint();
	        mPaint.setColor(getResources().getColor(R.color.tip_dot_color));
	        mPaint.setAntiAlias(true);
	        mPaint.setDither(true);
	        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	        
	        
			// The dot is centered in the right padding: a width of 200 and paddingRight of 20 put
			// it at (190, 10). Its radius is tipRadius, 5 px by default.
			canvas.drawCircle(viewWidth-paddingRight/2, paddingRight/2, tipRadius, mPaint);
			
		}
	}
	
	
	public void setRedTip(int tipStyle){
		this.tipStyle=tipStyle;
		invalidate();
	}
	
	
	/**
	 * This does not invalidate, so a new radius shows on the next redraw.
	 */
	public void setTipRadius(float tipRadius){
		this.tipRadius = tipRadius;
	}
}
