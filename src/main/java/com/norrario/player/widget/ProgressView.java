/*
 * Draws a segmented progress bar of 14 equal pieces separated by gaps whose width comes from a
 * dimension resource. progress counts the filled pieces from the left; 0 draws nothing, and
 * setProgress redraws.
 */
package com.norrario.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norrario.player.DimenResources;

public class ProgressView extends View {

	private static final int PIECE_COUNT = 14;

	private int progress = 0;

	private int color = 0xff2b7ff0;

	private final Paint paint = new Paint();

	/**
	 * Width of the gap between pieces, in pixels.
	 */
	private float barWidth;

	public ProgressView(Context context) {

		this(context, null);

	}

	public ProgressView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		barWidth = context.getResources().getDimensionPixelSize(
				DimenResources.progress_dis);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(color);

		paint.setAntiAlias(true);
	}

	public int getProgress() {

		return progress;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int width = getWidth();

		int height = getHeight();
		// The space left after 13 gaps is split into 14 pieces: a width of 300 with a gap of 6
		// gives (300 - 78) / 14 ≈ 15.86 per piece.
		float step = (width - barWidth * (PIECE_COUNT - 1)) / PIECE_COUNT;

		float origX;

		float destX;

		float top = 2;

		float bottom = height - 2;

		RectF rect = new RectF();

		for (int i = 1; i <= progress; i++) {

			origX = (barWidth + step) * (i - 1);
			// The last piece ends 2 px before the right edge and the first starts 2 px in,
			// matching the 2 px top and bottom margins.
			destX = i == PIECE_COUNT ? width - 2 : origX + step;
			if (i == 1) {
				origX += 2;
			}
			rect.set(origX, top, destX, bottom);
			canvas.save();
			canvas.drawRect(rect, paint);
			canvas.restore();
		}

	}

	public void setProgress(int progress) {

		this.progress = progress;

		invalidate();

	}

}
