/*
 * Draws a ring progress indicator: a filled background disc, a thin inner ring, and an arc over
 * that ring swept clockwise from the top. Colors are stored as resource ids and resolved on every
 * draw. setPercent is the only setter that asks for a redraw.
 */
package com.norrario.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.norrario.player.ColorResources;

public class CircleView extends View {
    private Paint paint = new Paint();
    private int radius;
    private int innerRadius;
    private int backgroundColor = ColorResources.circle_background;
    private int secondColor = ColorResources.circle_second_color;
    private int firstColor = ColorResources.circle_first_color;
    /**
     * Passed directly as the sweep angle in degrees, so 90 covers a quarter of the ring and 360
     * the whole ring.
     */
    private int percent = 0; // 弧形根据该字段，从-90度位置绘制

    public CircleView(Context c) {
        super(c);
        initPaint();
    }

    public CircleView(Context c, AttributeSet attrset) {
        super(c, attrset);
        initPaint();
    }

    public CircleView(Context c, AttributeSet attrset, int defstyle) {
        super(c, attrset, defstyle);
        initPaint();
    }

    public void initPaint() {
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Sizes come from the width once, on the first draw, and are kept afterwards; e.g. a width
        // of 100 gives radius 50 and innerRadius 40.
        if (0 == radius) {
            radius = getWidth() / 2;
            innerRadius = radius-10;
        }
        // 画背景圆
        c.translate(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(backgroundColor));
        c.drawCircle(radius, radius, radius, paint);

        // 画空心圆
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(getResources().getColor(secondColor));
        c.drawCircle(radius, radius, innerRadius, paint);

        // 画第一颜色的弧形，弧度范围随percent变化。
        paint.setColor(getResources().getColor(firstColor));
        RectF oval = new RectF();
        oval.left = radius - innerRadius;
        oval.top = radius - innerRadius;
        // Simplifies to radius + innerRadius, so with radius 50 and innerRadius 40 the oval spans
        // 10 to 90, matching the bounds of the inner ring.
        oval.right = radius * 2 + innerRadius - radius;
        oval.bottom = radius * 2 + innerRadius - radius;
        c.drawArc(oval, -90, percent, false, paint);
    }

    @Override
    public void setBackgroundColor(int mBackgroundColor) {
        this.backgroundColor = mBackgroundColor;
    }

    public void setFirstColor(int mFirstColor) {
        this.firstColor = mFirstColor;
    }

    public void setPercent(int mPercent) {
        this.percent = mPercent;
        invalidate();
    }

    public void setSecondColor(int mSecondColor) {
        this.secondColor = mSecondColor;
    }
}
