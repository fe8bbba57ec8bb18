/*
 * Lets the keyboard's done action run EditPswActivity's onSeekComplete, matching the click
 * listener.
 */
package com.sysato.kankan.activity.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditPswEditorActionListener implements TextView.OnEditorActionListener {

	final EditPswActivity activity;

	EditPswEditorActionListener(EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 完成
		if (actionId == EditorInfo.IME_ACTION_DONE) {
		    this.activity.onSeekComplete();
		    // Returning true marks the action as consumed. Other actions return false, so the
		    // platform applies its default handling.
		    return true;
		}
		return false;
	}
}
