/*
 * Completes login on LoginActivity from broadcasts that carry the result of a password login or a
 * third-party login. On success, it requests the profile through webLoginListener when the network
 * flag is set, syncs favorites if a token is stored, and starts the message task. On failure, it
 * toasts the message_result text. Password results count only while isLoginPending is set.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ThirdPartyLogin;

class LoginBroadcastReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	LoginBroadcastReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sysato.phone.intent.action.login".equals(action)) {
			// A result that arrives after a cancel, or a second broadcast, is dropped. The flag is
			// cleared before anything else, so only one result is acted on.
			if (this.activity.isLoginPending == false) {
				return;
			}
			this.activity.isLoginPending = false;
			this.activity.hideLoading();
			Bundle b = intent.getExtras();
			if (b.getBoolean("success")) {
				String accessToken = b.getString("access_token");
				// The token is saved first, so the getToken check below can see it.
				UserSession.saveToken(this.activity, accessToken);
				if (AppConfig.networkAvailable) {
					UserSession.getProfile(this.activity, this.activity.webLoginListener);
					if (UserSession.getToken(this.activity) != null) {
						UpdateHelper.syncFavorites(this.activity);
					}
				}
				TaskFactory.createMessageTask(this.activity.getApplicationContext());
			} else {
				String message = b.getString("message_result");
				Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
			}
		} else if ("com.sysato.phone.intent.action.login_by_thirthparty".equals(action)) {
			this.activity.hideLoading();
			
			Bundle bundle = intent.getExtras();
			
			if (bundle.getBoolean("success")) {
				if (AppConfig.networkAvailable) {
					UserSession.getProfile(this.activity, this.activity.webLoginListener);
					if (UserSession.getToken(this.activity) != null) {
						UpdateHelper.syncFavorites(this.activity);
					}
				}
				// The type extra is passed on, so user info is requested for the same third-party
				// type.
				int type = bundle.getInt("type");
				ThirdPartyLogin.requestUserInfo(this.activity, type, this.activity.thirdPartyListener);
				TaskFactory.createMessageTask(this.activity.getApplicationContext());
			} else {
				String message = bundle.getString("message_result");
				Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
