package com.sysato.kankan.view.item;

import android.content.Context;
import android.view.View;

import com.sysato.phone.R;

/**
 * A message row that is tapped to retry. It reads "network error, tap to retry" until a caller
 * sets another text.
 */
public class ActionItemView extends BannerItemView {

	public ActionItemView(Context context) {
		super(context);
		textView.setText(R.string.network_error_reget);
	}

	public void showLabel() {
		textView.setVisibility(View.VISIBLE);
	}

	public void hideLabel() {
		textView.setVisibility(View.INVISIBLE);
	}
}
