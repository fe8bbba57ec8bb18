/*
 * Small view helpers: growing a text size until the measured height reaches a row height,
 * resolving a theme attribute to a resource id, and building a TouchColorListener.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {
	public static float fitTextSize(TextView mTextView, int row) {
		float size = 5.0f;
		float length = 0.0f;
		do {
			// the size grows by two per step; the last size set is returned
			float textSize = size + 1.0f;
			size = textSize + 1.0f;
			mTextView.setTextSize(textSize);
			mTextView.measure(View.MeasureSpec.makeMeasureSpec(-1, 0),
					View.MeasureSpec.makeMeasureSpec(-1, 0));
			// Sizes 6, 8, 10 and so on are tried in turn; if the height first reaches row at size
			// 10, 10 is returned.
			length = mTextView.getMeasuredHeight();
		} while (length < row);
		return size - 1;
	}

	public static int resolveThemeAttr(Context context, int attr) {
		final TypedValue value = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(attr, value, true);
		// This is zero when the attribute resolves to a plain value rather than a resource.
		return value.resourceId;
	}
	
	public static View.OnTouchListener createTouchListener(int selectColor,
			int normalColor) {
		// The arguments are swapped into the constructor's normal-then-select order.
		return new TouchColorListener(normalColor, selectColor);
	}
}
