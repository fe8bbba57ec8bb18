/*
 * Lets the keyboard's Done action submit the login form by clicking the login button.
 */
package com.sysato.kankan.activity.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final AccountUnLoginActivity activity;

    LoginEditorActionListener(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed by returning true. Other actions return false and keep
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.loginButton.performClick();
            return true;
        }
        return false;
    }
}
