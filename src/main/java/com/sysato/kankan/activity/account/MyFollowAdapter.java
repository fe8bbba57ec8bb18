package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.UserFollowView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;

/**
 * Rows of the follow list, as in MyFollowedAdapter: the chat button works only on the signed-in
 * user's own list.
 */
class MyFollowAdapter extends StatefulListAdapter<VideoItem> {
    final MyFollowActivity activity;

    public MyFollowAdapter(MyFollowActivity activity, Context context, int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, VideoItem item) {
        UserFollowView followView = convertView != null ? (UserFollowView) convertView : new UserFollowView(this.context);
        // pageUrl is the avatar and coverUrl the name.
        ImageLoader.load(item.pageUrl, ImageOptions.forAvatar(this.context), followView.headerView,
                R.drawable.user_default);
        followView.nameView.setText(item.coverUrl);
        TextViews.setDrawables(activity.getApplicationContext(), followView.nameView,
                new int[]{0, 0, item.locked ? R.drawable.vip_in : 0, 0});
        if (activity.userId.equals(AppPrefs.getUserId(activity.getApplicationContext()))) {
            followView.chatView.setTag(item);
            followView.chatView.setOnClickListener(activity.clickListener);
        } else {
            followView.chatView.setVisibility(View.GONE);
        }
        followView.setTag(item);
        activity.dispatchTheme(followView);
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
