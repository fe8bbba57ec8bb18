/*
 * Adapter for MyFollowActivity's follow list. Each data row is built by the shared
 * MyFollowedAdapter.bindFollowRow, which is given the viewed userId and the activity's chat click
 * listener. Error, loading and empty rows are only themed.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;

/**
 * Rows of the follow list, bound as MyFollowedAdapter binds its own: the chat button works only on
 * the signed-in user's own list.
 */
class MyFollowAdapter extends StatefulListAdapter<VideoItem> {
    final MyFollowActivity activity;

    public MyFollowAdapter(MyFollowActivity activity, Context context, int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, VideoItem item) {
        // Passes the adapter's stored context field rather than the context argument, and hands on
        // convertView so a recycled row can be reused.
        return MyFollowedAdapter.bindFollowRow(activity, this.context, convertView, item, activity.userId,
                activity.clickListener);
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
