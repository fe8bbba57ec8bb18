/*
 * Builds a vertical, horizontally centred block in code: a full-width description text with a
 * toggle image below it. Neither view gets text or a listener here. The theme methods set the text
 * colour and the toggle's drawable.
 */
package com.sysato.kankan.view.people;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

/**
 * A person's description, shortened or in full, with the button that switches between the two.
 */
public class PeopleToggleView extends LinearLayout implements ThemeAware {
	public TextView textView;
	public ImageView toggleButton;

	public PeopleToggleView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		setPadding(padding, padding, padding, padding);
		textView = new TextView(context);
		// Full width lets long text wrap across the whole block, while the centre gravity still
		// puts the toggle in the middle.
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		toggleButton = new ImageView(context);
		addView(toggleButton);
	}

	@Override
	public void applyLightTheme() {
		textView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		// Both themes use detail_content_btn, so only the text colour differs between them.
		toggleButton.setImageResource(R.drawable.detail_content_btn);
	}

	@Override
	public void applyDarkTheme() {
		textView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		toggleButton.setImageResource(R.drawable.detail_content_btn);
	}
}
