/*
 * Renders another user's profile screen as list rows. The header and awards rows are drawn from
 * the hosting OtherUserDetailActivity's userInfo and userDetail, and every later row from a
 * FeedItem. getItemViewType returns positions below headerCount as their own index. Later
 * positions get StatefulListAdapter's type, and data rows are passed on to resolveViewType, which
 * picks a layout from FeedItem.type and contentText. getItemView then reuses or builds the
 * matching view class, fills it, applies the activity's themeMode and calls refreshLayout on
 * BaseLayout rows. Clicks are handled by the activity's listeners: feed rows carry their FeedItem
 * as tag.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.AwardItem;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.view.BaseLayout;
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
 * that user's feed, with one view type per feed layout. Each branch of getItemView casts convertView
 * to its own view class, so getItemViewType and getItemView must agree on which type maps to which
 * view.
 */
class OtherUserDetailAdapter extends StatefulListAdapter<FeedItem> {
    /**
     * Hosting activity, read on every bind for userInfo, userDetail, loading, themeMode, its click
     * listeners and dispatchTheme. The header row dereferences userInfo and userDetail directly,
     * so these must be set before the list first binds rows 0 and 1.
     */
    final OtherUserDetailActivity detailActivity;

    /**
     * The two fixed rows use ids 0 and 1, and the feed layouts use 6 to 11; ids 2 to 5 are not
     * assigned anywhere in this class.
     */
    private final int headerViewType;
    private final int infoViewType;
    private final int newsViewType;
    private final int textViewType;
    private final int detailViewType;
    private final int sectionViewType;
    private final int rankViewType;
    private final int pkViewType;
    /**
     * Set to pkViewType + 1, which is 12. Android's ListView requires every value returned by
     * getItemViewType to be below getViewTypeCount(), and that includes types inherited from
     * StatefulListAdapter.
     */
    private final int viewTypeCount;

    public OtherUserDetailAdapter(OtherUserDetailActivity activity, Context context) {
        super(context, 0x00000002);
        detailActivity = activity;
        headerViewType = 0x00000000;
        infoViewType = headerViewType + 0x00000001;
        // Sets the headerCount field inherited from StatefulListAdapter to 2. Positions 0 and 1
        // are therefore the fixed rows, and positions from 2 on go through StatefulListAdapter's
        // own typing.
        headerCount = infoViewType + 0x00000001;
        textViewType = 0x00000006;
        detailViewType = 0x00000007;
        sectionViewType = 0x00000008;
        newsViewType = 0x00000009;
        rankViewType = 0x0000000a;
        pkViewType = 0x0000000b;
        viewTypeCount = pkViewType + 0x00000001;
    }

    /**
     * Maps a data row to its layout by FeedItem.type: 2 gives sectionViewType, 4 gives
     * newsViewType, 5 gives pkViewType and 6 gives rankViewType. Any other type is split on
     * contentText, so an item of type 3 with text "hi" gets detailViewType, and one with null or
     * empty text gets textViewType.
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
                    if (localFeedItem.contentText == null) {
                        return textViewType;
                    } else {
                        if (localFeedItem.contentText.equals(""))
                            return textViewType;
                        else
                            return detailViewType;
                    }
            }
        } else {
            // Reached when getItem returns null for the position. Unless the inherited
            // errorViewType equals one of the ids above, getItemView has no branch for it and
            // builds a fresh ActionItemView.
            return errorViewType;
        }
    }

    /**
     * Each branch reuses convertView by casting it to that branch's view class, and builds a new
     * one only when convertView is null. The cast holds because ListView only passes back a view
     * that was created for the same view type. Rows 0 and 1 bind the activity's profile data,
     * while feed rows bind paramFeedItem.
     */
    @Override
    public View getItemView(Context paramContext, int paramInt, View paramView, FeedItem paramFeedItem) {
        int i = getItemViewType(paramInt);
        // Holds the row as a plain View so that the shared refreshLayout step and the return at
        // the end treat every branch alike.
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
            // The edit button is hidden when the profile's videoId equals the signed-in id from
            // AppPrefs. For any other profile it is shown only while detailActivity.loading is
            // true, labelled destroy_follow when userDetail.isFollowing is true and create_follow
            // otherwise.
            if (detailActivity.userInfo.videoId.equals(AppPrefs.getUserId(detailActivity.getApplicationContext()))) {
                localUserLoginView.edit.setVisibility(View.INVISIBLE);
            } else {
                if (detailActivity.loading) {
                    localUserLoginView.edit.setVisibility(View.VISIBLE);
                    if (detailActivity.userDetail.isFollowing) {
                        localUserLoginView.edit.setText(R.string.destroy_follow);
                    } else {
                        localUserLoginView.edit.setText(R.string.create_follow);
                    }
                } else {
                    localUserLoginView.edit.setVisibility(View.INVISIBLE);
                }
            }
            // The post image is loaded only when userInfo.locked is true, with
            // userInfo.description as the image source. Otherwise a reused header keeps whatever
            // post image it already shows.
            if (detailActivity.userInfo.locked) {
                ImageLoader.load(detailActivity.userInfo.description, localUserLoginView.post, R.drawable.default_post);
            }

            // The edit button's click always goes to photoClickListener, whichever label it
            // currently shows.
            localUserLoginView.edit.setOnClickListener(detailActivity.photoClickListener);
            localUserLoginView.name.setText(detailActivity.userInfo.coverUrl);

            // Both cases set all four drawable slots, so a reused header never keeps an earlier
            // vip_in icon. Slot 2 holds vip_in only when userInfo.locked is true.
            if (detailActivity.userInfo.locked) {
                TextViews.setDrawables(detailActivity.getApplicationContext(), localUserLoginView.name, new int[]{0x00000000, 0x00000000, R.drawable.vip_in, 0x00000000});
            } else {
                TextViews.setDrawables(detailActivity.getApplicationContext(), localUserLoginView.name, new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000});
            }
            // For example, a videoId of 12345 is shown as "(12345)". Slot 0 of the same TextView
            // then takes the icon that getGenderIcon returns for userInfo.gender.
            localUserLoginView.qxid.setText(String.format("(%s)", new Object[]{detailActivity.userInfo.videoId}));
            int[] arrayOfInt = new int[]{detailActivity.getGenderIcon(detailActivity.userInfo.gender), 0x00000000, 0x00000000, 0x00000000};
            TextViews.setDrawables(detailActivity.getApplicationContext(), localUserLoginView.qxid, arrayOfInt);
            ImageLoader.load(detailActivity.userInfo.pageUrl, ImageOptions.forAvatar(context), localUserLoginView.header, R.drawable.user_default);
            // Counts are shown through String.valueOf, so a count of 0 reads "0". Each count and
            // its text label share one listener, so tapping either one has the same effect.
            localUserLoginView.follow.setText(String.valueOf(detailActivity.userDetail.followsCount));
            localUserLoginView.followed.setText(String.valueOf(detailActivity.userDetail.followersCount));
            localUserLoginView.opBg.setVisibility(View.GONE);
            localUserLoginView.follow.setOnClickListener(detailActivity.followClickListener);
            localUserLoginView.txtFollow.setOnClickListener(detailActivity.followClickListener);
            localUserLoginView.followed.setOnClickListener(detailActivity.unfollowClickListener);
            localUserLoginView.txtFollowed.setOnClickListener(detailActivity.unfollowClickListener);
            localUserLoginView.chat.setOnClickListener(detailActivity.messageClickListener);
            localUserLoginView.changpost.setVisibility(View.GONE);
            // A themeMode of 1 applies the dark theme and 0 the light one. Any other value applies
            // neither, and the view keeps its current styling; every feed branch below repeats
            // this rule.
            if (detailActivity.themeMode == 1)
                localUserLoginView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserLoginView.applyLightTheme();
        } else if (i == infoViewType) {
            UserAwardsView localUserAwardsView;
            if (paramView != null) {
                localUserAwardsView = (UserAwardsView) paramView;
                localViewSucker = localUserAwardsView;
            } else {
                localUserAwardsView = new UserAwardsView(context);
                localViewSucker = localUserAwardsView;
            }
            // The container is cleared and rebuilt only when at least one badge exists, and
            // clearing first keeps a rebound view from collecting duplicate tags. A null or empty
            // badges array leaves the container exactly as it was.
            if (detailActivity.userDetail.badges != null && detailActivity.userDetail.badges.length > 0) {
                localUserAwardsView.awardContainer.removeAllViews();
                for (int j = 0; j != detailActivity.userDetail.badges.length; j++) {
                    AwardItem localAwardItem = detailActivity.userDetail.badges[j];
                    UserTagView localUserTagView = new UserTagView(detailActivity.getApplicationContext(),
                            localAwardItem.id, localAwardItem.level);
                    localUserAwardsView.awardContainer.addView(localUserTagView);
                }
            }
            // The awards row is tagged and wired like the feed rows, so menuClickListener receives
            // it the same way.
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
            // Both paramFeedItem.user and paramFeedItem.contentObject are dereferenced without
            // checks, so they must be non-null for this layout.
            ImageLoader.load(paramFeedItem.user.pageUrl, ImageOptions.forAvatar(context), localUserFeedPictureView.headerView, R.drawable.user_default);
            ImageLoader.load(paramFeedItem.contentObject.image, ImageCoverProvider.getOptions(), localUserFeedPictureView.imageView, R.drawable.default_cover);
            // The name line is coverUrl, a space, then subtitle, and highlightText colours the
            // coverUrl part. For example, coverUrl "abc" and subtitle "rated" give "abc rated"
            // with "abc" coloured: gold when themeMode is 1, orange otherwise.
            localUserFeedPictureView.nameView.setText(paramFeedItem.user.coverUrl + " " + paramFeedItem.subtitle);
            String str = paramFeedItem.user.coverUrl;
            TextViews.highlightText(context, localUserFeedPictureView.nameView, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            // createdAt is turned into relative text each time the row is bound, so a
            // scrolled-back row shows an updated age.
            localUserFeedPictureView.timeView.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.createdAt));
            localUserFeedPictureView.titleView.setText(paramFeedItem.contentObject.title);
            localUserFeedPictureView.line1View.setText(paramFeedItem.contentObject.line1);
            localUserFeedPictureView.line2View.setText(paramFeedItem.contentObject.line2);
            localUserFeedPictureView.setTag(paramFeedItem);
            localUserFeedPictureView.setOnClickListener(detailActivity.menuClickListener);
            // vipView is set in both cases, so a reused row never keeps the previous item's flag.
            // It is visible only when user.locked is true.
            if (!paramFeedItem.user.locked)
                localUserFeedPictureView.vipView.setVisibility(View.INVISIBLE);
            else
                localUserFeedPictureView.vipView.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedPictureView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedPictureView.applyLightTheme();
        } else if (i == detailViewType) {
            UserFeedTextView localUserFeedTextView;
            if (paramView != null) {
                localUserFeedTextView = (UserFeedTextView) paramView;
                localViewSucker = localUserFeedTextView;
            } else {
                localUserFeedTextView = new UserFeedTextView(context);
                localViewSucker = localUserFeedTextView;
            }
            // Unlike the other feed branches, the avatar comes from
            // detailActivity.userInfo.pageUrl, the profile shown in the header, and not from
            // paramFeedItem.user.
            ImageLoader.load(detailActivity.userInfo.pageUrl, ImageOptions.forAvatar(context), localUserFeedTextView.headerView, R.drawable.user_default);
            localUserFeedTextView.textView.setText(paramFeedItem.contentText);
            localUserFeedTextView.timeView.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.createdAt));
            localUserFeedTextView.nameView.setText(paramFeedItem.user.coverUrl + " " + paramFeedItem.subtitle);
            String str = paramFeedItem.user.coverUrl;
            TextViews.highlightText(context, localUserFeedTextView.nameView, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedTextView.setTag(paramFeedItem);
            localUserFeedTextView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.locked)
                localUserFeedTextView.vipView.setVisibility(View.INVISIBLE);
            else
                localUserFeedTextView.vipView.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedTextView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedTextView.applyLightTheme();
        } else if (i == sectionViewType) {
            UserFeedScoreView localUserFeedScoreView;
            if (paramView != null) {
                localUserFeedScoreView = (UserFeedScoreView) paramView;
                localViewSucker = localUserFeedScoreView;
            } else {
                localUserFeedScoreView = new UserFeedScoreView(context);
                localViewSucker = localUserFeedScoreView;
            }
            ImageLoader.load(paramFeedItem.user.pageUrl, ImageOptions.forAvatar(context), localUserFeedScoreView.header, R.drawable.user_default);
            ImageLoader.load(paramFeedItem.contentObject.image, ImageCoverProvider.getOptions(), localUserFeedScoreView.coverImage, R.drawable.default_cover);
            localUserFeedScoreView.nameText.setText(paramFeedItem.user.coverUrl + " " + paramFeedItem.subtitle);
            String str = paramFeedItem.user.coverUrl;
            TextViews.highlightText(context, localUserFeedScoreView.nameText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedScoreView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.createdAt));
            localUserFeedScoreView.titleText.setText(paramFeedItem.contentObject.title);
            localUserFeedScoreView.scoreText.setText(String.valueOf(paramFeedItem.contentObject.score));
            // The rating label is taken from R.array.rate at index |score − 5|. A score of 5 gives
            // index 0, and scores of 3 and 7 both give index 2. The index must stay below the
            // array's length, or the lookup throws ArrayIndexOutOfBoundsException.
            CharSequence[] localCharSequenceArray = detailActivity.getResources().getStringArray(R.array.rate);
            localUserFeedScoreView.scoreTypeText.setText(localCharSequenceArray[Math.abs(paramFeedItem.contentObject.score - 0x00000005)]);
            localUserFeedScoreView.setTag(paramFeedItem);
            localUserFeedScoreView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.locked)
                localUserFeedScoreView.vipTag.setVisibility(View.INVISIBLE);
            else
                localUserFeedScoreView.vipTag.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedScoreView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedScoreView.applyLightTheme();
        } else if (i == newsViewType) {
            UserFeedFlowerView localUserFeedFlowerView;
            if (paramView != null) {
                localUserFeedFlowerView = (UserFeedFlowerView) paramView;
                localViewSucker = localUserFeedFlowerView;
            } else {
                localUserFeedFlowerView = new UserFeedFlowerView(context);
                localViewSucker = localUserFeedFlowerView;
            }
            ImageLoader.load(paramFeedItem.user.pageUrl, ImageOptions.forAvatar(context), localUserFeedFlowerView.headerView, -0x00000001);
            ImageLoader.load(paramFeedItem.contentObject.image, ImageCoverProvider.getOptions(), localUserFeedFlowerView.imageView, R.drawable.defalut_cover_color);
            localUserFeedFlowerView.nameView.setText(paramFeedItem.user.coverUrl + " " + paramFeedItem.subtitle);
            String str = paramFeedItem.user.coverUrl;
            TextViews.highlightText(context, localUserFeedFlowerView.nameView, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedFlowerView.timeView.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.createdAt));
            localUserFeedFlowerView.titleView.setText(paramFeedItem.contentObject.title);
            localUserFeedFlowerView.line1View.setText(paramFeedItem.contentObject.line1);
            localUserFeedFlowerView.setTag(paramFeedItem);
            localUserFeedFlowerView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.locked)
                localUserFeedFlowerView.vipView.setVisibility(View.INVISIBLE);
            else
                localUserFeedFlowerView.vipView.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedFlowerView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedFlowerView.applyLightTheme();
        } else if (i == rankViewType) {
            UserFeedAwardView localUserFeedAwardView;
            if (paramView != null) {
                localUserFeedAwardView = (UserFeedAwardView) paramView;
                localViewSucker = localUserFeedAwardView;
            } else {
                localUserFeedAwardView = new UserFeedAwardView(context);
                localViewSucker = localUserFeedAwardView;
            }
            ImageLoader.load(paramFeedItem.user.pageUrl, ImageOptions.forAvatar(context), localUserFeedAwardView.avatarView, -0x00000001);
            ImageLoader.load(paramFeedItem.contentObject.image, ImageCoverProvider.getOptions(), localUserFeedAwardView.imageView, R.drawable.defalut_cover_color);
            localUserFeedAwardView.nameView.setText(paramFeedItem.user.coverUrl + " " + paramFeedItem.subtitle);
            String str = paramFeedItem.user.coverUrl;
            TextViews.highlightText(context, localUserFeedAwardView.nameView, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedAwardView.timeView.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.createdAt));
            localUserFeedAwardView.titleView.setText(paramFeedItem.contentObject.title);
            localUserFeedAwardView.lineView.setText(paramFeedItem.contentObject.line1);
            localUserFeedAwardView.setTag(paramFeedItem);
            localUserFeedAwardView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.locked)
                localUserFeedAwardView.vipTagView.setVisibility(View.INVISIBLE);
            else
                localUserFeedAwardView.vipTagView.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedAwardView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedAwardView.applyLightTheme();
        } else if (i == pkViewType) {
            UserFeedStarsPkView localUserFeedStarsPkView;
            if (paramView != null) {
                localUserFeedStarsPkView = (UserFeedStarsPkView) paramView;
                localViewSucker = localUserFeedStarsPkView;
            } else {
                localUserFeedStarsPkView = new UserFeedStarsPkView(context);
                localViewSucker = localUserFeedStarsPkView;
            }
            ImageLoader.load(paramFeedItem.user.pageUrl, ImageOptions.forAvatar(context), localUserFeedStarsPkView.header, -0x00000001);
            localUserFeedStarsPkView.nameText.setText(paramFeedItem.user.coverUrl + " " + paramFeedItem.subtitle);
            String str = paramFeedItem.user.coverUrl;
            TextViews.highlightText(context, localUserFeedStarsPkView.nameText, str, detailActivity.themeMode != 1 ? R.color.orange : R.color.gold);
            localUserFeedStarsPkView.timeText.setText(TimeFormatter.formatRelativeTime(context, paramFeedItem.createdAt));
            // starPkOperation must be non-null here. Exactly "up" selects pk_up, and every other
            // value, including "UP", selects pk_down.
            if (paramFeedItem.contentObject.starPkOperation.equals("up")) {
                localUserFeedStarsPkView.pkArrowImage.setImageResource(R.drawable.pk_up);
            } else {
                localUserFeedStarsPkView.pkArrowImage.setImageResource(R.drawable.pk_down);
            }
            localUserFeedStarsPkView.pkNameText.setText(paramFeedItem.contentObject.title);
            // The subtitle comes from the item's contentText and not from contentObject.
            localUserFeedStarsPkView.subtitleText.setText(paramFeedItem.contentText);
            localUserFeedStarsPkView.setTag(paramFeedItem);
            localUserFeedStarsPkView.setOnClickListener(detailActivity.menuClickListener);
            if (!paramFeedItem.user.locked)
                localUserFeedStarsPkView.vipTag.setVisibility(View.INVISIBLE);
            else
                localUserFeedStarsPkView.vipTag.setVisibility(View.VISIBLE);
            if (detailActivity.themeMode == 1)
                localUserFeedStarsPkView.applyDarkTheme();
            else if (detailActivity.themeMode == 0)
                localUserFeedStarsPkView.applyLightTheme();
        } else {
            // Any other type gets a new ActionItemView on every call; convertView is never reused
            // for it.
            localViewSucker = new ActionItemView(context);
        }
        // Runs after all binding is done, for every returned view that is a BaseLayout; other
        // views are returned unchanged.
        if (localViewSucker instanceof BaseLayout) ((BaseLayout) localViewSucker).refreshLayout();
        return localViewSucker;
    }

    /**
     * The loading, error and empty rows carry no data, so binding them only passes each one to the
     * activity's dispatchTheme.
     */
    @Override
    public void bindErrorItem(ActionItemView paramActionErrorView)
    {
        detailActivity.dispatchTheme(paramActionErrorView);
    }

    @Override
    public void bindLoadingItem(LoadingItemView paramLoadingView)
    {
        detailActivity.dispatchTheme(paramLoadingView);
    }

    @Override
    public void bindEmptyItem(BannerItemView view)
    {
        detailActivity.dispatchTheme(view);
    }

    /**
     * Positions 0 and 1 return 0 and 1. From position 2 on, StatefulListAdapter's type is used,
     * and it is replaced by resolveViewType's result only when it equals dataViewType; any other
     * inherited type is returned unchanged.
     */
    @Override
    public int getItemViewType(int paramInt)
    {
        // the first rows (header and awards) use their position as view type
        if (paramInt >= headerCount) {
            int i = super.getItemViewType(paramInt);
            if (i == dataViewType)
                return resolveViewType(paramInt);
            return i;
        }
        return paramInt;
    }

    /**
     * Must cover every id that getItemViewType can return; the 12 slots span ids 0 to 11.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
