/*
 * Static TextView helpers: coloring the first occurrence of a phrase, setting the four compound
 * drawables from resource ids, and choosing the display text for a video item.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sysato.kankan.model.VideoItem;
import com.sysato.phone.R;

public class TextViews {

	public static void highlightText(Context context, TextView tv,
			String highlightWords, int colorRes) {
		// The span is applied to a copy of the current text, and that copy then replaces the text.
		SpannableStringBuilder builder = new SpannableStringBuilder(tv
				.getText().toString());
		int start = 0;
		int end = 0;
		// For "hello world" and "world" the span covers 6 to 11; with null words both positions
		// stay 0 and an empty span is added at the start.
		if (highlightWords != null) {
			start = tv.getText().toString().indexOf(highlightWords);
			end = start + highlightWords.length();
		}
		// the words may not occur in the text
		if (start >= 0) {
			builder.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(colorRes)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(builder);
	}

	/**
	 * ints needs at least four entries in left, top, right, bottom order; a value of 0 or less
	 * leaves that side empty.
	 */
	public static void setDrawables(Context context, TextView tv, int[] ints) {
		Drawable[] drawables = new Drawable[4];
		for (int i = 0; i < drawables.length; i++) {
			if (ints[i] > 0)
				drawables[i] = context.getResources().getDrawable(ints[i]);
			else
				drawables[i] = null;
		}

		tv.setCompoundDrawablePadding(context.getResources()
				.getDimensionPixelSize(R.dimen.padding_little));
		tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
				drawables[2], drawables[3]);
	}

	public static void setDisplayText(TextView videoText, VideoItem result) {
		if (result.coverUrl != null && !result.coverUrl.equals("")){
			videoText.setText(result.coverUrl);
		}else{
			videoText.setText(result.videoId);
		}
	}
}
