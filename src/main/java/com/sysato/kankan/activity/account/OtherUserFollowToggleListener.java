/*
 * Follow button handler on another user's page. For a signed-in user it flips
 * userDetail.isFollowing, sends the matching follow or unfollow request for userDetail.id and
 * redraws feedAdapter. OtherUserDetailReceiver later sets the final flag from the reply broadcast.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

class OtherUserFollowToggleListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserFollowToggleListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        // A null signed-in id means nobody is logged in. The user sees a toast,
        // AccountUnLoginActivity opens, and this page finishes; no request is sent.
        if (userId != null) {
            // isFollowing is flipped before the request so the page redraws at once. The
            // follow/unfollow reply then sets the final value.
            if (activity.userDetail.isFollowing) {
                activity.userDetail.isFollowing = false;
                UserSession.unfollowUser(
                        activity.getApplicationContext(), activity.userDetail.id);
            } else {
                activity.userDetail.isFollowing = true;
                UserSession.followOne(
                        activity.getApplicationContext(), activity.userDetail.id);
            }
            activity.feedAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.follow_after_login, Toast.LENGTH_SHORT).show();
            activity.startSubActivity(activity, AccountUnLoginActivity.class);
            activity.finish();
        }
    }
}
