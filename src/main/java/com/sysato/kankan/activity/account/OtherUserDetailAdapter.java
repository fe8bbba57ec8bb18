package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.AwardItem;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.UserAwardsView;
import com.sysato.kankan.view.user.UserFeedAwardView;
import com.sysato.kankan.view.user.UserFeedFlowerView;
import com.sysato.kankan.view.user.UserFeedPictureView;
import com.sysato.kankan.view.user.UserFeedScoreView;
import com.sysato.kankan.view.user.UserFeedStarsPkView;
import com.sysato.kankan.view.user.UserFeedTextView;
import com.sysato.kankan.view.user.UserLoginView;
import com.sysato.kankan.view.user.UserTagView;
import com.bravovio.image.ImageCoverProvider;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.sysato.phone.R;

/**
 * Adapter for another user's profile: two fixed rows (profile header, then awards) followed by
 * that user's feed, with one view type per feed layout. Each branch of bindView casts convertView
 * to its own view class, so getItemViewType and bindView must agree on which type maps to which
 * view.
 */
class OtherUserDetailAdapter extends StatefulListAdapter<FeedItem> {
    final OtherUserDetailActivity detailActivity;

    private final int headerViewType;
    private final int infoViewType;
    private final int newsViewType;
    private final int textViewType;
    private final int detailViewType;
    private final int sectionViewType;
    private final int rankViewType;
    private final int pkViewType;
    private final int viewTypeCount;

    public OtherUserDetailAdapter(OtherUserDetailActivity activity, Context context) {
        super(context, 0x00000002);
        detailActivity = activity;
        headerViewType = 0x00000000;
        infoViewType = headerViewType + 0x00000001;
        // headerCount is 2, so positions 0 and 1 are the header and awards rows, and feed items
        // start at position 2.
        headerCount = infoViewType + 0x00000001;
        // Feed layouts take types 6 through 11. They must not collide with the fixed-row types 0
        // and 1 or with the base class's own state types.
        textViewType = 0x00000006;
        detailViewType = 0x00000007;
        sectionViewType = 0x00000008;
        newsViewType = 0x00000009;
        rankViewType = 0x0000000a;
        pkViewType = 0x0000000b;
        // This gives 12 types in all. getViewTypeCount returns this value, and every type
        // getItemViewType can return must stay below it or view recycling fails.
        viewTypeCount = pkViewType + 0x00000001;
    }

    /**
     * Maps a feed item's type to a layout: 2 to the score view, 4 to the flower view, 5 to the pk
     * view and 6 to the award view. Every other type is chosen by whether the item has content. A
     * null item at the position yields the error row type.
     */
    private int resolveViewType(int paramInt) {
        FeedItem localFeedItem = (FeedItem) getItem(paramInt);
        if (localFeedItem != null) {
            switch (localFeedItem.type) {
                case 0x00000002:
                    return sectionViewType;
                case 0x00000004:
                    return newsViewType;
                case 0x00000005:
                    return pkViewType;
                case 0x00000006:
                    return rankViewType;
                default:
                    // feeds without text use the picture layout
                    if (localFeedItem.content == null) {
                        return textViewType;
                    } else {
                        // Null and empty content are treated alike. Only non-empty content gets
                        // the UserFeedTextView layout.
                        if (localFeedItem.content.equals(""))
                            return textViewType;
                        else
                            return detailViewType;
                    }
            }
        } else {
            return errorViewType;
        }
    }

    @Override
    public View bindView(Context paramContext, int paramInt, View paramView, FeedItem paramFeedItem) {
        // The type is recomputed from the position, so the branch taken here matches the view
        // class that ListView hands back in convertView for this type.
        int i = getItemViewType(paramInt);
        View localViewSucker;
        if (i == headerViewType) {
            UserLoginView localUserLoginView;
            if (paramView != null) {
                localUserLoginView = (UserLoginView) paramView;
                localViewSucker = localUserLoginView;
            } else {
                localUserLoginView = new UserLoginView(context, false);
                localViewSucker = localUserLoginView;
            }
            // On one's own profile the follow button is hidden. userInfo.userId must be non-null
            // here.
            if (detailActivity.userInfo.userId.equals(AppPrefs.getUserId(detailActivity.getApplicationContext()))) {
                localUserLoginView.followButton.setVisibility(View.INVISIBLE);
            } else {
                if (detailActivity.loading) {
                    localUserLoginView.followButton.setVisibility(View.VISIBLE);
                    // The label follows the current follow state on every bind, so a recycled
                    // header switches between the follow and unfollow texts.
                    if (detailActivity.userDetail.isFollowing) {
                        localUserLoginView.followButton.setText(R.string.destroy_follow);
                    } else {
                        localUserLoginView.followButton.setText(R.string.create_follow);
                    }
                } else {
                    localUserLoginView.followButton.setVisibility(View.INVISIBLE);
                }
            }
            if (detailActivity.userInfo.isVip) {
                ImageLoader.load(detailActivity.userInfo.backgroundUrl, localUserLoginView.coverImage, R.drawable.default_post);
            }

            localUserLoginView.followButton.setOnClickListener(detailActivity.photoClickListener);
            localUserLoginView.nameText.setText(detailActivity.userInfo.nickname);

            // Both branches set all four drawables, so a recycled header loses the VIP icon when
            // the user isn't VIP.
            if (detailActivity.userInfo.isVip) {
                TextViews.setDrawables(detailActivity.getApplicationContext(), localUserLoginView.nameText, new int[]{0x00000000, 0x00000000, R.drawable.vip_in, 0x00000000});
            } else {
                TextViews.setDrawables(detailActivity.getApplicationContext(), localUserLoginView.nameText, new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000});
            }
            // A user id of 12345, for example, is shown as "(12345)".
            localUserLoginView.idText.setText(String.format("(%s)", new Object[]{detailActivity.userInfo.userId}));
            int[] arrayOfInt = new int[]{detailActivity.getGenderIcon(detailActivity.userInfo.gender), 0x00000000, 0x00000000, 0x00000000};
            TextViews.setDrawables(detailActivity.getApplicationContext(), localUserLoginView.idText, arrayOfInt);
            ImageLoader.load(detailActivity.userInfo.avatarUrl, ImageOptions.forAvatar(context), localUserLoginView.avatarImage, R.drawable.user_default);
            localUserLoginView.followingCountText.setText(String.valueOf(detailActivity.userDetail.followingCount));
            localUserLoginView.followerCountText.setText(String.valueOf(detailActivity.userDetail.followerCount));
            // The own-profile sections are hidden on every bind, since this adapter only shows
            // other users.
            localUserLoginView.ownActionsView.setVisibility(View.GONE);
            localUserLoginView.followingCountText.setOnClickListener(detailActivity.followClickListener);
            localUserLoginView.followingLayout.setOnClickListener(detailActivity.followClickListener);
            localUserLoginView.followerCountText.setOnClickListener(detailActivity.unfollowClickListener);
            localUserLoginView.followerLayout.setOnClickListener(detailActivity.unfollowClickListener);
            localUserLoginView.messageView.setOnClickListener(detailActivity.messageClickListener);
            localUserLoginView.ownInfoView.setVisibility(View.GONE);
            // themeMode 1 applies the night theme and 0 the day theme. Any other value leaves the
            // view's current theme unchanged.
            if (detailActivity.themeMode == 1)
                localUserLoginView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserLoginView.applyDayTheme();
        } else if (i == infoViewType) {
            UserAwardsView localUserAwardsView;
            if (paramView != null) {
                localUserAwardsView = (UserAwardsView) paramView;
                localViewSucker = localUserAwardsView;
            } else {
                localUserAwardsView = new UserAwardsView(context);
                localViewSucker = localUserAwardsView;
            }
            // The awards layout is cleared before it is rebuilt, so a recycled row doesn't pile up
            // tags across binds. With null or empty awards the layout is left as it was.
            if (detailActivity.userDetail.awards != null && detailActivity.userDetail.awards.length > 0) {
                localUserAwardsView.awardsLayout.removeAllViews();
                for (int j = 0; j != detailActivity.userDetail.awards.length; j++) {
                    AwardItem localAwardItem = detailActivity.userDetail.awards[j];
                    UserTagView localUserTagView = new UserTagView(detailActivity.getApplicationContext(),
                            localAwardItem.name, localAwardItem.iconUrl);
                    localUserAwardsView.awardsLayout.addView(localUserTagView);
                }
            }
            localUserAwardsView.setTag(paramFeedItem);
            localUserAwardsView.setOnClickListener(detailActivity.menuClickListener);
        } else if (i == textViewType) {
            UserFeedPictureView localUserFeedPictureView;
            if (paramView != null) {
                localUserFeedPictureView = (UserFeedPictureView) paramView;
                localViewSucker = localUserFeedPictureView;
            } else {
                localUserFeedPictureView = new UserFeedPictureView(context);
                localViewSucker = localUserFeedPictureView;
            }
            // The headline is the nickname, a space and the action, e.g. "Lee rated". The nickname
            // part is then highlighted orange by day and gold at night (themeMode 1).
            ImageLoader.load(paramFeedItem.user.avatarUrl, ImageOptions.forAvatar(context), localUserFeedPictureView.avatarImage, R.drawable.user_default);
            ImageLoader.load(paramFeedItem.target.coverUrl, ImageCoverProvider.getOptions(), localUserFeedPictureView.coverImage, R.drawable.default_cover);
            localUserFeedPictureView.headlineText.setText(paramFeedItem.user.nickname + " " + paramFeedItem.action);
            String str = paramFeedItem.user.nickname;
            TextViews.highlightText(context, localUserFeedPictureView.headlineText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedPictureView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.time));
            localUserFeedPictureView.targetTitleText.setText(paramFeedItem.target.title);
            localUserFeedPictureView.targetSubtitleText.setText(paramFeedItem.target.subtitle);
            localUserFeedPictureView.targetDescriptionText.setText(paramFeedItem.target.description);
            localUserFeedPictureView.setTag(paramFeedItem);
            localUserFeedPictureView.setOnClickListener(detailActivity.menuClickListener);
            // Both visibility states are set, so a recycled row never keeps the previous feed's
            // badge.
            if (!paramFeedItem.user.isVip)
                localUserFeedPictureView.vipBadge.setVisibility(View.INVISIBLE);
            else
                localUserFeedPictureView.vipBadge.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedPictureView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedPictureView.applyDayTheme();
        } else if (i == detailViewType) {
            UserFeedTextView localUserFeedTextView;
            if (paramView != null) {
                localUserFeedTextView = (UserFeedTextView) paramView;
                localViewSucker = localUserFeedTextView;
            } else {
                localUserFeedTextView = new UserFeedTextView(context);
                localViewSucker = localUserFeedTextView;
            }
            ImageLoader.load(detailActivity.userInfo.avatarUrl, ImageOptions.forAvatar(context), localUserFeedTextView.avatarImage, R.drawable.user_default);
            localUserFeedTextView.contentText.setText(paramFeedItem.content);
            localUserFeedTextView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.time));
            localUserFeedTextView.headlineText.setText(paramFeedItem.user.nickname + " " + paramFeedItem.action);
            String str = paramFeedItem.user.nickname;
            TextViews.highlightText(context, localUserFeedTextView.headlineText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedTextView.setTag(paramFeedItem);
            localUserFeedTextView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.isVip)
                localUserFeedTextView.vipBadge.setVisibility(View.INVISIBLE);
            else
                localUserFeedTextView.vipBadge.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedTextView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedTextView.applyDayTheme();
        } else if (i == sectionViewType) {
            UserFeedScoreView localUserFeedScoreView;
            if (paramView != null) {
                localUserFeedScoreView = (UserFeedScoreView) paramView;
                localViewSucker = localUserFeedScoreView;
            } else {
                localUserFeedScoreView = new UserFeedScoreView(context);
                localViewSucker = localUserFeedScoreView;
            }
            ImageLoader.load(paramFeedItem.user.avatarUrl, ImageOptions.forAvatar(context), localUserFeedScoreView.avatarImage, R.drawable.user_default);
            ImageLoader.load(paramFeedItem.target.coverUrl, ImageCoverProvider.getOptions(), localUserFeedScoreView.coverImage, R.drawable.default_cover);
            localUserFeedScoreView.headlineText.setText(paramFeedItem.user.nickname + " " + paramFeedItem.action);
            String str = paramFeedItem.user.nickname;
            TextViews.highlightText(context, localUserFeedScoreView.headlineText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedScoreView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.time));
            localUserFeedScoreView.targetTitleText.setText(paramFeedItem.target.title);
            localUserFeedScoreView.scoreText.setText(String.valueOf(paramFeedItem.target.score));
            CharSequence[] localCharSequenceArray = detailActivity.getResources().getStringArray(R.array.rate);
            // The rate label index is the distance from 5: score 5 picks entry 0, score 3 or 7
            // picks entry 2, and score 0 picks entry 5. The rate array needs an entry for every
            // such distance, or this throws ArrayIndexOutOfBoundsException.
            localUserFeedScoreView.rateText.setText(localCharSequenceArray[Math.abs(paramFeedItem.target.score - 0x00000005)]);
            localUserFeedScoreView.setTag(paramFeedItem);
            localUserFeedScoreView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.isVip)
                localUserFeedScoreView.vipBadge.setVisibility(View.INVISIBLE);
            else
                localUserFeedScoreView.vipBadge.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedScoreView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedScoreView.applyDayTheme();
        } else if (i == newsViewType) {
            UserFeedFlowerView localUserFeedFlowerView;
            if (paramView != null) {
                localUserFeedFlowerView = (UserFeedFlowerView) paramView;
                localViewSucker = localUserFeedFlowerView;
            } else {
                localUserFeedFlowerView = new UserFeedFlowerView(context);
                localViewSucker = localUserFeedFlowerView;
            }
            ImageLoader.load(paramFeedItem.user.avatarUrl, ImageOptions.forAvatar(context), localUserFeedFlowerView.avatarImage, -0x00000001);
            ImageLoader.load(paramFeedItem.target.coverUrl, ImageCoverProvider.getOptions(), localUserFeedFlowerView.coverImage, R.drawable.defalut_cover_color);
            localUserFeedFlowerView.headlineText.setText(paramFeedItem.user.nickname + " " + paramFeedItem.action);
            String str = paramFeedItem.user.nickname;
            TextViews.highlightText(context, localUserFeedFlowerView.headlineText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedFlowerView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.time));
            localUserFeedFlowerView.targetTitleText.setText(paramFeedItem.target.title);
            localUserFeedFlowerView.targetSubtitleText.setText(paramFeedItem.target.subtitle);
            localUserFeedFlowerView.setTag(paramFeedItem);
            localUserFeedFlowerView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.isVip)
                localUserFeedFlowerView.vipBadge.setVisibility(View.INVISIBLE);
            else
                localUserFeedFlowerView.vipBadge.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedFlowerView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedFlowerView.applyDayTheme();
        } else if (i == rankViewType) {
            UserFeedAwardView localUserFeedAwardView;
            if (paramView != null) {
                localUserFeedAwardView = (UserFeedAwardView) paramView;
                localViewSucker = localUserFeedAwardView;
            } else {
                localUserFeedAwardView = new UserFeedAwardView(context);
                localViewSucker = localUserFeedAwardView;
            }
            ImageLoader.load(paramFeedItem.user.avatarUrl, ImageOptions.forAvatar(context), localUserFeedAwardView.avatarImage, -0x00000001);
            ImageLoader.load(paramFeedItem.target.coverUrl, ImageCoverProvider.getOptions(), localUserFeedAwardView.coverImage, R.drawable.defalut_cover_color);
            localUserFeedAwardView.headlineText.setText(paramFeedItem.user.nickname + " " + paramFeedItem.action);
            String str = paramFeedItem.user.nickname;
            TextViews.highlightText(context, localUserFeedAwardView.headlineText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedAwardView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.time));
            localUserFeedAwardView.targetTitleText.setText(paramFeedItem.target.title);
            localUserFeedAwardView.targetSubtitleText.setText(paramFeedItem.target.subtitle);
            localUserFeedAwardView.setTag(paramFeedItem);
            localUserFeedAwardView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.isVip)
                localUserFeedAwardView.vipBadge.setVisibility(View.INVISIBLE);
            else
                localUserFeedAwardView.vipBadge.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedAwardView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedAwardView.applyDayTheme();
        } else if (i == pkViewType) {
            UserFeedStarsPkView localUserFeedStarsPkView;
            if (paramView != null) {
                localUserFeedStarsPkView = (UserFeedStarsPkView) paramView;
                localViewSucker = localUserFeedStarsPkView;
            } else {
                localUserFeedStarsPkView = new UserFeedStarsPkView(context);
                localViewSucker = localUserFeedStarsPkView;
            }
            ImageLoader.load(paramFeedItem.user.avatarUrl, ImageOptions.forAvatar(context), localUserFeedStarsPkView.avatarImage, -0x00000001);
            localUserFeedStarsPkView.headlineText.setText(paramFeedItem.user.nickname + " " + paramFeedItem.action);
            String str = paramFeedItem.user.nickname;
            TextViews.highlightText(context, localUserFeedStarsPkView.headlineText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedStarsPkView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.time));
            // Only the exact string "up" selects the up icon; any other value shows the down icon.
            // A null direction throws.
            if (paramFeedItem.target.voteDirection.equals("up")) {
                localUserFeedStarsPkView.pkImage.setImageResource(R.drawable.pk_up);
            } else {
                localUserFeedStarsPkView.pkImage.setImageResource(R.drawable.pk_down);
            }
            localUserFeedStarsPkView.targetTitleText.setText(paramFeedItem.target.title);
            localUserFeedStarsPkView.commentText.setText(paramFeedItem.comment);
            localUserFeedStarsPkView.setTag(paramFeedItem);
            localUserFeedStarsPkView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.isVip)
                localUserFeedStarsPkView.vipBadge.setVisibility(View.INVISIBLE);
            else
                localUserFeedStarsPkView.vipBadge.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedStarsPkView.applyNightTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedStarsPkView.applyDayTheme();
        } else {
            // Any other type reaching this method gets a fresh ActionItemView that is neither
            // recycled nor bound.
            localViewSucker = new ActionItemView(context);
        }
        return localViewSucker;
    }

    /**
     * Error, loading and empty rows are set up by the activity.
     */
    @Override
    public void bindErrorItem(ActionItemView paramActionErrorView)
    {
        detailActivity.setupErrorView(paramActionErrorView);
    }

    @Override
    public void bindLoadingItem(LoadingItemView paramLoadingView)
    {
        detailActivity.setupLoadingView(paramLoadingView);
    }

    @Override
    public void bindEmptyItem(BannerItemView view)
    {
        detailActivity.setupEmptyView(view);
    }

    @Override
    public int getItemViewType(int paramInt)
    {
        // the first rows (header and awards) use their position as view type
        if (paramInt >= headerCount) {
            // Beyond the fixed rows, the base class decides each row's state. Only its data type
            // is split further into feed layouts; other state types pass through unchanged.
            int i = super.getItemViewType(paramInt);
            if (i == dataViewType)
                return resolveViewType(paramInt);
            return i;
        }
        // Position 0 returns 0 (headerViewType) and position 1 returns 1 (infoViewType), so those
        // two types must keep those values.
        return paramInt;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
