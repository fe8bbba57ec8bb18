/*
 * Binds chat history rows for UserChatActivity, one UserChatItemView per HistoryRecord. The layout
 * depends on whether the record's startItem is the signed-in user. A tap on a row's avatar goes to
 * the activity's scrollListener with startItem as the tag. State rows are only themed, and
 * getCurrentItemId exposes the first record's id.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.HistoryRecord;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.UserChatItemView;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.sysato.phone.R;

class UserChatAdapter extends StatefulListAdapter<HistoryRecord> {
    final UserChatActivity activity;

    public UserChatAdapter(UserChatActivity activity, Context context, int viewType) {
        super(context, viewType);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int i, View convertView, HistoryRecord record) {
        // convertView is ignored and a new view is built on every call, so the 0 or 1 layout
        // always matches the record and nothing from an earlier row carries over.
        UserChatItemView userChatItemView;
        boolean equals = record.startItem.videoId.equals(AppPrefs.getUserId(activity.getApplicationContext()));

        // own messages use layout 0, messages from the other user layout 1
        if (equals) {
            userChatItemView = new UserChatItemView(activity.getApplicationContext(), 0);
        } else {
            userChatItemView = new UserChatItemView(activity.getApplicationContext(), 1);
        }
        // Only completed records show a date, formatted with formatTimeOrDate. Because the view is
        // always new, the other case only has to hide the date.
        if (record.completed) {
            userChatItemView.dateView.setText(TimeFormatter.formatTimeOrDate(record.playTime));
        } else {
            userChatItemView.dateView.setVisibility(View.GONE);
        }
        userChatItemView.vipView.setVisibility(record.startItem.locked ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.load(record.startItem.pageUrl, ImageOptions.forAvatar(this.context), userChatItemView.headerView, R.drawable.user_default);
        userChatItemView.contentView.setText(record.title);
        // The avatar's tag is the record's startItem, which the click listener reads back.
        userChatItemView.headerView.setTag(record.startItem);
        userChatItemView.headerView.setOnClickListener(activity.scrollListener);
        activity.dispatchTheme(userChatItemView);
        return userChatItemView;
    }

    @Override
    public void bindErrorItem(ActionItemView actionErrorView) {
        activity.dispatchTheme(actionErrorView);
    }

    @Override
    public void bindLoadingItem(LoadingItemView loadingView) {
        activity.dispatchTheme(loadingView);
    }

    @Override
    public void bindEmptyItem(BannerItemView view) {
        activity.dispatchTheme(view);
    }

    /**
     * Returns the first item's recordId, or 0 when the adapter holds no data.
     */
    public int getCurrentItemId() {
        HistoryRecord record = getFirstItem();
        return record != null ? record.recordId : 0;
    }
}
