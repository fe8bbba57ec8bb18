package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;

/** Handles the video cache, filter cache and video info broadcasts. */
class ChannelsBroadcastReceiver extends BroadcastReceiver {

    final ChannelsActivity activity;

    ChannelsBroadcastReceiver(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.sysato.phone.intent.action.get_video_cache".equals(action)) {
            // Notifies that the video list for different filters has been cached.
            final Bundle extras = intent.getExtras();
            if (null != extras) {
                final String key = extras.getString("type");
                // A missing "order" reads as 4 and every value is shifted up by one before
                // comparing with currentOrder, so broadcast order 0 matches currentOrder 1 and a
                // missing extra compares as 5.
                final int order = extras.getInt("order", 4) + 1;
                final int month = extras.getInt("tag", -1);
                final String year = extras.getString("year");
                final String area = extras.getString("area");
                // Only broadcasts for the filter now on screen are acted on; a missing "tag" reads
                // as -1 and is compared with the static year.
                if (order == activity.order && month == ChannelsActivity.year
                        && ChannelsActivity.equalsNullSafe(ChannelsActivity.tag, year)
                        && ChannelsActivity.equalsNullSafe(ChannelsActivity.area, area)) {
                    // Is the current filter active
                    if (extras.getBoolean("success", false)) {
                        // The current filter list has been cached
                        final Message msg = activity.handler.obtainMessage(20);
                        // arg1 carries the position of the "type" key within the channel list, as
                        // computed by findChannelIndex.
                        msg.arg1 = ChannelsActivity.findChannelIndex(activity.channelList, key);
                        activity.handler.sendMessage(msg);
                    } else {
                        final Message msg = activity.handler.obtainMessage(21);
                        msg.arg1 = ChannelsActivity.findChannelIndex(activity.channelList, key);
                        activity.handler.sendMessage(msg);
                    }
                }
            }
        } else if ("com.sysato.phone.intent.action.get_filter_cache".equals(action)) {
            // The list of filters has been cached.
            final Bundle extras = intent.getExtras();
            if (null != extras) {
                final String key = extras.getString("type");
                // While channelType is null, every filter cache broadcast is ignored.
                if (activity.channelType != null && activity.channelType.equals(key)) {
                    if (extras.getBoolean("success", false)) {
                        activity.handler.sendEmptyMessage(22);
                    } else {
                        activity.handler.sendEmptyMessage(23);
                    }
                }
            }
        } else if ("com.sysato.phone.intent.action.get_video_info".equals(action)) {
            // Get the details of a video.
            final Bundle extras = intent.getExtras();
            if (null != extras) {
                final int videoId = extras.getInt("video_id", -1);
                // Only the reply for the video last picked from the context menu is handled;
                // cancelling that menu clears pendingVideo so later replies are dropped. A
                // missing "video_id" reads as -1.
                if (activity.pendingVideo != null && videoId == activity.pendingVideo.videoId) {
                    activity.hideLoading();
                    // A null cache entry after the reply is treated as a failed fetch and shown as
                    // a network error.
                    final VideoInfo video = ItemCacheManager.getCached(videoId);
                    if (null == video) {
                        Toast.makeText(activity, R.string.network_error,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Action 1 plays, 2 opens the detail page, 3 saves a favorite; any other
                        // value only hides the loading view.
                        if (activity.pendingAction == 1) {
                            VideoUtils.playVideo(activity, video);
                        } else if (activity.pendingAction == 2) {
                            VideoUtils.openVideoDetail(activity, video);
                        } else if (activity.pendingAction == 3) {
                            VideoDao.saveVideo(video);
                            // The favorite is stored locally either way; it is synced only while a
                            // user session exists.
                            if (!(null == UserSession.getToken(activity))) {
                                UpdateHelper.syncFavorites(activity);
                            }
                            Toast.makeText(activity, R.string.favorite_add_one,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

}
