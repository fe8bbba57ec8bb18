/*
 * Adapts feed items for the detail feed list on top of StatefulListAdapter, which supplies the
 * header, loading, error and empty rows. Every data row binds a StarFeedItemView from the item's
 * user, text and time. The error, loading and empty rows only receive the activity's theme.
 * getItemViewType sends data rows through resolveViewType, which picks one of six content types
 * from the item's type and text.
 */
package com.sysato.kankan.activity.detail;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.item.StarFeedItemView;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.sysato.phone.R;

class FeedAdapter extends StatefulListAdapter<FeedItem> {
    final DetailFeedActivity activity;
    private final int plainType;
    private final int descriptionType;
    private final int quoteType;
    private final int videoType;
    private final int imageType;
    private final int linkType;
    private final int viewTypeCount;

    public FeedAdapter(DetailFeedActivity activity, Context context) {
        // The 0 passed here goes to StatefulListAdapter unexplained.
        super(context, 0);
        this.activity = activity;
        // The six content types take the values plain 4, description 5, quote 6, video 7, image 8
        // and link 9, so viewTypeCount is 10. Header positions map to their own index in
        // getItemViewType, and those indices must stay below 4.
        plainType = 4;
        descriptionType = plainType + 1;
        quoteType = descriptionType + 1;
        videoType = quoteType + 1;
        imageType = videoType + 1;
        linkType = imageType + 1;
        viewTypeCount = linkType + 1;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, FeedItem data) {
        StarFeedItemView contentView;
        if (convertView == null) {
            contentView = new StarFeedItemView(activity);
        } else {
            contentView = (StarFeedItemView) convertView;
        }
        TextViews.setDisplayText(contentView.name, data.user);
        contentView.line1.setText(data.contentText);
        // A negative rank shows no icon beside the name. Otherwise getGenderIcon fills the third
        // of the four drawable slots.
        if (data.user.rank < 0) {
            TextViews.setDrawables(activity.getApplicationContext(), contentView.name, new int[]{0, 0, 0, 0});
        } else {
            TextViews.setDrawables(activity.getApplicationContext(), contentView.name, new int[]{0, 0, activity.getGenderIcon(data.user.rank), 0});
        }
        // INVISIBLE, not GONE, so the tag keeps its space in the layout.
        contentView.vipTag.setVisibility(data.user.locked ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.load(data.user.pageUrl, ImageOptions.forAvatar(activity.getApplicationContext()), contentView.header, R.drawable.user_default);
        contentView.time.setText(TimeFormatter.formatRelativeTime(this.context, data.createdAt));
        contentView.time.setVisibility(View.VISIBLE);
        // The tag is the row's user object, which FeedItemClickListener reads back when the row is
        // tapped.
        contentView.setTag(data.user);
        contentView.refreshLayout();
        // Applying the theme on every bind keeps recycled rows in step with the current theme.
        activity.dispatchTheme(contentView);
        return contentView;
    }

    @Override
    public void bindErrorItem(ActionItemView viewItem) {
        activity.dispatchTheme(viewItem);
    }

    @Override
    public void bindLoadingItem(LoadingItemView viewItem) {
        activity.dispatchTheme(viewItem);
    }

    @Override
    public void bindEmptyItem(BannerItemView viewItem) {
        activity.dispatchTheme(viewItem);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = this.headerCount;
        // Below headerCount the position itself is the type. From there on, only the base
        // adapter's data type is refined, and its other types pass through unchanged.
        if (position >= headerCount) {
            int type = super.getItemViewType(position);
            if (type == this.dataViewType) {
                return resolveViewType(position);
            }
            return type;
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Item types map as 5 to link, 4 to video, 6 to image and 2 to quote. Any other type gives
     * plain when contentText is null or empty and description otherwise. For example, type 4 gives
     * 7, and type 1 with empty text gives 4. A null item stays description.
     */
    private int resolveViewType(int position) {
        FeedItem videoItem = (FeedItem) getItem(position);
        int viewType = descriptionType;
        if (videoItem != null) {
            switch (videoItem.type) {
                case 5:
                    viewType = linkType;
                    break;
                case 4:
                    viewType = videoType;
                    break;
                case 6:
                    viewType = imageType;
                    break;
                case 2:
                    viewType = quoteType;
                    break;
                default:
                    if (videoItem.contentText == null) {
                        viewType = plainType;
                    } else {
                        if (videoItem.contentText.equals("")) {
                            viewType = plainType;
                            break;
                        } else {
                            viewType = descriptionType;
                        }
                    }
                    break;
            }
        }
        return viewType;
    }
}
