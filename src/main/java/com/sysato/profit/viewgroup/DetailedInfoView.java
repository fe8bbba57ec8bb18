/*
 * Builds in code a padded row of a square image beside three stacked texts and adds it as the
 * first child of this vertical layout, so children inflated from its XML come below it. bindData
 * fills that row from a goods detail and can be called again to refresh it.
 */
package com.sysato.profit.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravovio.image.ImageLoader;
import com.sysato.phone.R;

/**
 * The head of a goods detail page: image, title, count left and cost, above the children that
 * its layout adds.
 */
public class DetailedInfoView extends LinearLayout {
	private final ImageView imageView;
	private final TextView titleView;
	private final TextView leftCountView;
	private final TextView costView;

	public DetailedInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout head = new LinearLayout(context);
		head.setGravity(Gravity.CENTER_VERTICAL);
		head.setPadding(padding, padding, padding, padding);
		imageView = new ImageView(context);
		// The image is a square a quarter of the screen width wide, 180 px on a 720 px screen.
		head.addView(imageView, new LayoutParams(screenWidth / 4, screenWidth / 4));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, padding, 0);
		titleView = new TextView(context);
		leftCountView = new TextView(context);
		costView = new TextView(context);
		texts.addView(titleView);
		texts.addView(leftCountView);
		texts.addView(costView);
		head.addView(texts);
		addView(head);
	}

	public void bindData(String imageUrl, String title, int leftCount, int cost) {
		ImageLoader.load(imageUrl, imageView, 0);
		titleView.setText(title);
		leftCountView.setText(String.valueOf(leftCount));
		// Cost shows as the number, a space, then the profit_points word.
		costView.setText(cost + " " + getContext().getString(R.string.profit_points));
	}
}
