/*
 * Adapter for the conversation list. Each HistoryRecord becomes a reused UserChatItemView2 row
 * showing the other participant's avatar, name and VIP marker, with the record's text and
 * formatted time. The row and the avatar are tagged with that participant's VideoItem, which
 * MyMsgItemClickListener and MyMsgClickListener read back. Status rows are themed through the
 * activity.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.model.HistoryRecord;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.UserChatItemView2;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;

class MyMsgAdapter extends StatefulListAdapter<HistoryRecord> {
    final MyMsgActivity activity;

    public MyMsgAdapter(MyMsgActivity activity, Context context,
                        int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, HistoryRecord item) {
        UserChatItemView2 msgView;
        if (convertView != null) {
            msgView = (UserChatItemView2) convertView;
        } else {
            msgView = new UserChatItemView2(this.context);
        }
        // The signed-in id is read on every bind to decide which side of the conversation to show.
        String userId = AppPrefs.getUserId(this.context);
        VideoItem startItem = item.startItem;
        VideoItem endItem = item.endItem;

        // Show the other participant of the conversation
        VideoItem videoTravelers = startItem;
        // startItem and its videoId must be non-null, since equals is called on the id.
        String id = startItem.videoId;
        // Example: signed in as 42, a record from 42 to 7 shows 7, and a record from 7 to 42 also
        // shows 7.
        if (id.equals(userId)) {
            videoTravelers = endItem;
        }

        ImageLoader.load(videoTravelers.pageUrl, ImageOptions.forAvatar(this.context), msgView.header, -1);
        msgView.header.setTag(videoTravelers);
        // Tapping the avatar goes to activity.clickListener, which gets the participant through
        // the tag.
        msgView.header.setOnClickListener(activity.clickListener);
        msgView.name.setText(videoTravelers.coverUrl);
        if (videoTravelers.locked) {
            TextViews.setDrawables(activity.getApplicationContext(), msgView.name,
                    new int[]{0, 0, R.drawable.vip_in, 0});
        } else {
            TextViews.setDrawables(activity.getApplicationContext(), msgView.name,
                    new int[]{0, 0, 0, 0});
        }
        msgView.message.setText(item.title);
        // The record's playTime is formatted as the row's date and time.
        msgView.time.setText(TimeFormatter.formatDateTime(item.playTime));
        msgView.setTag(videoTravelers);
        // Type 0 hides the mark and clears the selected state of message and time; any other type
        // shows the mark and selects both. Both branches set all three, because the view may be a
        // reused row.
        if (item.type == 0) {
            msgView.mark.setVisibility(View.GONE);
            msgView.message.setSelected(false);
            msgView.time.setSelected(false);
        } else {
            msgView.mark.setVisibility(View.VISIBLE);
            msgView.message.setSelected(true);
            msgView.time.setSelected(true);
        }
        activity.dispatchTheme(msgView);
        msgView.refreshLayout();
        return msgView;
    }

    @Override
    public void bindErrorItem(ActionItemView item) {
        activity.dispatchTheme(item);
    }

    @Override
    public void bindLoadingItem(LoadingItemView item) {
        activity.dispatchTheme(item);
    }

    @Override
    public void bindEmptyItem(BannerItemView item) {
        activity.dispatchTheme(item);
    }
}
