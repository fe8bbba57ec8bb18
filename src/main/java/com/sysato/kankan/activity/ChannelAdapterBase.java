/*
 * Base list adapter that tracks a page of VideoInfo items, the total count reported for them, and
 * a viewMode that decides what the trailing footer row shows. setItems derives viewMode from the
 * counts, while reset returns to the shared ChannelsActivity.videos list in mode 1; both notify
 * the list. getCount adds a footer row except in mode 3 with items, and getItemViewType maps that
 * footer row to viewMode, so the mode doubles as a view type.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.VideoInfo;

import java.util.ArrayList;

abstract class ChannelAdapterBase extends BaseAdapter {
    Context context;
    int viewMode; // 列表只有没有内容、错误、加载中、正常之前切换
    /**
     * Starts out on, and resets to, the static ChannelsActivity.videos list, so every fresh
     * adapter refers to that same list object.
     */
    ArrayList<VideoInfo> items;
    int itemCount; // items数量
    /**
     * -1 means no total is known yet. hasMore is then false because itemCount is only ever set to
     * 0 or a list size.
     */
    int totalCount;
    int page;

    public ChannelAdapterBase(Context context) {
        this.context = context;
        viewMode = 1;
        items = ChannelsActivity.videos;
        itemCount = 0;
        totalCount = -1;
        page = 0;
    }

    /**
     * Takes over every field from another adapter. The items list is shared by reference, so both
     * adapters point at the same list.
     */
    public ChannelAdapterBase(ChannelAdapterBase base) {
        this.context = base.context;
        this.viewMode = base.viewMode;
        this.items = base.items;
        this.itemCount = base.itemCount;
        this.totalCount = base.totalCount;
        this.page = base.page;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<VideoInfo> items, int total) {
        // A negative total is treated like reset(), whatever list is passed. Otherwise, for
        // example, 10 items of total 20 give mode 1, 20 of 20 give mode 3, and 0 items give mode
        // 0.
        if (total < 0) {
            this.items = ChannelsActivity.videos;
            itemCount = 0;
            totalCount = -1;
            viewMode = 1;
        } else {
            this.items = items;
            itemCount = items.size();
            totalCount = total;
            if (itemCount == 0) {
                viewMode = 0;
            } else if (hasMore()) {
                viewMode = 1;
            } else {
                viewMode = 3;
            }
        }
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return itemCount < totalCount;
    }

    public void reset() {
        items = ChannelsActivity.videos;
        itemCount = 0;
        totalCount = -1;
        viewMode = 1;
        notifyDataSetChanged();

    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        int count;

        // Mode 3 with items adds no footer row, so 10 items give a count of 10. Mode 1 with 10
        // items gives 11, and no items give 1.
        if (viewMode == 3 && itemCount != 0) {
            count = itemCount;
        } else {
            count = itemCount + 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object result = null;
        // The footer position and other out-of-range positions return null instead of throwing.
        if (0 <= position && position < items.size()) {
            result = items.get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With no items in mode 1, the only row is type 0.
        if (itemCount == 0 && viewMode == 1) {
            type = 0;
        } else if (position == itemCount) {
            type = viewMode;
        } else {
            type = 3;
        }
        return type;
    }
}
