/*
 * Submits the login form of AccountUnLoginActivity. It reads the account and password fields and
 * shows a toast when either is empty or the network is down. Otherwise it marks a login in
 * progress, asks UserSession to log in and shows pending dialog 5.
 */
package com.sysato.kankan.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

class UnLoginSubmitClickListener implements View.OnClickListener {
    final AccountUnLoginActivity activity;

    UnLoginSubmitClickListener(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = activity.loginView.userNameInput.getText()
                .toString();
        String password = activity.loginView.pwdInput.getText()
                .toString();
        // Both fields must be non-empty. Whitespace-only input still passes this check.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            if (AppConfig.networkAvailable) {
                // The flag is set before the request, so the result broadcast, which checks it, is
                // accepted.
                activity.loginInProgress = true;
                UserSession.login(activity.getApplicationContext(), account,
                        password);
                // The dialog opens after the request has started; the request itself is given the
                // application context, not the activity.
                activity.setPendingDialog(5);
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.no_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Example: with the account filled and the password empty, this toast appears and the
            // network is never checked.
            Toast.makeText(activity.getApplicationContext(),
                    R.string.no_account_password, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
