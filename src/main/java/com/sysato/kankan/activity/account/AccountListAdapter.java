/*
 * Drives the list on the logged-in account screen. Position 0 is a profile header built from
 * AppPrefs and fields of AccountLoginActivity. Every later row is a FeedItem drawn by one of six
 * feed views, chosen from the item's type code and title. getItemViewType picks the type for each
 * position, and getItemView reuses or creates the matching view and binds it. Taps go to listeners
 * held by the activity, and the error, loading and empty rows are only themed here.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.UserFeedAwardView;
import com.sysato.kankan.view.user.UserFeedFlowerView;
import com.sysato.kankan.view.user.UserFeedPictureView;
import com.sysato.kankan.view.user.UserFeedScoreView;
import com.sysato.kankan.view.user.UserFeedStarsPkView;
import com.sysato.kankan.view.user.UserFeedTextView;
import com.sysato.kankan.view.user.UserLoginView;
import com.sysato.phone.R;
import com.bravovio.image.ImageOptions;
import com.bravovio.image.ImageCoverProvider;
import com.bravovio.image.ImageLoader;

class AccountListAdapter extends StatefulListAdapter<FeedItem> {
    /**
     * Supplies every click listener, themeMode, dispatchTheme, genderIcon and userPublicSetting.
     * These are read on each bind, so changes to them show the next time a row is drawn.
     */
    final AccountLoginActivity activity;

    /**
     * The header is type 0 and the feed types run from 5 to 10. The +4 offset leaves 1 to 4
     * outside this set of constants.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_PLAIN = 1 + 4;
    private final int TYPE_TEXT = 2 + 4;
    private final int TYPE_USER = 3 + 4;
    private final int TYPE_ONE = 4 + 4;
    private final int TYPE_THREE = 5 + 4;
    private final int TYPE_PK = 6 + 4;
    /**
     * Equals 11, one above the highest constant, because ListView requires every value returned by
     * getItemViewType to lie between 0 and getViewTypeCount() - 1.
     */
    private final int TYPE_COUNT = TYPE_PK + 1;

    public AccountListAdapter(AccountLoginActivity activity, Context context) {
        super(context, 1);
        this.activity = activity;
        // One header row, so position 0 is always the profile header in getItemViewType.
        headerCount = 1;
    }

    /**
     * Refines a data row's type from its FeedItem.type code: 2 gives TYPE_USER, 4 TYPE_ONE, 5
     * TYPE_PK and 6 TYPE_THREE. Any other code falls to the title test below.
     */
    private int resolveViewType(int position) {
        int type;
        FeedItem data = (FeedItem)getItem(position);
        if (data != null) {
            switch (data.type) {
                case 2:
                    type = TYPE_USER;
                    break;
                case 4:
                    type = TYPE_ONE;
                    break;
                case 5:
                    type = TYPE_PK;
                    break;
                case 6:
                    type = TYPE_THREE;
                    break;
                default:
                    // A non-empty title makes a text row, while a null or empty title makes a
                    // picture row. For example, code 1 with title "x" gives TYPE_TEXT (6), and
                    // code 1 with title "" gives TYPE_PLAIN (5).
                    if (data.title != null) {
                        type = data.title.equals("") ? TYPE_PLAIN : TYPE_TEXT;
                    } else {
                        type = TYPE_PLAIN;
                    }
                    break;
            }
        } else {
            // With no item at this position the base class's errorViewType is used, which
            // getItemView renders as a bare ActionItemView.
            type = errorViewType;
        }
        return type;
    }

    /**
     * Each branch casts a non-null view to its own class. This is sound because ListView only
     * hands back a view built for the same type that getItemViewType reports; with a null view a
     * new one is created. data is read only by the feed branches, and the header reads AppPrefs
     * and the activity instead.
     */
    @Override
    public View getItemView(Context context, int position, View view, FeedItem data) {
        View itemView;
        // The header is rebound in full on every call, so changes stored in AppPrefs appear the
        // next time the list redraws.
        if (getItemViewType(position) == TYPE_HEADER) {
            UserLoginView userView;
            if (view == null) {
                userView = new UserLoginView(context);
                itemView = userView;
            } else {
                userView = (UserLoginView) view;
                itemView = userView;
            }
            userView.edit.setOnClickListener(activity.followClickListener);
            userView.post.setOnClickListener(activity.loginClickListener);

            String vip = AppPrefs.getVipBackground(context);

            // A stored VIP background is loaded into post, with default_post shown as the
            // placeholder.
            if (vip != null) {
                ImageLoader.load(vip, userView.post, R.drawable.default_post);
            }
            if (AppPrefs.isVipActive(activity)) {
                String username = AppPrefs.getUserId(activity);
                // For an active VIP, a bitmap decoded from the temp path for the user id replaces
                // what post shows. A null decode, as when the file is absent or unreadable, leaves
                // the loaded background in place.
                Bitmap bmp = BitmapFactory.decodeFile(AccountLoginActivity.formatTmpPath(username));
                if (bmp != null) {
                    userView.post.setImageBitmap(bmp);
                }
                // changpost is visible only for an active VIP with no background, null or empty.
                // For users without VIP its visibility is not set here.
                if (vip == null || vip.equals("")) {
                    userView.changpost.setVisibility(View.VISIBLE);
                } else {
                    userView.changpost.setVisibility(View.GONE);
                }
            }

            userView.name.setText(AppPrefs.getUserNickname(context));
            // Both branches set the name's drawables, so a recycled header shows the vip_in marker
            // only while VIP is active.
            if (AppPrefs.isVipActive(activity)) {
                TextViews.setDrawables(activity, userView.name, new int[] {
                        0, 0, R.drawable.vip_in, 0
                });
            } else {
                TextViews.setDrawables(activity, userView.name, new int[] {
                        0, 0, 0, 0
                });
            }

            // The id is wrapped in parentheses, for example "(u1)", and the gender icon from
            // genderIcon goes in the first slot of the drawable array.
            userView.qxid.setText(String.format("(%s)", AppPrefs.getUserId(context)));
            int icon = activity.genderIcon(AppPrefs.getUserGender(context));
            TextViews.setDrawables(activity, userView.qxid, new int[] {
                    icon, 0, 0, 0
            });

            ImageLoader.load(AppPrefs.getUserImage(context),
                    ImageOptions.forAvatar(context),
                    userView.header, R.drawable.user_default);

            userView.follow.setText(String.valueOf(AppPrefs.getUserFollow(context)));
            userView.followed.setText(String.valueOf(AppPrefs.getUserFollowed(context)));
            // chat shows userPublicSetting as a number. Its dot is visible only when that value is
            // above zero.
            userView.chat.setText(String.valueOf(activity.userPublicSetting));
            userView.chatDot.setVisibility( activity.userPublicSetting > 0 ? View.VISIBLE : View.INVISIBLE );
            // The followed dot follows AppPrefs.hasNewFollowed and is read with the application
            // context.
            userView.followedDot.setVisibility(AppPrefs.hasNewFollowed(activity.getApplicationContext()) ? View.VISIBLE : View.INVISIBLE);
            // Each count and its text label share one listener, so a tap on either one fires the
            // same action.
            userView.follow.setOnClickListener(activity.cameraClickListener);
            userView.txtFollow.setOnClickListener(activity.cameraClickListener);
            userView.followed.setOnClickListener(activity.albumClickListener);
            userView.txtFollowed.setOnClickListener(activity.albumClickListener);
            userView.chat.setOnClickListener(activity.feedSettingClickListener);
            userView.txtChat.setOnClickListener(activity.feedSettingClickListener);
            userView.trend.setOnClickListener(activity.unfollowClickListener);
            userView.award.setOnClickListener(activity.messageClickListener);
            // Every branch ends with dispatchTheme on its view, so new and recycled rows alike
            // pick up the activity's current theme.
            activity.dispatchTheme(userView);
        } else if (getItemViewType(position) == TYPE_PLAIN) {
            UserFeedPictureView feedView;
            if (view == null) {
                feedView = new UserFeedPictureView(context);
                itemView = feedView;
            } else {
                feedView = (UserFeedPictureView) view;
                itemView = feedView;
            }
            ImageLoader.load(data.user.pageUrl,
                    ImageOptions.forAvatar(context),
                    feedView.headerView, R.drawable.user_default);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), feedView.imageView, R.drawable.default_cover);
            // The name line is user.coverUrl, a space, then subtitle; coverUrl "u1" with subtitle
            // "liked" reads "u1 liked". highlightText colours the "u1" part gold when themeMode is
            // 1 and orange otherwise.
            feedView.nameView.setText(data.user.coverUrl + " " + data.subtitle);
            TextViews.highlightText(context, feedView.nameView, data.user.coverUrl, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            feedView.titleView.setText(data.contentObject.title);
            feedView.line1View.setText(data.contentObject.line1);
            feedView.line2View.setText(data.contentObject.line2);
            // The row's tag is the FeedItem and the avatar's tag is its user. The feed click
            // listener and the profile click listener read these back.
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.headerView.setTag(data.user);
            feedView.headerView.setOnClickListener(activity.headClickListener);
            // The VIP marker shows when user.locked is true. INVISIBLE rather than GONE keeps its
            // space, so the row layout does not shift.
            feedView.vipView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            activity.dispatchTheme(feedView);
        } else if (getItemViewType(position) == TYPE_TEXT) {
            UserFeedTextView feedView;
            if (view == null) {
                feedView = new UserFeedTextView(context);
                itemView = feedView;
            } else {
                feedView = (UserFeedTextView) view;
                itemView = feedView;
            }
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context),
                    feedView.headerView, R.drawable.user_default);
            feedView.subtitleView.setText(data.title);
            feedView.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));

            feedView.nameView.setText(data.user.coverUrl + " " + data.subtitle);
            feedView.textView.setText(data.contentText);
            TextViews.highlightText(context, feedView.nameView, data.user.coverUrl, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.headerView.setTag(data.user);
            feedView.headerView.setOnClickListener(activity.headClickListener);
            feedView.vipView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            activity.dispatchTheme(feedView);
        } else if (getItemViewType(position) == TYPE_USER) {
            UserFeedScoreView feedView;
            if (view == null) {
                feedView = new UserFeedScoreView(context);
                itemView = feedView;
            } else {
                feedView = (UserFeedScoreView) view;
                itemView = feedView;
            }
            ImageLoader.load(data.user.pageUrl,
                    ImageOptions.forAvatar(context),
                    feedView.header, R.drawable.user_default);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), feedView.coverImage, R.drawable.default_cover);
            feedView.nameText.setText(data.user.coverUrl + " " + data.subtitle);
            TextViews.highlightText(context, feedView.nameText, data.user.coverUrl, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            feedView.titleText.setText(data.contentObject.title);
            feedView.scoreText.setText(String.valueOf(data.contentObject.score));

            String[] rates = activity.getResources().getStringArray(R.array.rate);
            // The label index is the score's distance from 5. A score of 5 reads rates[0], 3 or 7
            // read rates[2], and 0 reads rates[5].
            feedView.scoreTypeText.setText(rates[Math.abs(data.contentObject.score - 5)]);

            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.header.setTag(data.user);
            feedView.header.setOnClickListener(activity.headClickListener);
            feedView.vipTag.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            activity.dispatchTheme(feedView);
        } else if (getItemViewType(position) == TYPE_ONE) {
            UserFeedFlowerView feedView;
            if (view == null) {
                feedView = new UserFeedFlowerView(context);
                itemView = feedView;
            } else {
                feedView = (UserFeedFlowerView) view;
                itemView = feedView;
            }
            ImageLoader.load(data.user.pageUrl,
                    ImageOptions.forAvatar(context),
                    feedView.headerView, -1);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), feedView.imageView, R.drawable.defalut_cover_color);
            feedView.nameView.setText(data.user.coverUrl + " " + data.subtitle);
            TextViews.highlightText(context, feedView.nameView, data.user.coverUrl, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            feedView.titleView.setText(data.contentObject.title);
            feedView.line1View.setText(data.contentObject.line1);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.headerView.setTag(data.user);
            feedView.headerView.setOnClickListener(activity.headClickListener);
            feedView.vipView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            activity.dispatchTheme(feedView);
        } else if (getItemViewType(position) == TYPE_THREE) {
            UserFeedAwardView feedView;
            if (view == null) {
                feedView = new UserFeedAwardView(context);
                itemView = feedView;
            } else {
                feedView = (UserFeedAwardView) view;
                itemView = feedView;
            }
            ImageLoader.load(data.user.pageUrl,
                    ImageOptions.forAvatar(context),
                    feedView.avatarView, -1);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), feedView.imageView, R.drawable.defalut_cover_color);
            feedView.nameView.setText(data.user.coverUrl + " " + data.subtitle);
            TextViews.highlightText(context, feedView.nameView, data.user.coverUrl, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            feedView.titleView.setText(data.contentObject.title);
            feedView.lineView.setText(data.contentObject.line1);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarView.setTag(data.user);
            feedView.avatarView.setOnClickListener(activity.headClickListener);
            feedView.vipTagView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            activity.dispatchTheme(feedView);
        } else if (getItemViewType(position) == TYPE_PK) {
            UserFeedStarsPkView feedView;
            if (view == null) {
                feedView = new UserFeedStarsPkView(context);
                itemView = feedView;
            } else {
                feedView = (UserFeedStarsPkView) view;
                itemView = feedView;
            }
            ImageLoader.load(data.user.pageUrl,
                    ImageOptions.forAvatar(context),
                    feedView.header, -1);
            feedView.nameText.setText(data.user.coverUrl + " " + data.subtitle);
            TextViews.highlightText(context, feedView.nameText, data.user.coverUrl, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            // The arrow is pk_up only when starPkOperation equals "up"; any other value shows
            // pk_down.
            if (data.contentObject.starPkOperation.equals("up")) {
                feedView.pkArrowImage.setImageResource(R.drawable.pk_up);
            } else {
                feedView.pkArrowImage.setImageResource(R.drawable.pk_down);
            }
            feedView.pkNameText.setText(data.contentObject.title);
            feedView.subtitleText.setText(data.contentText);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.header.setTag(data.user);
            feedView.header.setOnClickListener(activity.headClickListener);
            feedView.vipTag.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            activity.dispatchTheme(feedView);
        } else {
            // Any other type, such as errorViewType, gets a fresh ActionItemView on each call, and
            // the passed view is ignored.
            itemView = new ActionItemView(context);
        }
        // refreshLayout runs after all text and images are set, for any returned view that is a
        // BaseLayout.
        if (itemView instanceof BaseLayout) ((BaseLayout) itemView).refreshLayout();
        return itemView;
    }

    /**
     * The status rows get only the activity's theme here; their content is filled in elsewhere.
     */
    @Override
    public void bindErrorItem(ActionItemView view) {
        activity.dispatchTheme(view);
    }

    @Override
    public void bindLoadingItem(LoadingItemView view) {
        activity.dispatchTheme(view);
    }

    @Override
    public void bindEmptyItem(BannerItemView view) {
        activity.dispatchTheme(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions always map to TYPE_HEADER. Otherwise the base type is kept unless it is
        // dataViewType, which is refined per item.
        if (position < headerCount) {
            return TYPE_HEADER;
        }

        int type = super.getItemViewType(position);
        if (type == dataViewType) {
            // A data row whose FeedItem has type code 5, for example, comes out as TYPE_PK (10).
            type = resolveViewType(position);
        }
        return type;
    }

    /**
     * ListView keeps one recycle pool per view type, so each constant above gets its own pool of
     * reusable views.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }
}
