/*
 * Handles two broadcasts for the person detail screen. A video-info result is matched against the
 * video id stored in the activity's flowerCount. Depending on the flags set by the click
 * listeners, the receiver then plays the cached video, opens its detail and closes this screen, or
 * simply hides the loading state. A send-flower result updates the flower count or hands off to
 * onSeekComplete, then passes a message text to the activity's handler.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;

class PeopleDetailReceiver extends BroadcastReceiver {
    final PeopleDetailActivity activity;

    PeopleDetailReceiver(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.sysato.phone.intent.action.get_video_info".equals(action)) {
            Bundle videoExtras = intent.getExtras();
            if(videoExtras != null) {
                // A missing id reads as -1, and the id is then compared with flowerCount.
                int videoId = videoExtras.getInt("video_id", -1);
                // This branch is reached after VideoPlayClickListener has set starSent and
                // flowerCount for the requested video, and before any cancel has set flowerSent.
                if(this.activity.starSent && !this.activity.flowerSent && this.activity.flowerCount == videoId) {
                    VideoInfo cachedInfo = ItemCacheManager.getCached(videoId);
                    if(cachedInfo != null) {
                        VideoUtils.playVideo(this.activity, cachedInfo);
                    }

                    this.activity.hideLoading();
                }
                else if(videoId == this.activity.flowerCount && !this.activity.flowerSent) {
                    // From search, the video detail is opened first. Both paths then close this
                    // screen with result 0 and no transition animation.
                    if(this.activity.fromSearch) {
                        VideoInfo videoInfo = ItemCacheManager.getCached(videoId);
                        if(videoInfo != null) {
                            VideoUtils.openVideoDetail(this.activity, videoInfo);
                        }

                        this.activity.setResult(0);
                        this.activity.finish();
                        this.activity.overridePendingTransition(0, 0);
                        this.activity.hideLoading();
                    }
                    else {
                        this.activity.setResult(0);
                        this.activity.finish();
                        this.activity.overridePendingTransition(0, 0);
                        this.activity.hideLoading();
                    }
                }
                else {
                    // A broadcast for some other video or a cancelled request still clears the
                    // loading state.
                    this.activity.hideLoading();
                }
            }
        }
        else if("com.sysato.phone.intent.action.send_star_flower".equals(action)) {
            // The loading state is hidden before the extras are checked, so it clears even when
            // the broadcast carries none.
            this.activity.hideLoading();
            Bundle flowerExtras = intent.getExtras();
            if(flowerExtras != null) {
                // A missing success flag reads as false and takes the error path.
                boolean success = flowerExtras.getBoolean("success");
                Message message = new Message();
                message.what = 74;
                if(success) {
                    // If no flower image has been captured from the header, the count is updated
                    // directly. Otherwise onSeekComplete handles it.
                    if(this.activity.imageView == null) {
                        this.activity.people.flowersCount = this.activity.people.flowersCount + 1;
                        this.activity.people.canSendFlower = 0;
                        this.activity.adapter.notifyDataSetChanged();
                    }
                    else {
                        this.activity.onSeekComplete();
                    }

                    // A message supplied by the sender takes priority, and the local string is
                    // only a fallback when that message is null or empty.
                    message.obj = flowerExtras.getString("send_flower_message");
                    if(TextUtils.isEmpty(((String)message.obj))) {
                        message.obj = this.activity.getString(R.string.send_flower_success);
                    }
                }
                else {
                    message.obj = flowerExtras.getString("send_flower_message");
                    if(TextUtils.isEmpty(((String)message.obj))) {
                        message.obj = this.activity.getString(R.string.send_flower_error);
                    }
                }

                // dispatchMessage runs the handler on the current thread at once rather than
                // queuing the message.
                this.activity.handler.dispatchMessage(message);
            }
        }
    }
}
