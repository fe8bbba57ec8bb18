/*
 * Closes the profit screen when its back icon or label is tapped.
 */
package com.sysato.profit;

import android.view.View;

class ProfitBackClickListener implements View.OnClickListener {
	final ProfitActivity activity;

	ProfitBackClickListener(ProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
