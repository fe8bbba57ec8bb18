package com.sysato.kankan.view.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sysato.phone.R;

/**
 * The grid cell shown when a channel's videos failed to load, with a retry button that starts
 * hidden.
 */
public class GridErrorItemView extends BannerItemView {
	public Button retryButton;

	public GridErrorItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		retryButton = new Button(context);
		retryButton.setText(R.string.retry);
		retryButton.setVisibility(View.GONE);
		addView(retryButton);
	}
}
