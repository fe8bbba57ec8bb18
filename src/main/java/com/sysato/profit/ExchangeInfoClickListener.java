/*
 * Opens the loaded good's link through the activity's handleUrl, but only when the exchange text
 * is enabled and the details have arrived; earlier taps do nothing.
 */
package com.sysato.profit;

import android.view.View;

class ExchangeInfoClickListener implements View.OnClickListener {

	final DetailedInfoActivity activity;

	ExchangeInfoClickListener(DetailedInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.exchangeDetailedInfo.isEnabled() && (activity.goodInfo != null) && (activity.goodInfo.data != null)) {
			activity.handleUrl(activity.goodInfo.data.link);
		}
	}
}
