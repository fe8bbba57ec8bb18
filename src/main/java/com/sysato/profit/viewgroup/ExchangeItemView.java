/*
 * A shop list row built in code: a padded horizontal row of a square icon, a text column that
 * takes the width left over and a cost label, with a thin divider below exposed as slideView. The
 * texts and the icon are set by separate calls, bindData and loadIcon.
 */
package com.sysato.profit.viewgroup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravovio.image.ImageLoader;
import com.sysato.phone.R;

/**
 * A shop row: the goods icon, its title, description and count left, its cost in points, and a
 * divider under the row.
 */
public class ExchangeItemView extends LinearLayout {
	private final ImageView iconView;
	private final TextView titleView;
	private final TextView descriptionView;
	private final TextView leftCountView;
	private final TextView costView;
	public View slideView;

	public ExchangeItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		iconView = new ImageView(context);
		// Icon side is a sixth of the screen width, 120 px at 720 px wide.
		row.addView(iconView, new LayoutParams(screenWidth / 6, screenWidth / 6));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, padding, 0);
		titleView = new TextView(context);
		descriptionView = new TextView(context);
		leftCountView = new TextView(context);
		texts.addView(titleView);
		texts.addView(descriptionView);
		texts.addView(leftCountView);
		// Width 0 with weight 1 gives the text column only what the icon and cost label leave, so
		// long texts wrap rather than push the cost out of the row.
		row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		costView = new TextView(context);
		row.addView(costView);
		addView(row);
		slideView = new View(context);
		slideView.setBackgroundResource(R.drawable.list_divide_line_light);
		// One pixel of divider per 720 of screen width: 1 px at 720 or 1080 wide, 2 px at 1440,
		// and Math.max lifts the 0 of narrower screens to 1 px.
		addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, screenWidth / 720)));
	}

	public void bindData(String title, int leftCount, String description, int cost) {
		titleView.setText(title);
		descriptionView.setText(description);
		leftCountView.setText(String.valueOf(leftCount));
		costView.setText(cost + " " + getContext().getString(R.string.profit_points));
	}

	/** The old icon is cleared first, so a reused row does not show it while the new one loads. */
	public void loadIcon(String url) {
		iconView.setImageDrawable(null);
		ImageLoader.load(url, iconView, 0);
	}
}
