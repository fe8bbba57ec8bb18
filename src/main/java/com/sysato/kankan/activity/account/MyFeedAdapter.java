/*
 * Binds the user's own feed entries into list rows for MyFeedActivity. getItemViewType maps each
 * FeedItem to one of six row layouts. getItemView then builds or reuses the matching view, loads
 * avatar and cover images through ImageLoader and fills the texts. Finally it tags the row with
 * its item, wires the activity's click listeners and applies the theme. The error, loading and
 * empty rows of the base adapter are only themed, through the activity's dispatchTheme.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.model.FeedItem;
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
import com.bravovio.image.ImageCoverProvider;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.sysato.phone.R;

/**
 * My own feed, without header rows. Feed layouts follow FeedItem.type as on the other feed lists:
 * 2 score, 4 flower, 5 pk, 6 award, otherwise text when there is content, else picture.
 */
class MyFeedAdapter extends StatefulListAdapter<FeedItem> {
    final MyFeedActivity activity;

    /**
     * The feed view types run from 4 to 9. Values that the base adapter returns for non-data rows
     * pass through unchanged and share the same index range.
     */
    private final int TYPE_PICTURE = 4;
    private final int TYPE_TEXT = 5;
    private final int TYPE_SCORE = 6;
    private final int TYPE_FLOWER = 7;
    private final int TYPE_AWARD = 8;
    private final int TYPE_PK = 9;

    public MyFeedAdapter(MyFeedActivity activity, Context context) {
        super(context, 0);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Non-data rows, and data rows whose item is null, keep the base type; only real items are
        // split by FeedItem.type.
        int type = super.getItemViewType(position);
        FeedItem data = (FeedItem) getItem(position);
        if (type != dataViewType || data == null) {
            return type;
        }
        switch (data.type) {
            case 2:
                return TYPE_SCORE;
            case 4:
                return TYPE_FLOWER;
            case 5:
                return TYPE_PK;
            case 6:
                return TYPE_AWARD;
            default:
                // Any other type splits on text. For example, type 3 with contentText "" or null
                // gives TYPE_PICTURE (4), while type 3 with "Great film" gives TYPE_TEXT (5).
                return (data.contentText == null || data.contentText.equals("")) ? TYPE_PICTURE : TYPE_TEXT;
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type to be below this count; 9 + 1 = 10 covers TYPE_PK, the
        // highest.
        return TYPE_PK + 1;
    }

    private int nameColor() {
        // Theme mode 1 colours the user name gold; every other mode colours it orange.
        return activity.themeMode == 1 ? R.color.gold : R.color.orange;
    }

    @Override
    public View getItemView(Context context, int position, View view, FeedItem data) {
        // The type is recomputed from the position, so it matches the type ListView used when it
        // handed back convertView; this is what lets the casts of a recycled view below hold.
        int type = getItemViewType(position);
        // The shown name is the user's coverUrl field. In every layout it prefixes the subtitle
        // and is then highlighted.
        String name = data == null ? null : data.user.coverUrl;
        if (type == TYPE_PICTURE) {
            UserFeedPictureView v = view != null ? (UserFeedPictureView) view : new UserFeedPictureView(context);
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context), v.headerView, R.drawable.user_default);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), v.imageView, R.drawable.default_cover);
            // Example: name "kk01" and subtitle "rated" give "kk01 rated", with only "kk01"
            // coloured by nameColor.
            v.nameView.setText(name + " " + data.subtitle);
            TextViews.highlightText(context, v.nameView, name, nameColor());
            v.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            v.titleView.setText(data.contentObject.title);
            v.line1View.setText(data.contentObject.line1);
            v.line2View.setText(data.contentObject.line2);
            v.headerView.setOnClickListener(activity.headerClickListener);
            // The tag shows only when user.locked is true; INVISIBLE keeps its space, so rows line
            // up either way.
            v.vipView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            view = v;
        } else if (type == TYPE_TEXT) {
            UserFeedTextView v = view != null ? (UserFeedTextView) view : new UserFeedTextView(context);
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context), v.headerView, R.drawable.user_default);
            v.subtitleView.setText(data.title);
            v.textView.setText(data.contentText);
            v.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            v.nameView.setText(name + " " + data.subtitle);
            TextViews.highlightText(context, v.nameView, name, nameColor());
            v.headerView.setOnClickListener(activity.headerClickListener);
            v.vipView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            view = v;
        } else if (type == TYPE_SCORE) {
            UserFeedScoreView v = view != null ? (UserFeedScoreView) view : new UserFeedScoreView(context);
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context), v.header, R.drawable.user_default);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), v.coverImage, R.drawable.default_cover);
            v.nameText.setText(name + " " + data.subtitle);
            TextViews.highlightText(context, v.nameText, name, nameColor());
            v.timeText.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            v.titleText.setText(data.contentObject.title);
            // The score shows as plain digits and its label comes from the rate array: score 3
            // picks rate[2], 5 picks rate[0] and 8 picks rate[3].
            v.scoreText.setText(String.valueOf(data.contentObject.score));
            // The rate label index is the distance of the score from 5.
            v.scoreTypeText.setText(activity.getResources().getStringArray(R.array.rate)[Math.abs(data.contentObject.score - 5)]);
            v.header.setOnClickListener(activity.headerClickListener);
            v.vipTag.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            view = v;
        } else if (type == TYPE_FLOWER) {
            UserFeedFlowerView v = view != null ? (UserFeedFlowerView) view : new UserFeedFlowerView(context);
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context), v.headerView, -1);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), v.imageView, R.drawable.defalut_cover_color);
            v.nameView.setText(name + " " + data.subtitle);
            TextViews.highlightText(context, v.nameView, name, nameColor());
            v.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            v.titleView.setText(data.contentObject.title);
            v.line1View.setText(data.contentObject.line1);
            v.headerView.setOnClickListener(activity.headerClickListener);
            v.vipView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            view = v;
        } else if (type == TYPE_AWARD) {
            UserFeedAwardView v = view != null ? (UserFeedAwardView) view : new UserFeedAwardView(context);
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context), v.avatarView, -1);
            ImageLoader.load(data.contentObject.image, ImageCoverProvider.getOptions(), v.imageView, R.drawable.defalut_cover_color);
            v.nameView.setText(name + " " + data.subtitle);
            TextViews.highlightText(context, v.nameView, name, nameColor());
            v.timeView.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            v.titleView.setText(data.contentObject.title);
            v.lineView.setText(data.contentObject.line1);
            v.avatarView.setOnClickListener(activity.headerClickListener);
            v.vipTagView.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            view = v;
        } else if (type == TYPE_PK) {
            UserFeedStarsPkView v = view != null ? (UserFeedStarsPkView) view : new UserFeedStarsPkView(context);
            ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(context), v.header, -1);
            v.nameText.setText(name + " " + data.subtitle);
            TextViews.highlightText(context, v.nameText, name, nameColor());
            v.timeText.setText(TimeFormatter.formatRelativeTime(context, data.createdAt));
            // Only the exact string "up" selects the up arrow; any other value, null included,
            // shows pk_down.
            v.pkArrowImage.setImageResource("up".equals(data.contentObject.starPkOperation) ? R.drawable.pk_up : R.drawable.pk_down);
            v.pkNameText.setText(data.contentObject.title);
            v.subtitleText.setText(data.contentText);
            v.header.setOnClickListener(activity.headerClickListener);
            v.vipTag.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
            view = v;
        } else {
            // Any other type gets a fresh ActionItemView, returned at once, so the tagging, click
            // and theme steps below are skipped for it.
            return new ActionItemView(context);
        }
        // The row tag is the FeedItem, read by footerClickListener.
        view.setTag(data);
        // A click on the whole row goes to footerClickListener, while the avatar alone goes to
        // headerClickListener.
        view.setOnClickListener(activity.footerClickListener);
        // Every feed view must implement ThemeAware and extend BaseLayout, or these casts throw
        // ClassCastException. refreshLayout runs after theming on every bind, recycled views
        // included.
        activity.dispatchTheme((ThemeAware) view);
        ((BaseLayout) view).refreshLayout();
        return view;
    }

    @Override
    public void bindErrorItem(ActionItemView item) {
        // Status rows are only themed here; nothing else about them is bound in this adapter.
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
