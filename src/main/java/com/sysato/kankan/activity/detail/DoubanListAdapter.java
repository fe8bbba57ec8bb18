/*
 * Backs the review list with a fixed-size array of reviews plus one extra "more" row at the end.
 * setItems swaps the array and refreshes the list. getItemViewType separates ordinary rows (type
 * 0, DoubanItemView) from the last row (type 1, BannerItemView), and getView builds or reuses the
 * matching view. Each bind also applies the dark or light theme from activity.themeMode.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.ReviewInfo;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.DoubanItemView;
import com.bravovio.image.ImageLoader;
import com.sysato.phone.R;

class DoubanListAdapter extends BaseAdapter {
    final DoubanListActivity activity;
    /**
     * Stays null until setItems is called, and the adapter still shows the footer row while it is
     * null.
     */
    private ReviewInfo[] reviews = null;

    public DoubanListAdapter(DoubanListActivity activity) {
        super();
        this.activity = activity;
    }

    final void setItems(ReviewInfo[] reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one for the footer: null gives 1 row, and 3 reviews give 4 rows whose last index is
        // 3.
        return reviews == null ? 1 : reviews.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // The footer position equals reviews.length, so it maps to null, which
        // DoubanItemClickListener treats as the "more" row.
        if (reviews == null || position == reviews.length) {
            return null;
        } else {
            return reviews[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets type 1. Together with getViewTypeCount returning 2, this
        // means a recycled convertView always has the class that the cast below expects.
        if (position == getCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View finalView = null;
        switch (getItemViewType(position)) {
        case 0: {
            DoubanItemView itemView = null;
            if (convertView == null) {
                itemView = new DoubanItemView(activity);
                finalView = itemView;
            } else {
                itemView = (DoubanItemView) convertView;
                finalView = convertView;
            }
            ReviewInfo reviewInfo = (ReviewInfo) getItem(position);
            // A null review leaves the reused view's old texts and image in place.
            if (reviewInfo != null) {
                ImageLoader.load(reviewInfo.authorIcon, itemView.authorIcon, R.drawable.douban_user);
                itemView.authorName.setText(reviewInfo.authorName);
                itemView.rate.setText(activity.getResources().getString(R.string.douban_rate, reviewInfo.rating));
                itemView.title.setText(reviewInfo.title);
                itemView.summary.setText(reviewInfo.summary);
            }
            // themeMode 1 means dark and any other value means light. The theme is reapplied on
            // every bind because a recycled view may still carry the other theme.
            if (activity.themeMode == 1) {
                itemView.applyDarkTheme();
            } else {
                itemView.applyLightTheme();
            }
            break;
        }
        case 1: {
            BannerItemView bannerItemView = null;
            if (convertView != null) {
                bannerItemView = (BannerItemView) convertView;
                finalView = bannerItemView;
            } else {
                bannerItemView = new BannerItemView(activity);
                finalView = bannerItemView;
            }
            bannerItemView.textView.setText(R.string.douban_more);
            if (activity.themeMode == 1) {
                bannerItemView.applyDarkTheme();
            } else {
                bannerItemView.applyLightTheme();
            }
            break;
        }
        }
        return finalView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
