/*
 * Starts third-party login of type 1, with the activity's thirdPartyCallback receiving the
 * outcome, but only when the app's network flag is set. Otherwise a short no-network toast is
 * shown and nothing starts.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ThirdPartyLogin;

class LoginThirdPartyType1Listener implements View.OnClickListener {

	final LoginActivity activity;

	LoginThirdPartyType1Listener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.networkAvailable) {
			ThirdPartyLogin.login(1, this.activity, this.activity.thirdPartyCallback);
		} else {
			Toast.makeText(this.activity, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}
}
