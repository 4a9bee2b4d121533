/*
 * Custom view that draws a compass. setDirections stores two headings in degrees and asks for a
 * redraw. onDraw then paints the dial and the needle, each rotated about the centre by its own
 * heading.
 */
package ixdavel.ramazon_taqvim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Compass dial: a circle with an "N" mark and a needle. The dial is turned by minus the heading
 * given first, the needle by minus the second, so that both keep pointing north.
 */
public class Rose extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int direction, needleDirection;

	public Rose(Context context) {
		super(context);
	}

	public void setDirections(int direction, int needleDirection) {
		this.direction = direction;
		this.needleDirection = needleDirection;
		// Schedules onDraw; without it the new headings would show only at some later, unrelated
		// redraw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is 90% of half the smaller side, so the dial fits with a margin at any size.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;

		// save and restore keep the dial's rotation from reaching the needle.
		canvas.save();
		canvas.rotate(-direction, cx, cy);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r / 20);
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(r / 4);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("N", cx, cy - r * 0.7f, paint);
		canvas.restore();

		canvas.save();
		canvas.rotate(-needleDirection, cx, cy);
		paint.setColor(Color.RED);
		// Before rotation the needle is two bars 0.6 r long: red from the centre up and blue from
		// the centre down.
		canvas.drawRect(cx - r / 20, cy - r * 0.6f, cx + r / 20, cy, paint);
		paint.setColor(Color.BLUE);
		canvas.drawRect(cx - r / 20, cy, cx + r / 20, cy + r * 0.6f, paint);
		canvas.restore();
	}
}
