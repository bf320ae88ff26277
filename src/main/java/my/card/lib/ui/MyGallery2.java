/*
 * Shows one child at a time, sized to the whole view, and steps the selection by one on a mostly
 * sideways fling. Each touch goes first to a GestureDetector and then to normal dispatch, so
 * children still see the gesture.
 */
package my.card.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;

import my.card.lib.EcoGallery.EcoGalleryAdapterView;

/** Shows the selected card full size; a sideways fling pages to the next or previous card. */
public class MyGallery2 extends EcoGalleryAdapterView<Adapter> {

	/** false locks paging. */
	public boolean isEnabled = true;
	final GestureDetector mGestureDetector;

	public MyGallery2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			// Claiming the down event lets the detector follow the rest of the gesture and report
			// onFling.
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (!isEnabled || Math.abs(velocityX) < Math.abs(velocityY))
					return false;
				// A negative velocityX is a leftward swipe and moves to the next card, e.g. 12 to
				// 13; a rightward one moves back.
				setSelection(getSelectedItemPosition() + (velocityX < 0 ? 1 : -1));
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When a fling handled the gesture, the UP becomes CANCEL, so the child does not also take
		// the lift as a click.
		if (mGestureDetector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP)
			ev.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the first child is placed, filling the view; r - l and b - t turn parent
		// coordinates into this view's own size.
		if (getChildCount() > 0)
			getChildAt(0).layout(0, 0, r - l, b - t);
	}
}
