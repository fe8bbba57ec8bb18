/*
 * Closes the detail screen when its back control is tapped, by finishing the held
 * DetailedInfoActivity.
 */
package com.sysato.profit;

import android.view.View;

class DetailedBackClickListener implements View.OnClickListener {

	final DetailedInfoActivity activity;

	DetailedBackClickListener(DetailedInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
