/*
 * Home screen list adapter that shows either one placeholder row or one grid view per section.
 * setState and setItems each store their value and trigger a redraw. The row count depends on
 * state, and only state 3 shows every section; the row kind depends first on whether any sections
 * are held, then on state. With no sections, state 2 gives a clickable action row wired to the
 * constructor's listener, and any other state gives a loading row.
 */
package com.sysato.kankan.activity.listing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.layout.improve.SectionGridView;
import com.sysato.kankan.models.api.HomeDataModel.ItemData;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.LoadingItemView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 展示首页数据的适配器.<br />
 * 
 * 分为2大状态: <br />
 * 1. 空数据 2. 有数据.
 */
public class HomeDataAdapter extends BaseAdapter {

    /**
     * Display state, starting at 0. With 3 the row count follows the sections; with no sections
     * held, 2 shows the action row and any other value shows the loading row.
     */
    private int state;

    /**
     * Starts empty rather than null, so getCount and getItemViewType work before setItems is
     * called.
     */
    private ArrayList<ItemData> items = new ArrayList<ItemData>();
    private Context context;
    private View.OnClickListener itemClickListener;
    private int columns;

    public HomeDataAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        columns = AppPrefs.getSkinType(this.context);
        this.itemClickListener = listener;
    }

    /**
     * Replaces the sections; they show once the state is 3.
     */
    public void setItems(ItemData[] data) {
        // Copies the array into a new list, so later writes to the caller's array are not seen. A
        // null array throws a NullPointerException.
        this.items = new ArrayList<ItemData>(Arrays.asList(data));
        this.notifyDataSetChanged();
    }

    public void setState(final int state) {
        this.state = state;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any state other than 3 gives exactly one row, whatever the list holds.
        if (state == 3) {
            return items.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Held sections win over state, so once setItems gets a non-empty array every row is a
        // section grid. With no sections, state 2 picks the action row and any other state the
        // loading row.
        if (items != null && items.size() > 0) {
            return 2;
        } else if (state == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled views are reused per type. The action and loading branches cast the recycled
        // view directly and rely on the list passing back a view of the same type.
        switch (getItemViewType(position)) {
        case 1:
            ActionItemView actionItem;
            if (null != view) {
                actionItem = (ActionItemView) view;
                view = actionItem;
            } else {
                actionItem = new ActionItemView(context);
                view = actionItem;
            }

            actionItem.setOnClickListener(itemClickListener);
            break;
        case 2:
            SectionGridView sectionGridView;
            // A recycled view is reused only if it really is a SectionGridView. The grid is then
            // rebound to the section at this position and its items are redrawn.
            if (null != view && view instanceof SectionGridView) {
                sectionGridView = (SectionGridView) view;
            } else {
                sectionGridView = new SectionGridView(context);
                view = sectionGridView;
            }
            sectionGridView.bindData(items.get(position));
            sectionGridView.refreshItems();
            break;
        case 0:
            LoadingItemView loadingView;
            if (null != view) {
                loadingView = (LoadingItemView) view;
            } else {
                loadingView = new LoadingItemView(context);
                view = loadingView;
            }
            break;
        default:
            view = null;
            break;
        }
        return view;
    }

    @Override
    public boolean isEmpty() {
        // Empty means no sections are held, whatever the state.
        return (null == items || items.size() <= 0) ? true : false;
    }
}
