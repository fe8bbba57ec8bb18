/*
 * Opens ExclaimActivity through the activity's startSubActivity helper, passing the activity
 * itself as the first argument.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class LoginExclaimClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginExclaimClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startSubActivity(activity, ExclaimActivity.class);
	}

}
