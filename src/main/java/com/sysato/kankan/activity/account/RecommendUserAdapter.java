/*
 * Binds recommended-user rows for RecommendUserActivity, one RecommendUserView per RecommendUser,
 * each showing name, location, description and avatar. StatefulListAdapter supplies the loading,
 * error and empty rows, which are only themed here through the activity's dispatchTheme. Each row
 * stores its RecommendUser as tag, and RecommendUserItemClickListener reads that tag to route to
 * detailUrl.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.RecommendUser;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.item.RecommendUserView;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.sysato.phone.R;

class RecommendUserAdapter extends StatefulListAdapter<RecommendUser> {
    final RecommendUserActivity activity;

    public RecommendUserAdapter(RecommendUserActivity activity, Context context, int viewType) {
        super(context, viewType);
        this.activity = activity;
    }

    @Override
    public View getItemView(Context context, int i, View convertView, RecommendUser user) {
        View view;
        RecommendUser recommendUser = (RecommendUser) getItem(i);

        if (convertView != null) {
            view = convertView;
        } else {
            view = new RecommendUserView(activity);
        }

        RecommendUserView recommendUserView1 = (RecommendUserView) view;

        recommendUserView1.nameText.setText(recommendUser.title);

        TextView textView1 = recommendUserView1.nameText;
        // Slot 0 holds vip_in when isVip is true and 0 otherwise, so a reused row drops the icon
        // for a user without isVip.
        TextViews.setDrawables(activity.getApplicationContext(), textView1, new int[]{recommendUser.isVip ? R.drawable.vip_in : 0, 0, 0, 0});

        // The location text has a leading space, e.g. " (Hubei)". line1 must be non-null here,
        // and line2 must be too for the description below.
        String str = String.format(" (%s)", new Object[]{recommendUser.line1.content});
        recommendUserView1.locationText.setText(str);

        TextView textView2 = recommendUserView1.locationText;
        TextViews.setDrawables(activity.getApplicationContext(), textView2, new int[]{activity.getGenderIcon(recommendUser.gender), 0, 0, 0});

        // For example, line1 "Hubei" and line2 "likes films" give "Hubei  likes films", joined by
        // two spaces.
        recommendUserView1.descriptionText.setText(recommendUser.line1.content + "  " + recommendUser.line2.content);
        ImageLoader.load(recommendUser.image, ImageOptions.forAvatar(activity.getApplicationContext()), recommendUserView1.avatarImage, R.drawable.user_default);

        // RecommendUserItemClickListener casts this tag back to RecommendUser when the row is
        // tapped.
        recommendUserView1.setTag(recommendUser);
        recommendUserView1.requestLayout();
        // Unlike OtherUserDetailAdapter, every themeMode other than 1 gets the light theme.
        if (activity.themeMode == 1)
            recommendUserView1.applyDarkTheme();
        else
            recommendUserView1.applyLightTheme();

        return view;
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
}
