/*
 * Submits the typed user name and password through UserSession.login. If the app's network flag is
 * off, it toasts a no-network message instead.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

class LoginSubmitClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.networkAvailable) {
			String name = this.activity.unloginView.userNameInput.getText().toString();
			String psw = this.activity.unloginView.pwdInput.getText().toString();
			// The flag is raised before the login call, because LoginBroadcastReceiver drops
			// password-login results while it is false.
			this.activity.isLoginPending = true;

			UserSession.login(this.activity.getApplicationContext(), name, psw, this.activity.pendingUserId);
			// Dialog 5 is shown after the request starts; third-party login uses the same id.
			this.activity.setPendingDialog(5);
		} else {
			Toast.makeText(this.activity.getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}
}
