/*
 * Records finger strokes as Path objects. Each path is paired by list index with a Paint built
 * when the stroke began, and onDraw replays every pair in order after each invalidate. The view is
 * created disabled, so touches fall through until a caller enables it.
 */
package my.card.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/** Draws strokes under the finger while enabled, each in the colour it was begun with; disabled,
 * touches pass through to the views below. */
public class DrawView extends View {

	/**
	 * Parallel to paints: index i of one belongs with index i of the other, so every add or clear
	 * must touch both lists.
	 */
	final ArrayList<Path> paths = new ArrayList<>();
	final ArrayList<Paint> paints = new ArrayList<>();
	int paintColor = Color.RED;
	float lineWidth = 10f;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEnabled(false);
	}

	public void Clear() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	public void setPaintColor(int color) {
		paintColor = color;
	}

	/** Stroke width in px. */
	public void setLineStyle(String width) {
		lineWidth = Float.parseFloat(width);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!isEnabled())
			return false;
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A fresh Paint for each stroke, so a later setPaintColor or setLineStyle leaves
			// earlier strokes unchanged.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(paintColor);
			paint.setStrokeWidth(lineWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paints.add(paint);
			paths.add(new Path());
			paths.get(paths.size() - 1).moveTo(e.getX(), e.getY());
		} else if (!paths.isEmpty()) {
			paths.get(paths.size() - 1).lineTo(e.getX(), e.getY());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++)
			canvas.drawPath(paths.get(i), paints.get(i));
	}
}
