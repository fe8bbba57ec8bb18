/*
 * Receiver for video-info broadcasts on the discovery screen. When the broadcast's video_id equals
 * the activity's selectedPosition, it hides loading and plays the cached VideoInfo. If the cache
 * holds none, it shows a network error toast. selectedPosition is compared as a video id here, and
 * -1 means nothing is waiting.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;

class VideoInfoReceiver extends BroadcastReceiver {
    final DiscoveryActivity activity;
    VideoInfoReceiver(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.sysato.phone.intent.action.get_video_info".equals(action)) {
            // -1 is the value CancelListener sets when the dialog is cancelled, so a cancelled
            // wait ignores late results.
            if (activity.selectedPosition != -1) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int videoId = extras.getInt("video_id", -1);
                    // A broadcast for any other video is ignored and leaves loading visible.
                    if (videoId == activity.selectedPosition) {
                        activity.hideLoading();
                        VideoInfo info = ItemCacheManager.getCached(videoId);
                        if (info != null) {
                            VideoUtils.playVideo(activity, info);
                        } else {
                            // 0 is the value of Toast.LENGTH_SHORT.
                            Toast.makeText(activity, R.string.network_error,
                                    0).show();
                        }
                    }
                }
            }
        }
    }
}
