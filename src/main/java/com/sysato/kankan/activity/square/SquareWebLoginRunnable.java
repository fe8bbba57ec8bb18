/*
 * Passes login state to the web page. With no stored access token, it starts LoginActivity for
 * result with request code 18 and a slide transition, then returns. Otherwise it calls the page's
 * login_completed JavaScript with the callback id, the token and the user info JSON.
 */
package com.sysato.kankan.activity.square;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.phone.R;

class SquareWebLoginRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebLoginRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        String token = AppPrefs.accessToken;
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 18);
            
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            return;
        }
        
        String userJson = AppPrefs.getUserInfoString(activity);
        
        // The user info goes through Uri.encode, which escapes quotes and reserved characters,
        // before it is placed in the single-quoted argument.
        String js = String.format("javascript: login_completed(%d, '%s', '%s');",
                activity.callbackId, token, Uri.encode(userJson));
        activity.webView.loadUrl(js);
    }
}
