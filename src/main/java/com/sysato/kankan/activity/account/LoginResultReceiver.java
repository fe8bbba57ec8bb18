/*
 * Handles login result broadcasts for the logged-out account screen. On a normal login it saves
 * the token; for either kind of login, success then fetches the profile and syncs favourites when
 * the network is up. It then starts the message task, opens AccountLoginActivity and finishes the
 * current screen. Failures show the message_result text as a toast.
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
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ThirdPartyLogin;

class LoginResultReceiver extends BroadcastReceiver {
    final AccountUnLoginActivity activity;

    LoginResultReceiver(AccountUnLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //登陆回调
        if ("com.sysato.phone.intent.action.login".equals(action)) {
            // Acts only while a login is pending, and clears the flag first, so a second broadcast
            // or one arriving after the dialog was cancelled is ignored.
            if (activity.loginInProgress) {
                activity.loginInProgress = false;
                activity.hideLoading();
                Bundle bundle = intent.getExtras();
                if (bundle.getBoolean("success")) {
                    // The token is saved before the profile fetch and the favourite sync, which
                    // checks for a non-null stored token first.
                    UserSession.saveToken(activity,
                            bundle.getString("access_token"));
                    if (AppConfig.networkAvailable) {
                        UserSession.getProfile(activity);
                        if(UserSession.getToken((Context) activity) !=null ){
                            UpdateHelper.syncFavorites(activity);
                        }
                    }
                    Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show();

                    TaskFactory.createMessageTask(activity.getApplicationContext());

                    // Switches to the logged-in screen and finishes this one, so Back does not
                    // return to the login form.
                    activity.startSubActivity(activity, AccountLoginActivity.class);
                    activity.finish();
                } else {
                    Toast.makeText(activity, bundle.getString("message_result"), Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("com.sysato.phone.intent.action.login_by_thirthparty".equals(action)) {
            // Unlike the normal login, this branch does not check loginInProgress, and it saves no
            // token here.
            Bundle bundle = intent.getExtras();
            if (bundle.getBoolean("success")) {
                if (AppConfig.networkAvailable) {
                    UserSession.getProfile(activity);
                    if(UserSession.getToken((Context) activity) !=null ){
                        UpdateHelper.syncFavorites(activity);
                    }
                }

                // The type extra picks the provider whose user info is requested.
                int type = bundle.getInt("type");
                ThirdPartyLogin.requestUserInfo(activity, type, activity.thirdPartyCallback);
                TaskFactory.createMessageTask(activity.getApplicationContext());

                // hideLoading runs in both outcomes of this branch, while the normal-login branch
                // calls it before checking success.
                activity.hideLoading();
                activity.startSubActivity(activity, AccountLoginActivity.class);
                activity.finish();
            } else {
                activity.hideLoading();
                Toast.makeText(activity, bundle.getString("message_result"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
