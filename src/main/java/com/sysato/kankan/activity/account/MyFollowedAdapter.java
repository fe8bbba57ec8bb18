/*
 * Adapter for a user's followed list. Each row is bound by the static bindFollowRow, which shows
 * the avatar, name and VIP marker. It wires the chat button only when the list belongs to the
 * signed-in user. The list owner is activity.userId and chat taps go to activity.clickListener;
 * error, loading and empty rows are themed by the activity.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.UserFollowView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;

class MyFollowedAdapter extends StatefulListAdapter<VideoItem> {
    final MyFollowedActivity activity;

    public MyFollowedAdapter(MyFollowedActivity activity, Context context,
                             int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, VideoItem item) {
        // Passes the adapter's stored context, not the context argument; activity.userId is the
        // owner id that decides whether chat is shown.
        return bindFollowRow(activity, this.context, convertView, item, activity.userId, activity.clickListener);
    }

    /**
     * Binds one row of a follow list; MyFollowAdapter's rows are the same. The chat button goes to
     * chatListener on the list of the signed-in user (ownerId) only.
     */
    static View bindFollowRow(BaseLayoutActivity activity, Context context, View convertView, VideoItem item,
                              String ownerId, View.OnClickListener chatListener) {
        UserFollowView followView;
        if (convertView != null) {
            followView = (UserFollowView) convertView;
        } else {
            // A new view is built only when the list has no recycled row to give.
            followView = new UserFollowView(context);
        }

        // The avatar comes from pageUrl, with user_default as the fallback drawable.
        ImageLoader.load(item.pageUrl, ImageOptions.forAvatar(context), followView.headerView,
                R.drawable.user_default);
        followView.nameView.setText(item.coverUrl);
        if (item.locked) {
            TextViews.setDrawables(activity.getApplicationContext(), followView.nameView, new
                    int[]{0, 0, R.drawable.vip_in, 0});
        } else {
            TextViews.setDrawables(activity.getApplicationContext(), followView.nameView,
                    new int[]{0, 0, 0, 0});
        }
        // Compares the list owner, ownerId, with the signed-in id. On another user's list,
        // chatView is hidden instead of wired to chatListener.
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        // ownerId must be non-null, since equals is called on it; a null signed-in id just fails
        // the match and hides the chat button.
        if (ownerId.equals(userId)) {
            followView.chatView.setTag(item);
            followView.chatView.setOnClickListener(chatListener);
        } else {
            // Example: viewing user 7's list while signed in as 42 fails the match, so the button
            // is hidden and no listener or tag is set on it.
            followView.chatView.setVisibility(View.GONE);
        }
        // The row tag is what MyFollowedItemClickListener reads back when the row is tapped.
        followView.setTag(item);

        // The theme is applied before refreshLayout, the same order the other account adapters
        // use.
        activity.dispatchTheme(followView);
        followView.refreshLayout();
        return followView;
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
