/*
 * Receiver that updates another user's detail screen from four service broadcasts: that user's
 * feed, their profile, and the result of a follow or an unfollow. Each check of a broadcast's
 * user_id compares it with activity.userInfo.videoId, so replies about other users are skipped.
 * Feed replies reset the pager, then either send handler code 31 or set the empty text and load
 * state 0. Profile replies fill userDetail and userInfo or close the screen. Follow and unfollow
 * replies settle userDetail.isFollowing, which OtherUserFollowToggleListener flipped in advance.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.model.FeedPage;
import com.sysato.kankan.model.UserInfo;
import com.sysato.phone.R;

class OtherUserDetailReceiver extends BroadcastReceiver {
    final OtherUserDetailActivity activity;

    OtherUserDetailReceiver(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.sysato.phone.intent.action.get_user_feed".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String userId = bundle.getString("user_id");
                // Feed replies for another user id are dropped without touching the pager or the
                // adapter.
                if (userId != null && userId.equals(activity.userInfo.videoId)) {
                    boolean success = bundle.getBoolean("success");
                    // The FeedPage is read before the success check because, on failure, its
                    // message becomes the empty text.
                    FeedPage feeds = bundle.getParcelable("get_user_feed");
                    activity.scrollListener.resetLoading();
                    if (success) {
                        activity.handler.sendEmptyMessage(31);
                    } else {
                        if (feeds != null) {
                            activity.feedAdapter.setEmptyText(feeds.message);
                        } else {
                            activity.feedAdapter.setEmptyMessageRes(R.string.user_no_feed);
                        }
                        activity.feedAdapter.setLoadState(0);
                    }
                }
            } else {
                // A feed broadcast with no extras sends handler code 1 and does not reset the
                // pager.
                activity.handler.sendEmptyMessage(1);
            }
        } else if ("com.sysato.phone.intent.action.get_other_user_profile".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Boolean isSuccess = bundle.getBoolean("success");
                if (isSuccess) {
                    UserInfo userDetail = bundle.getParcelable("service_result");
                    // A successful reply is used only if it carries a UserInfo whose id matches
                    // this screen's user; otherwise it is ignored.
                    if (userDetail == null || !userDetail.id.equals(
                            activity.userInfo.videoId)) {
                        return;
                    }
                    activity.userDetail = userDetail;
                    // userInfo takes the avatar, name, vip flag, VIP background and rank. This is the
                    // object OtherUserChatClickListener passes to the chat screen.
                    activity.userInfo.pageUrl = userDetail.imageUrl;
                    activity.userInfo.coverUrl = userDetail.nickname;
                    activity.userInfo.locked = userDetail.isVip;
                    activity.userInfo.description = userDetail.vipBackground;
                    activity.userInfo.rank = userDetail.rank;
                    // loading is set true and the adapter is redrawn with the new profile data.
                    activity.loading = true;
                    activity.feedAdapter.notifyDataSetChanged();
                    // This branch only ever shows the right button, and only when the profile says
                    // the user is already followed.
                    if (activity.userDetail.isFollowing) {
                        activity.setRightButtonVisible(true);
                    }
                } else {
                    // A failed reply closes the screen only when it names this user. A reply with
                    // no extras at all closes it whatever user it was meant for.
                    String userId = bundle.getString("user_id");
                    if (userId != null && userId.equals(activity.userInfo.videoId)) {
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.get_user_info_error, Toast.LENGTH_SHORT).show();
                        activity.finishWithTransition();
                    }
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.get_user_info_error,
                        Toast.LENGTH_SHORT).show();
                activity.finishWithTransition();
            }
        } else if ("com.sysato.phone.intent.action.follow_one_user".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String userId = bundle.getString("user_id");
                if (userId != null && userId.equals(activity.userInfo.videoId)) {
                    Boolean isSuccess = bundle.getBoolean("success");
                    if (isSuccess) {
                        // Success confirms isFollowing as true and shows the right button; failure
                        // sets it back to false.
                        activity.userDetail.isFollowing = true;
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.weibo_follow_success, ""),
                                Toast.LENGTH_SHORT).show();
                        activity.setRightButtonVisible(true);
                    } else {
                        activity.userDetail.isFollowing = false;
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.weibo_follow_failed, ""),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A follow broadcast with no extras is treated as a failed follow.
                activity.userDetail.isFollowing = false;
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.weibo_follow_failed, ""),
                        Toast.LENGTH_SHORT).show();
            }
            // Runs for every follow broadcast, even one about another user.
            activity.feedAdapter.notifyDataSetChanged();
        } else if ("com.sysato.phone.intent.action.unfollow_one_user".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String userId = bundle.getString("user_id");
                if (userId != null && userId.equals(activity.userInfo.videoId)) {
                    Boolean isSuccess = bundle.getBoolean("success");
                    if (isSuccess) {
                        activity.userDetail.isFollowing = false;
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.weibo_unfollow_success, ""),
                                Toast.LENGTH_SHORT).show();
                        // On unfollow success the right button becomes INVISIBLE, keeping its
                        // space; the follow branch only ever shows it.
                        activity.rightView.setVisibility(View.INVISIBLE);
                    } else {
                        activity.userDetail.isFollowing = true;
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.weibo_unfollow_failed, ""),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // An unfollow broadcast with no extras is treated as a failed unfollow, so
                // isFollowing returns to true.
                activity.userDetail.isFollowing = true;
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.weibo_unfollow_failed, ""),
                        Toast.LENGTH_SHORT).show();
            }
            // Redrawn for every unfollow broadcast, matching or not.
            activity.feedAdapter.notifyDataSetChanged();
        }
    }
}
