/*
 * Clears isLoginPending when the dialog it is set on is cancelled, so LoginBroadcastReceiver
 * ignores a later password-login result.
 */
package com.sysato.kankan.activity.account;

import android.content.DialogInterface;

class LoginCancelDialogListener implements DialogInterface.OnCancelListener {

	final LoginActivity activity;

	LoginCancelDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.isLoginPending = false;
	}
}
