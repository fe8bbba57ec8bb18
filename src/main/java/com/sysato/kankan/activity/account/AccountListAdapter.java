package com.sysato.kankan.activity.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.UserStore;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.util.TimeUtils;
import com.sysato.kankan.util.ViewUtils;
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
import com.bravovio.image.AvatarOptions;
import com.bravovio.image.CoverOptions;
import com.bravovio.image.ImageFetcher;

/**
 * List for the logged-in account page. One profile header row comes first, then follow-feed rows
 * whose layout is chosen from FeedItem.type.
 */
class AccountListAdapter extends StatefulListAdapter<FeedItem> {
    final AccountLoginActivity activity;

    /**
     * Feed types are offset by 4, so they run from 5 to 10, and the header is 0. getViewTypeCount
     * returns TYPE_PK + 1 = 11. ListView requires every returned type, including the base
     * adapter's error type, to lie in 0..10.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_PLAIN = 1 + 4;
    private final int TYPE_TEXT = 2 + 4;
    private final int TYPE_USER = 3 + 4;
    private final int TYPE_ONE = 4 + 4;
    private final int TYPE_THREE = 5 + 4;
    private final int TYPE_PK = 6 + 4;
    private final int TYPE_COUNT = TYPE_PK + 1;

    public AccountListAdapter(AccountLoginActivity activity, Context context) {
        super(context, 1);
        this.activity = activity;
        // With one header, position 0 is always the profile header row.
        headerCount = 1;
    }

    /**
     * Maps FeedItem.type to a layout: 2 is score, 4 is flower, 5 is PK, 6 is award. Any other type
     * uses the text layout when the title is non-empty, else the picture layout. A null item gets
     * the error type.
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
                    // Null and empty titles both pick the picture layout.
                    if (data.title != null) {
                        type = data.title.equals("") ? TYPE_PLAIN : TYPE_TEXT;
                    } else {
                        type = TYPE_PLAIN;
                    }
                    break;
            }
        } else {
            type = error_view_type;
        }
        return type;
    }

    @Override
    public View createItemView(Context context, int position, View view, FeedItem data) {
        View itemView;
        if (getItemViewType(position) == TYPE_HEADER) {
            UserLoginView userView;
            if (view == null) {
                userView = new UserLoginView(mContext);
                itemView = userView;
            } else {
                userView = (UserLoginView) view;
                itemView = userView;
            }
            // Listeners and texts are set on every bind because the header view may be recycled.
            userView.followButton.setOnClickListener(activity.followClickListener);
            userView.postImage.setOnClickListener(activity.postClickListener);

            // The post URL is requested first. For VIP users, a decoded local album file is then
            // set directly on the same image when the file exists.
            String vip = UserStore.getPostUrl(context);

            if (vip != null) {
                ImageFetcher.display(vip, userView.postImage, R.drawable.default_post);
            }
            if (UserStore.isVip(activity)) {
                String username = UserStore.getUserName(activity);
                Bitmap bmp = BitmapFactory.decodeFile(AccountLoginActivity.userAlbumPath(username));
                if (bmp != null) {
                    userView.postImage.setImageBitmap(bmp);
                }
                // A null or empty URL shows the hint. For non-VIP users, the hint's visibility is
                // left as it was.
                if (vip == null || vip.equals("")) {
                    userView.postHint.setVisibility(View.VISIBLE);
                } else {
                    userView.postHint.setVisibility(View.GONE);
                }
            }

            userView.nicknameText.setText(UserStore.getNickname(mContext));
            // Clearing the drawables for non-VIP users removes a VIP icon left on a recycled
            // header.
            if (UserStore.isVip(activity)) {
                ViewUtils.setDrawables(activity, userView.nicknameText, new int[] {
                        0, 0, R.drawable.vip_in, 0
                });
            } else {
                ViewUtils.setDrawables(activity, userView.nicknameText, new int[] {
                        0, 0, 0, 0
                });
            }

            // A user name abc is shown as (abc).
            userView.userNameText.setText(String.format("(%s)", UserStore.getUserName(mContext)));
            int icon = activity.genderIcon(UserStore.getGender(mContext));
            ViewUtils.setDrawables(activity, userView.userNameText, new int[] {
                    icon, 0, 0, 0
            });

            ImageFetcher.display(UserStore.getAvatarUrl(mContext),
                    AvatarOptions.getOptions(mContext),
                    userView.avatarImage, R.drawable.user_default);

            userView.followCountText.setText(String.valueOf(UserStore.getFollowCount(mContext)));
            userView.fanCountText.setText(String.valueOf(UserStore.getFanCount(mContext)));
            userView.settingCountText.setText(String.valueOf(activity.userPublicSetting));
            // The badge shows only for a positive setting count. INVISIBLE keeps its space in the
            // layout.
            userView.settingBadge.setVisibility( activity.userPublicSetting > 0 ? View.VISIBLE : View.INVISIBLE );
            userView.markView.setVisibility(UserStore.isMarked(activity.getApplicationContext()) ? View.VISIBLE : View.INVISIBLE);
            // Each count and its label share one listener, so a tap on either does the same thing.
            userView.followCountText.setOnClickListener(activity.cameraClickListener);
            userView.followLabel.setOnClickListener(activity.cameraClickListener);
            userView.fanCountText.setOnClickListener(activity.albumClickListener);
            userView.fanLabel.setOnClickListener(activity.albumClickListener);
            userView.settingCountText.setOnClickListener(activity.feedSettingClickListener);
            userView.settingLabel.setOnClickListener(activity.feedSettingClickListener);
            userView.unfollowButton.setOnClickListener(activity.unfollowClickListener);
            userView.messageButton.setOnClickListener(activity.messageClickListener);
            activity.applyTheme(userView);
        } else if (getItemViewType(position) == TYPE_PLAIN) {
            UserFeedPictureView feedView;
            if (view == null) {
                feedView = new UserFeedPictureView(mContext);
                itemView = feedView;
            } else {
                feedView = (UserFeedPictureView) view;
                itemView = feedView;
            }
            // Picture rows need non-null data.video and data.info. The avatar comes from
            // video.imageUrl and the cover from info.imageUrl.
            ImageFetcher.display(data.video.imageUrl,
                    AvatarOptions.getOptions(mContext),
                    feedView.avatarImage, R.drawable.user_default);
            ImageFetcher.display(data.info.imageUrl, CoverOptions.getCoverProvider(), feedView.coverImage, R.drawable.default_cover);
            // The name line is the video name, a space, then the subtitle. The video name part is
            // then highlighted: gold in theme mode 1, orange otherwise.
            feedView.nameText.setText(data.video.name + " " + data.subtitle);
            ViewUtils.highlightText(mContext, feedView.nameText, data.video.name, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeUtils.formatRelativeTime(mContext, data.time));
            feedView.titleText.setText(data.info.title);
            feedView.subtitleText.setText(data.info.subtitle);
            feedView.descriptionText.setText(data.info.description);
            // The row tag is the FeedItem, read by feedClickListener. The avatar tag is its
            // VideoItem, read by headClickListener.
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarImage.setTag(data.video);
            feedView.avatarImage.setOnClickListener(activity.headClickListener);
            // INVISIBLE keeps the lock icon's space when the video is unlocked.
            feedView.lockIcon.setVisibility(data.video.locked ? View.VISIBLE : View.INVISIBLE);
            activity.applyTheme(feedView);
        } else if (getItemViewType(position) == TYPE_TEXT) {
            UserFeedTextView feedView;
            if (view == null) {
                feedView = new UserFeedTextView(mContext);
                itemView = feedView;
            } else {
                feedView = (UserFeedTextView) view;
                itemView = feedView;
            }
            // Text rows read data.video but not data.info.
            ImageFetcher.display(data.video.imageUrl, AvatarOptions.getOptions(mContext),
                    feedView.avatarImage, R.drawable.user_default);
            feedView.titleText.setText(data.title);
            feedView.timeText.setText(TimeUtils.formatRelativeTime(mContext, data.time));

            feedView.nameText.setText(data.video.name + " " + data.subtitle);
            feedView.contentText.setText(data.content);
            ViewUtils.highlightText(mContext, feedView.nameText, data.video.name, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarImage.setTag(data.video);
            feedView.avatarImage.setOnClickListener(activity.headClickListener);
            feedView.lockIcon.setVisibility(data.video.locked ? View.VISIBLE : View.INVISIBLE);
            activity.applyTheme(feedView);
        } else if (getItemViewType(position) == TYPE_USER) {
            UserFeedScoreView feedView;
            if (view == null) {
                feedView = new UserFeedScoreView(mContext);
                itemView = feedView;
            } else {
                feedView = (UserFeedScoreView) view;
                itemView = feedView;
            }
            ImageFetcher.display(data.video.imageUrl,
                    AvatarOptions.getOptions(mContext),
                    feedView.avatarImage, R.drawable.user_default);
            ImageFetcher.display(data.info.imageUrl, CoverOptions.getCoverProvider(), feedView.coverImage, R.drawable.default_cover);
            feedView.nameText.setText(data.video.name + " " + data.subtitle);
            ViewUtils.highlightText(mContext, feedView.nameText, data.video.name, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeUtils.formatRelativeTime(mContext, data.time));
            feedView.titleText.setText(data.info.title);
            feedView.scoreText.setText(String.valueOf(data.info.score));

            // The rate text index is |score - 5|. Score 5 gives index 0, and scores 3 and 7 both
            // give 2. The rate array needs an entry for every index that the scores in use
            // produce.
            String[] rates = activity.getResources().getStringArray(R.array.rate);
            feedView.rateText.setText(rates[Math.abs(data.info.score - 5)]);

            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarImage.setTag(data.video);
            feedView.avatarImage.setOnClickListener(activity.headClickListener);
            feedView.lockIcon.setVisibility(data.video.locked ? View.VISIBLE : View.INVISIBLE);
            activity.applyTheme(feedView);
        } else if (getItemViewType(position) == TYPE_ONE) {
            UserFeedFlowerView feedView;
            if (view == null) {
                feedView = new UserFeedFlowerView(mContext);
                itemView = feedView;
            } else {
                feedView = (UserFeedFlowerView) view;
                itemView = feedView;
            }
            ImageFetcher.display(data.video.imageUrl,
                    AvatarOptions.getOptions(mContext),
                    feedView.avatarImage, -1);
            // Flower and award rows use a different default cover from the picture and score rows.
            ImageFetcher.display(data.info.imageUrl, CoverOptions.getCoverProvider(), feedView.coverImage, R.drawable.defalut_cover_color);
            feedView.nameText.setText(data.video.name + " " + data.subtitle);
            ViewUtils.highlightText(mContext, feedView.nameText, data.video.name, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeUtils.formatRelativeTime(mContext, data.time));
            feedView.titleText.setText(data.info.title);
            feedView.subtitleText.setText(data.info.subtitle);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarImage.setTag(data.video);
            feedView.avatarImage.setOnClickListener(activity.headClickListener);
            feedView.lockIcon.setVisibility(data.video.locked ? View.VISIBLE : View.INVISIBLE);
            activity.applyTheme(feedView);
        } else if (getItemViewType(position) == TYPE_THREE) {
            UserFeedAwardView feedView;
            if (view == null) {
                feedView = new UserFeedAwardView(mContext);
                itemView = feedView;
            } else {
                feedView = (UserFeedAwardView) view;
                itemView = feedView;
            }
            ImageFetcher.display(data.video.imageUrl,
                    AvatarOptions.getOptions(mContext),
                    feedView.avatarImage, -1);
            ImageFetcher.display(data.info.imageUrl, CoverOptions.getCoverProvider(), feedView.coverImage, R.drawable.defalut_cover_color);
            feedView.nameText.setText(data.video.name + " " + data.subtitle);
            ViewUtils.highlightText(mContext, feedView.nameText, data.video.name, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeUtils.formatRelativeTime(mContext, data.time));
            feedView.titleText.setText(data.info.title);
            feedView.subtitleText.setText(data.info.subtitle);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarImage.setTag(data.video);
            feedView.avatarImage.setOnClickListener(activity.headClickListener);
            feedView.lockIcon.setVisibility(data.video.locked ? View.VISIBLE : View.INVISIBLE);
            activity.applyTheme(feedView);
        } else if (getItemViewType(position) == TYPE_PK) {
            UserFeedStarsPkView feedView;
            if (view == null) {
                feedView = new UserFeedStarsPkView(mContext);
                itemView = feedView;
            } else {
                feedView = (UserFeedStarsPkView) view;
                itemView = feedView;
            }
            ImageFetcher.display(data.video.imageUrl,
                    AvatarOptions.getOptions(mContext),
                    feedView.avatarImage, -1);
            feedView.nameText.setText(data.video.name + " " + data.subtitle);
            ViewUtils.highlightText(mContext, feedView.nameText, data.video.name, (activity.themeMode == 1) ? R.color.gold : R.color.orange);
            feedView.timeText.setText(TimeUtils.formatRelativeTime(mContext, data.time));
            // pkState must be non-null here. "up" picks pk_up, and any other value picks pk_down.
            if (data.info.pkState.equals("up")) {
                feedView.pkImage.setImageResource(R.drawable.pk_up);
            } else {
                feedView.pkImage.setImageResource(R.drawable.pk_down);
            }
            feedView.titleText.setText(data.info.title);
            feedView.contentText.setText(data.content);
            feedView.setTag(data);
            feedView.setOnClickListener(activity.feedClickListener);
            feedView.avatarImage.setTag(data.video);
            feedView.avatarImage.setOnClickListener(activity.headClickListener);
            feedView.lockIcon.setVisibility(data.video.locked ? View.VISIBLE : View.INVISIBLE);
            activity.applyTheme(feedView);
        } else {
            // Any other type gets a new ActionItemView, and the passed view is not reused.
            itemView = new ActionItemView(mContext);
        }
        return itemView;
    }

    /**
     * The base adapter's error, loading and empty rows only get the activity theme applied.
     */
    @Override
    public void bindErrorItem(ActionItemView view) {
        activity.applyTheme(view);
    }

    @Override
    public void bindLoadingItem(LoadingItemView view) {
        activity.applyTheme(view);
    }

    @Override
    public void bindEmptyItem(BannerItemView view) {
        activity.applyTheme(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions always map to TYPE_HEADER. Otherwise the base type is kept unless it is
        // data_view_type, which is refined per item.
        if (position < headerCount) {
            return TYPE_HEADER;
        }

        int type = super.getItemViewType(position);
        if (type == data_view_type) {
            type = resolveViewType(position);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }
}
