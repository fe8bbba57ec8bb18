/*
 * Starts a third-party login from the logged-out account screen when the network flag is set, and
 * otherwise shows a short no-network toast.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ThirdPartyLogin;

class LoginClickListener implements View.OnClickListener {
	final AccountUnLoginActivity activity;

	LoginClickListener(AccountUnLoginActivity accountUnLoginActivity) {
		this.activity = accountUnLoginActivity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.networkAvailable) {
			// Pending dialog 5 is requested before the login call, so it is up while the flow
			// runs; the activity's thirdPartyLoginListener gets the outcome.
			activity.setPendingDialog(5);
			ThirdPartyLogin.login(0, activity, activity.thirdPartyLoginListener);
		} else {
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}
}
