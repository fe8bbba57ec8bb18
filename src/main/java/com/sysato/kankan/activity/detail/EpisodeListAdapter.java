/*
 * Feeds the episode ListView with one of three row kinds: episode rows, a single loading row, or a
 * single error row that can be tapped. The activity switches between them by calling setViewType,
 * and setItems or reset swaps the data. Item views are reused through convertView, so every bind
 * resets visibility, listeners and theme on the reused view.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.EpisodeInfoItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;

import java.util.List;

class EpisodeListAdapter extends BaseAdapter {
    final EpisodeDetailActivity activity;
    /**
     * Copy of items.size() taken when the list is set, and returned by getCount while items is
     * non-null.
     */
    private int itemCount;
    private List<EpisodeInfoItem> items;
    /**
     * Display state read by getItemViewType and set by setViewType.
     */
    private int viewType;

    public EpisodeListAdapter(EpisodeDetailActivity activity) {
        super();
        this.viewType = 0;
        this.items = null;
        this.activity = activity;
    }

    /**
     * Clearing items makes getCount report one row, which is enough to show the loading or error
     * placeholder.
     */
    final void reset() {
        this.items = null;
        this.itemCount = 0;
        this.notifyDataSetChanged();
    }

    void setItems(List<EpisodeInfoItem> items) {
        // A null list is ignored, so the previously shown items and count stay in place.
        if(items != null) {
            this.items = items;
            this.itemCount = this.items.size();
            this.notifyDataSetChanged();
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // When there are no items, one row is still reported so that the placeholder row has a
        // slot.
        return this.items == null ? 1 : this.itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end of the list or while no list is set, rather than throwing.
        return this.items != null && position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    // State 0 shows the loading row, 1 the episode rows, 2 the error row
    @Override
    public int getItemViewType(int position) {
        // Example: viewType 1 maps to row type 0, which is an episode row. Any value other than 0,
        // 1 or 2 also falls back to episode rows. Every row uses the same type because the type
        // depends only on the state, not on the position.
        return this.viewType == 0 ? 1 : (this.viewType == 1 ? 0 : (this.viewType == 2 ? 2 : 0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view_1 = null;
        switch(this.getItemViewType(position)) {
            case 0: 
                EpisodeItemView episodeItemView = null;
                if(convertView == null) {
                    // The activity serves as both the owning activity and the Context.
                    episodeItemView = new EpisodeItemView(this.activity, this.activity);
                    view_1 = episodeItemView;
                }
                else {
                    episodeItemView = (EpisodeItemView)convertView;
                    view_1 = episodeItemView;
                }

                EpisodeInfoItem episodeInfoItem = (EpisodeInfoItem)this.getItem(position);
                episodeItemView.titleView.setText(episodeInfoItem.title);
                episodeItemView.subtitleView.setText(episodeInfoItem.description);
                if(episodeInfoItem.canPlay) {
                    // Visibility 0 is VISIBLE. It is set again on every bind because a recycled
                    // row may have been hidden for an earlier item.
                    episodeItemView.playButton.setVisibility(0);
                    episodeItemView.playButton.setOnClickListener(this.activity.prevClickListener);
                    // The tag carries the item so the click listener can read the episode to play.
                    episodeItemView.playButton.setTag(episodeInfoItem);
                }
                else {
                    // Visibility 4 is INVISIBLE, which keeps the button's space, so rows keep the
                    // same height whether or not the episode can play.
                    episodeItemView.playButton.setVisibility(4);
                }

                // A themeMode of 1 selects the dark theme, and any other value selects the light
                // one.
                if(this.activity.themeMode == 1) {
                    episodeItemView.applyDarkTheme();
                }
                else {
                    episodeItemView.applyLightTheme();
                }

                // New text can change the row height, so the row re-measures after each bind.
                episodeItemView.refreshLayout();
                break;
            case 2: 
                ActionItemView actionItemView = null;
                if(convertView != null) {
                    actionItemView = (ActionItemView)convertView;
                    view_1 = actionItemView;
                }
                else {
                    actionItemView = new ActionItemView(this.activity);
                    view_1 = actionItemView;
                }

                // The whole error row is clickable and is wired to the activity's
                // nextClickListener.
                actionItemView.textView.setText(R.string.episode_detail_error);
                actionItemView.setOnClickListener(this.activity.nextClickListener);
                if(this.activity.themeMode == 1) {
                    actionItemView.applyDarkTheme();
                }
                else {
                    actionItemView.applyLightTheme();
                }

                break;
            case 1: 
                LoadingItemView loadingItemView = null;
                if(convertView != null) {
                    loadingItemView = (LoadingItemView)convertView;
                    view_1 = loadingItemView;
                }
                else {
                    // The loading row carries no data. Only its theme is refreshed on each bind.
                    loadingItemView = new LoadingItemView(this.activity);
                    view_1 = loadingItemView;
                }

                if(this.activity.themeMode == 1) {
                    loadingItemView.applyDarkTheme();
                }
                else {
                    loadingItemView.applyLightTheme();
                }
        }

        return view_1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three row types returned by getItemViewType so that ListView recycles
        // each kind separately.
        return 3;
    }
}
