/*
 * Draws DROPS slanted line segments and moves each one down a little on every draw. A drop that
 * passes the bottom restarts at the top at a new random x. Each frame requests the next one while
 * the view is visible.
 */
package com.alrato.raineffect;

import java.util.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rain effect over the main screen: while visible it draws falling rain drops.
 */
public class RainView extends View {
	private static final int DROPS = 60;
	/**
	 * Positions are fractions from 0 to 1 of the view's size, so they stay valid when the view is
	 * resized.
	 */
	private final float[] dropX = new float[DROPS];
	private final float[] dropY = new float[DROPS];
	private final Paint paint = new Paint();
	private final Random random = new Random();

	public RainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The top byte 0x99 is alpha, so the drops are drawn partly transparent.
		paint.setColor(0x99B3E5FC);
		paint.setStrokeWidth(3);
		for (int i = 0; i < DROPS; i++) {
			dropX[i] = random.nextFloat();
			dropY[i] = random.nextFloat();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		for (int i = 0; i < DROPS; i++) {
			// Example: dropX 0.5 in a view 720 wide gives x = 360. The segment runs 24 pixels down
			// and 4 to the left.
			float x = dropX[i] * w, y = dropY[i] * h;
			canvas.drawLine(x, y, x - 4, y + 24, paint);
			// falls 2 % of the height a frame, and starts again at the top
			dropY[i] += 0.02f;
			if (dropY[i] > 1) {
				dropY[i] = 0;
				dropX[i] = random.nextFloat();
			}
		}
		// Once the view is not visible, no further frame is requested from here, and the drops
		// stop moving.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
