package my.card.lib.common;

import android.content.Context;
import android.view.View;

/** Turns a card: `from` turns away to 90 degrees (first half), then `to` comes back from -90 to 0
 * (second half); each half tells its listener when it starts and ends. */
public class FlipAnimation {

	public interface OnAnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}

	/** Duration of one half in ms. */
	public long duration = 300;
	View from, to;
	OnAnimationListener listener1, listener2;

	public FlipAnimation(Context ctx, View from, View to) {
		this.from = from;
		this.to = to;
	}

	public void setOnAnimation1Listener(OnAnimationListener listener) {
		listener1 = listener;
	}

	public void setOnAnimation2Listener(OnAnimationListener listener) {
		listener2 = listener;
	}

	/**
	 * The second half starts only from the first half's end action: with delay 0 and duration 300,
	 * `to` turns from 300 ms to 600 ms.
	 */
	public void flipCard(long delay) {
		from.animate().rotationY(90).setStartDelay(delay).setDuration(duration)
				.withStartAction(() -> { if (listener1 != null) listener1.onAnimationStart(); })
				.withEndAction(() -> {
					if (listener1 != null)
						listener1.onAnimationEnd();
					// `to` is set edge-on first, so it turns in from -90 and does not jump from
					// its last angle.
					to.setRotationY(-90);
					// A view's animator keeps its settings between uses, so the delay is set back
					// to 0 here.
					to.animate().rotationY(0).setStartDelay(0).setDuration(duration)
							.withStartAction(() -> { if (listener2 != null) listener2.onAnimationStart(); })
							.withEndAction(() -> { if (listener2 != null) listener2.onAnimationEnd(); });
				});
	}
}
