/*
 * Opens the account screen that matches the login state: the logged-out page when no session token
 * is stored, otherwise the logged-in page.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.activity.account.AccountLoginActivity;
import com.sysato.kankan.activity.account.AccountUnLoginActivity;
import com.sysato.kankan.helper.UserSession;

class AccountEntryClickListener implements View.OnClickListener {

    final MySysaToActivity activity;

    AccountEntryClickListener(MySysaToActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The token is read on every click, so a login or logout made elsewhere takes effect the
        // next time the entry is tapped.
        if (UserSession.getToken(activity) == null) {
            intent.setClass(activity, AccountUnLoginActivity.class);
        } else {
            intent.setClass(activity, AccountLoginActivity.class);
        }
        activity.startActivity(intent);
    }
}
