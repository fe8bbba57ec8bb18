/*
 * Backs the recommend list on the place page with three row kinds. A loading row or a retry row is
 * shown while there are no items, and recommend rows once setItems has run. loadState drives the
 * choice: 3 means items are set, 2 means the load failed, and other values show the loading row.
 * The skin type, read once in the constructor, picks the dark or light theme and cover placeholder
 * for every row.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.layout.improve.PlaceRecommendItem;
import com.sysato.kankan.models.api.PlaceModel.PlaceRecommend;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageLoaderConfig;

class PlaceRecommendAdapter extends BaseAdapter {

    private View.OnClickListener footerClickListener;
    private View.OnClickListener itemClickListener;

    private Context context;

    private PlaceRecommend[] items;

    private int imageMode;

    /**
     * Set to 3 by setItems, to 2 by the data callback on a failed load, and to 1 by the retry
     * click.
     */
    private int loadState;
    /**
     * Copied from items.length in setItems and 0 before that, so getItem returns null for every
     * position until items arrive.
     */
    private int itemCount;

    public PlaceRecommendAdapter(final Context context, final View.OnClickListener footerListener) {
        this.context = context;
        this.imageMode = AppPrefs.getSkinType(this.context);
        this.footerClickListener = footerListener;
    }

    public void setLoadState(int state) {
        this.loadState = state;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(PlaceRecommend[] items) {
        this.items = items;
        this.itemCount = items.length;
        this.loadState = 3;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setItems the count is 0 + 1 = 1, a single loading or retry row. After setItems it
        // equals the number of items.
        return this.loadState == 3 ? items.length : itemCount + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < itemCount) {
            return items[position];
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether items exist, not on the position. An empty adapter
        // gives the retry row (type 1) for load state 2 and the loading row (type 0) otherwise. A
        // filled adapter gives type 2 to every row.
        return isEmpty() ? (loadState == 2 ? 1 : 0) : 2;
    }

    @Override
    public int getViewTypeCount() {
        // This count must match the types getItemViewType returns, so that each convertView handed
        // to getView was built for the same type and the casts below hold.
        return 3;
    }

    @Override
    public boolean isEmpty() {
        return this.items == null || this.items.length == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = null;
        switch (getItemViewType(position)) {
            case 0: {
                LoadingItemView loadingView;
                if (convertView != null) {
                    loadingView = (LoadingItemView) convertView;
                } else {
                    loadingView = new LoadingItemView(context);
                }
                if (this.imageMode == 1) {
                    loadingView.applyDarkTheme();
                } else {
                    loadingView.applyLightTheme();
                }
                item = loadingView;
            }
            break;
            case 1: {
                ActionItemView actionView;
                if (convertView != null) {
                    actionView = (ActionItemView) convertView;
                } else {
                    actionView = new ActionItemView(context);
                }
                // The retry row runs the footer listener passed to the constructor.
                actionView.setOnClickListener(footerClickListener);
                actionView.textView.setText(context.getResources().getString(R.string.search_error_tips));
                if (this.imageMode == 1) {
                    actionView.applyDarkTheme();
                } else {
                    actionView.applyLightTheme();
                }
                item = actionView;
            }
            break;
            case 2: {
                PlaceRecommendItem recommendItem;
                if (convertView == null) {
                    recommendItem = new PlaceRecommendItem(context);
                } else {
                    recommendItem = (PlaceRecommendItem) convertView;
                }
                item = recommendItem;
                // getItem returns null past itemCount; such a row is only themed and keeps
                // whatever it showed before.
                Object obj = getItem(position);
                if (obj != null) {
                    PlaceRecommend recommend = (PlaceRecommend) obj;
                    // Skin type 1 uses the dark cover placeholder, and any other value uses the
                    // light one.
                    if (this.imageMode == 1) {
                        ImageLoader.load(recommend.image,
                                ImageLoaderConfig.defaultConfig(),
                                recommendItem.coverView,
                                R.drawable.place_item_bl_cover);
                    } else {
                        ImageLoader.load(recommend.image,
                                ImageLoaderConfig.defaultConfig(),
                                recommendItem.coverView,
                                R.drawable.place_item_wh_cover);
                    }
                    recommendItem.nameView.setText(recommend.title);
                    recommendItem.descView.setText(recommend.description);
                    // The tag carries the click URL for itemClickListener to read.
                    recommendItem.setTag(recommend.clickUrl);
                    recommendItem.setOnClickListener(itemClickListener);
                    ImageLoader.load(recommend.scriptIcon,
                            ImageLoaderConfig.defaultConfig(),
                            recommendItem.actionView,
                            0);
                    recommendItem.refreshLayout();
                }
                if (this.imageMode == 1) {
                    recommendItem.applyDarkTheme();
                } else {
                    recommendItem.applyLightTheme();
                }
            }
            break;
        }
        return item;
    }
}
