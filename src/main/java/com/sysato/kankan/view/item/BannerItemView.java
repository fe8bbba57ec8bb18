/*
 * Builds the row in code as a centred LinearLayout with one TextView. The two ThemeAware methods
 * switch that text between the light and dark colour lists.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

/**
 * A list row that shows one centred message, such as "no data".
 */
public class BannerItemView extends LinearLayout implements ThemeAware {
	public TextView textView;

	public BannerItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_large);
		// Vertical padding is twice the horizontal: a padding_large of 10 px gives 10 px left and
		// right and 20 px top and bottom.
		setPadding(padding, padding * 2, padding, padding * 2);
		textView = new TextView(context);
		// The fixed id lets callers find the text with findViewById.
		textView.setId(R.id.item_text);
		textView.setGravity(Gravity.CENTER);
		addView(textView);
	}

	@Override
	public void applyLightTheme() {
		textView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
	}

	@Override
	public void applyDarkTheme() {
		textView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
	}
}
