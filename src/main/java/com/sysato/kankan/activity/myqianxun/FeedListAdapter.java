/*
 * Fills the feed list using one of three layouts chosen by viewMode. Mode 0 shows a single loading
 * row. Mode 1 shows the items followed by an error row whose click goes to the activity's
 * clickListener. Mode 2 shows the items with a trailing loading row, an empty banner, or nothing
 * extra. setItems switches to mode 2 and records pageSize, which hasMore compares the item count
 * against. getCount and getItemViewType must agree on these rules, and getView builds one of four
 * row views from the type.
 */
package com.sysato.kankan.activity.myqianxun;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.FeedItem2;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.FeedVideoItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.List;

class FeedListAdapter extends BaseAdapter {
    /**
     * May be null after setItems(null), in which case itemCount is 0 and getItem returns null.
     */
    private List<FeedItem2> items;
    private int itemCount;
    private int pageSize;
    final FeedActivity activity;
    /**
     * Arms FeedScrollListener's end-of-list trigger. setViewMode and setItems set it, and that
     * listener clears it.
     */
    public boolean loading;
    private int viewMode;

    FeedListAdapter(FeedActivity feedactivity) {
        viewMode = 0;
        loading = false;
        activity = feedactivity;
    }

    public void setViewMode(int i) {
        viewMode = i;
        loading = true;
        notifyDataSetChanged();
    }

    public void setItems(List<FeedItem2> list, int i) {
        items = list;
        pageSize = i;
        // A null list resets the count but keeps the current viewMode and does not notify the list
        // view.
        if (items == null) {
            itemCount = 0;
        } else {
            viewMode = 2;
            loading = true;
            itemCount = items.size();
            notifyDataSetChanged();
        }
    }

    /**
     * True while fewer items are held than pageSize. For example, pageSize 20 with 5 items gives
     * true, and with 20 items gives false.
     */
    public boolean hasMore() {
        return itemCount < pageSize;
    }

    @Override
    public int getCount() {
        switch (viewMode) {
        default:
            return 0;

        case 0:
            return 1;

        case 1:
            return itemCount + 1;

        case 2:
            // Mode 2 drops the extra row only when items exist and hasMore is false. For example,
            // 20 of 20 gives 20 rows, 5 of 20 gives 6 rows, and 0 items always give 1 row.
            if (!hasMore() && itemCount != 0) {
                return itemCount;
            }
            break;
        }
        return itemCount + 1;
    }

    @Override
    public Object getItem(int i) {
        // Only type 0 rows map to items, so the loading, error and banner rows return null.
        if (items != null && !items.isEmpty() && getItemViewType(i) == 0) {
            return items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        switch (viewMode) {
        default:
            // getCount is 0 for unknown modes, so this fallback is not reached through getView.
            return super.getItemViewType(i);

        case 0:
            return 1;

        case 1:
            if (i == itemCount) {
                return 2;
            } else {
                return 0;
            }

        case 2:
            // The last position is a loading row only while hasMore is true. With 0 items and
            // pageSize 0, the single row is the empty banner (type 3). With 0 items and a positive
            // pageSize, it shows loading instead.
            if (i != itemCount || !hasMore()) {
                if (itemCount == 0) {
                    return 3;
                } else {
                    return 0;
                }
            } else {
                return 1;
            }
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        BannerItemView bannerItem;
        LoadingItemView loadingItem;
        FeedVideoItemView feedItem;
        View itemView = null;
        switch (getItemViewType(i)) {
        default:
            break;

        case 3:
            if (view != null) {
                bannerItem = (BannerItemView) view;
            } else {
                bannerItem = new BannerItemView(activity);
            }
            itemView = bannerItem;
            bannerItem.textView.setText(R.string.feed_news_no_date);
            if (activity.themeMode == 1) {
                bannerItem.applyDarkTheme();
            } else {
                bannerItem.applyLightTheme();
            }
            break;

        case 2:
            if (view != null) {
                bannerItem = (BannerItemView) view;
            } else {
                bannerItem = new BannerItemView(activity);
            }
            itemView = bannerItem;
            bannerItem.textView.setText(R.string.get_video_list_error);
            // Tapping the error row hands off to the activity's clickListener.
            bannerItem.setOnClickListener(activity.clickListener);
            if (activity.themeMode == 1) {
                bannerItem.applyDarkTheme();
            } else {
                bannerItem.applyLightTheme();
            }
            break;

        case 1:
            if (view != null) {
                loadingItem = (LoadingItemView) view;
            } else {
                loadingItem = new LoadingItemView(activity);
            }
            itemView = loadingItem;
            if (activity.themeMode == 1) {
                loadingItem.applyDarkTheme();
            } else {
                loadingItem.applyLightTheme();
            }
            break;

        case 0:
            if (view != null) {
                feedItem = (FeedVideoItemView) view;
            } else {
                feedItem = new FeedVideoItemView(activity);
            }
            itemView = feedItem;
            // This branch runs only for type 0 rows, which are the only rows getItem maps to an
            // item.
            FeedItem2 item = (FeedItem2) getItem(i);
            feedItem.title.setVisibility(View.VISIBLE);
            feedItem.title.setText(item.title);
            feedItem.img.setVisibility(View.VISIBLE);
            feedItem.videoTitle.setVisibility(View.GONE);
            feedItem.playTime.setVisibility(View.GONE);
            feedItem.duration.setVisibility(View.GONE);
            feedItem.rateText.setVisibility(View.GONE);
            feedItem.ratingBar.setVisibility(View.GONE);
            ImageLoader.load(item.imageUrl, feedItem.img, R.drawable.feed_item_default_bg);
            // The date text is filled on every bind; whether the header is visible is decided
            // below.
            feedItem.dateItem.date.setText(activity.formatDate(item.createdAt));
            // The date header is shown only where the day changes
            if (i == 0) {
                feedItem.setShowDateItem(true);
            } else {
                FeedItem2 previousItem = (FeedItem2) getItem(i - 1);
                // A previous row with no item or an empty date hides the header.
                if (previousItem != null && !TextUtils.isEmpty(previousItem.createdAt)) {
                    feedItem.setShowDateItem(!activity.isSameDay(previousItem.createdAt, item.createdAt));
                } else {
                    feedItem.setShowDateItem(false);
                }
            }
            if (activity.themeMode == 1) {
                feedItem.applyDarkTheme();
            } else {
                feedItem.applyLightTheme();
            }
            // The tag carries the item so that FeedItemClickListener can read its clickUrl.
            feedItem.setTag(item);
            feedItem.refreshLayout();
            break;
        }
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Four types, 0 to 3, covering every value getItemViewType returns in modes 0 to 2.
        return 4;
    }
}
