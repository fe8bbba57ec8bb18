/*
 * Builds the row in code as a horizontal LinearLayout: a square avatar sized from the screen
 * width, then a vertical column with a name-and-location line over the description. The public
 * views are left empty for the caller to fill. The theme methods give all three texts the same
 * light or dark colour list.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.user.UserHeaderView;
import com.sysato.phone.R;

/**
 * A recommended-user row: the avatar, then the name with the location beside it, and the
 * description below.
 */
public class RecommendUserView extends LinearLayout implements ThemeAware {
	public UserHeaderView avatarImage;
	public TextView nameText;
	public TextView locationText;
	public TextView descriptionText;

	public RecommendUserView(Context context) {
		super(context);
		// Vertical centring keeps the avatar level with the middle of the text column however tall
		// the description grows.
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		setPadding(padding, padding, padding, padding);
		// The avatar side is a sixth of the screen width, so a 720 px wide screen gives a 120 px
		// square.
		int avatarSize = getResources().getDisplayMetrics().widthPixels / 6;
		avatarImage = new UserHeaderView(context);
		addView(avatarImage, new LayoutParams(avatarSize, avatarSize));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		// Left padding only, so the text column sits one padding_middle from the avatar.
		texts.setPadding(padding, 0, 0, 0);
		// A LinearLayout is horizontal by default, so the location follows the name on the same
		// line.
		LinearLayout nameRow = new LinearLayout(context);
		nameText = new TextView(context);
		locationText = new TextView(context);
		nameRow.addView(nameText);
		nameRow.addView(locationText);
		descriptionText = new TextView(context);
		texts.addView(nameRow);
		texts.addView(descriptionText);
		addView(texts);
	}

	@Override
	public void applyLightTheme() {
		nameText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		locationText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		descriptionText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
	}

	@Override
	public void applyDarkTheme() {
		nameText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		locationText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		descriptionText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
	}
}
