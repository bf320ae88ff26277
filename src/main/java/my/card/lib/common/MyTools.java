/*
 * Static helpers for colours, resource lookup by name, drawing centred text on a bitmap, briefly
 * disabling a view, lenient int parsing and cutting a marked span out of a string.
 */
package my.card.lib.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class MyTools {

	public static int getColor(Context ctx, int resId) {
		return ctx.getColor(resId);
	}

	public static int getResourceIdByName(Context ctx, String type, String name) {
		// Returns 0 when no resource of that name and type exists in this package.
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	/** A mutable copy of the bitmap with the text drawn in its centre. */
	public static Bitmap DrawTextOnBitmap(Bitmap bitmap, String text, int color, float textSize) {
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// This is the baseline that centres the text vertically, where ascent is negative. With
		// height 100, ascent -20 and descent 5 it gives (100 + 20 - 5) / 2 = 57.5.
		float y = (result.getHeight() - paint.ascent() - paint.descent()) / 2f;
		new Canvas(result).drawText(text, result.getWidth() / 2f, y, paint);
		return result;
	}

	public static void DisableViewTemporary(View v, int milliseconds) {
		v.setEnabled(false);
		// The view is enabled again after the delay, whatever its state was set to in the
		// meantime.
		v.postDelayed(() -> v.setEnabled(true), milliseconds);
	}

	public static int TryParseInt(String s, int defValue) {
		try {
			// trim lets " 42 " parse. Catching RuntimeException covers both a
			// NumberFormatException and a null s, and either way defValue is returned.
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return defValue;
		}
	}

	/** The string without its first part from start to end, both included, trimmed. */
	public static String CutString2(String s, String start, String end) {
		int a = s.indexOf(start);
		// The end is searched for only after the start marker. For s = "a(b)c)", start "(" and end
		// ")": a = 1, b = 3, and the result is "ac)".
		int b = (a < 0) ? -1 : s.indexOf(end, a + start.length());
		// If start is missing, or no end follows it, s comes back untouched and untrimmed.
		if (b < 0)
			return s;
		return (s.substring(0, a) + s.substring(b + end.length())).trim();
	}
}
