package com.sysato.kankan.view.item;

import android.content.Context;
import android.widget.ProgressBar;

import com.sysato.phone.R;

/**
 * A list row with a spinner and "loading", shown while a page loads.
 */
public class LoadingItemView extends BannerItemView {

	public LoadingItemView(Context context) {
		super(context);
		addView(new ProgressBar(context), 0);
		textView.setText(R.string.loading_data);
	}
}
