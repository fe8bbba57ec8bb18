/*
 * Starts the one-tap login. With network it sets pending dialog 5 on the AccountUnLoginActivity
 * and launches third-party login with provider index 1, reporting to the activity's
 * thirdPartyLoginListener. Offline it only shows a no-network toast.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ThirdPartyLogin;

// 未登陆时点击一键登录
class UnLoginClickListener implements View.OnClickListener {

	final AccountUnLoginActivity activity;

	UnLoginClickListener(AccountUnLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.networkAvailable) {
			activity.setPendingDialog(5);
			ThirdPartyLogin
					.login(1,
							activity, activity.thirdPartyLoginListener);
		} else
			Toast.makeText(activity, R.string.no_network,
					Toast.LENGTH_SHORT).show();
	}
}
