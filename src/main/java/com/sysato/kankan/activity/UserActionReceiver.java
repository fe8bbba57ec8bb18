/*
 * Broadcast receiver for a BaseActivity that reacts to service results. For video-info,
 * people-detail and search-cache results, it reloads the activity's currentUrl when the result
 * succeeded and fits that page, hiding loading for the first two. A user-profile result for the
 * stored user id refreshes the network-check time, welcome time, VIP flag and crown flag. A
 * too-many-logins broadcast shows a toast.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sysato.kankan.Kankan;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.UserInfo;
import com.sysato.kankan.helper.UriRouter;
import com.sysato.phone.R;

class UserActionReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    UserActionReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The page reloads only when success is true and the broadcast's video_id equals the id
        // parsed from currentUrl. A missing video_id reads as -1.
        if ("com.sysato.phone.intent.action.get_video_info".equals(action)) {
            // Loading is hidden for every video-info broadcast, including one for another video or
            // a failed one.
            activity.hideLoading();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int videoId = extras.getInt("video_id", -1);
                if (activity.currentUrl != null) {
                    if (videoId == UriRouter.parseVideoId(activity.currentUrl)) {
                        boolean success = extras.getBoolean("success", false);
                        if (success) {
                            activity.loadUrl(activity.currentUrl);
                        }
                    }
                }
            }
        } else if (action.equals("com.sysato.phone.intent.action.get_detail_people")) {
            // Loading is hidden for every people-detail broadcast before any check.
            activity.hideLoading();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (activity.currentUrl != null) {
                    boolean success = extras.getBoolean("success", false);
                    // Only a currentUrl that classifies as 9 or 10 is reloaded.
                    if (success && (UriRouter.classifyUri(activity.currentUrl) == 9
                            || UriRouter.classifyUri(activity.currentUrl) == 10)) {
                        activity.loadUrl(activity.currentUrl);
                    }
                }
            }
        } else if ("com.sysato.phone.intent.action.get_search_cache".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null
                    && extras.getBoolean("success", false)) {
                // Any non-empty currentUrl is reloaded without checking which page the cache
                // belongs to, and loading is not hidden.
                if (!TextUtils.isEmpty(activity.currentUrl)) {
                    activity.loadUrl(activity.currentUrl);
                }
            }
        } else if ("com.sysato.phone.intent.action.get_user_profile_finish".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Boolean success = extras.getBoolean("success", false);
                Boolean is_current = extras.getBoolean("user_is_current", false);
                // user_is_current on its own updates lastNetworkCheck, even when success is false.
                if (is_current) {
                    // Stored in seconds since the epoch, from System.currentTimeMillis() divided
                    // by 1000.
                    Kankan.lastNetworkCheck = System.currentTimeMillis() / 1000L;
                }

                if (success) {
                    String userId = extras.getString("user_id");
                    if (!TextUtils.isEmpty(userId)) {
                        // The profile is applied only when user_id matches the id saved in
                        // AppPrefs. Results for other users are ignored.
                        if (userId.equals(AppPrefs.getUserId(activity.getApplicationContext()))) {
                            UserInfo user = (UserInfo) extras.getParcelable("service_result");
                            if (user != null) {
                                Kankan.lastNetworkCheck = System.currentTimeMillis() / 1000L;
                                Kankan.lastWelcomeTime = user.vipSecondsLeft;
                                // A vipSecondsLeft of 0 means not VIP; any other value sets VIP. The same
                                // value is also stored as lastWelcomeTime.
                                AppPrefs.setVip(activity.getApplicationContext(), user.vipSecondsLeft != 0);
                                // 显示大v标识
                                AppPrefs.setUserIsShowCrown(activity, user.showCrown);
                            }
                        }
                    }
                }
            }
        } else if ("com.sysato.phone.intent.action.too_many_login".equals(action)) {
            // Shown for every too-many-logins broadcast, with no extras checked.
            Toast.makeText(activity.getApplicationContext(), R.string.login_too_many, Toast.LENGTH_SHORT).show();
        }
    }

}
