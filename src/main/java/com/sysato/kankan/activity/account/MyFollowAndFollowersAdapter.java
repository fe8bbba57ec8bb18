/*
 * List adapter that turns VideoItem entries into reusable UserFollowView rows and themes the
 * error, loading and empty status rows through the owning activity. getItemView reuses convertView
 * when it is given one. It then loads the avatar, sets the name and VIP marker, and tags both the
 * row and its chat button with the item. Last, it applies the theme and relayouts the row.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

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

class MyFollowAndFollowersAdapter extends StatefulListAdapter<VideoItem> {
    final MyFollowAndFollowersActivity activity;

    public MyFollowAndFollowersAdapter(MyFollowAndFollowersActivity activity, Context context,
                                       int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, VideoItem item) {
        UserFollowView followView;
        if (convertView != null) {
            followView = (UserFollowView) convertView;
        } else {
            // Built with the adapter's stored context; the context argument of getItemView is not
            // used.
            followView = new UserFollowView(this.context);
        }

        ImageLoader.load(item.pageUrl, ImageOptions.forAvatar(this.context), followView.headerView,
                R.drawable.user_default);
        // The item's coverUrl field is what appears as the name text.
        followView.nameView.setText(item.coverUrl);
        if (item.locked) {
            // A locked item gets vip_in in the third of the four drawable slots. The other branch
            // clears all four, which a reused row needs so that an earlier VIP marker does not
            // stay.
            TextViews.setDrawables(activity.getApplicationContext(), followView.nameView, new
                    int[]{0, 0, R.drawable.vip_in, 0});
        } else {
            TextViews.setDrawables(activity.getApplicationContext(), followView.nameView,
                    new int[]{0, 0, 0, 0});
        }
        // The chat button is re-tagged on every bind, so a reused view never keeps the previous
        // row's item for activity.refreshClickListener.
        followView.chatView.setTag(item);
        followView.chatView.setOnClickListener(activity.refreshClickListener);
        // Tagging the row lets item-click handlers read the VideoItem back from the clicked view.
        followView.setTag(item);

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
