/*
 * Maps the keyboard's done action to a click on the activity's login button, so submitting from
 * the keyboard runs the same path as tapping the button.
 */
package com.sysato.kankan.activity.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	LoginEnterKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 完成
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			this.activity.loginButton.performClick();
			return true;
		}
		return false;
	}
}
