/*
 * Common base for the list adapters: it holds the context, the current type and category, and the
 * item picked for a context menu, and gives subclasses a refresh that reloads the data and then
 * notifies the list.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;
import android.widget.BaseAdapter;

abstract class BaseListAdapter extends BaseAdapter
{
    public BaseListAdapter(Context context)
    {
        this.context = context;
        loaded = false;
        // Stays -1 until a subclass sets a type; TypeSelectListener also passes -1 for its first
        // tab.
        type = -1;
        category = null;
        // Each subclass constructor calls reload() once its own fields are set.
    }

    public void refresh()
    {
        // reload() must fill the data before notifyDataSetChanged(), so that the list redraws from
        // the new items.
        reload();
        notifyDataSetChanged();
    }

    public abstract void reload();

    public abstract void loadData(int type, String category);

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 of an empty adapter gets type 0 and every other row gets type 1, which
        // is why getViewTypeCount returns 2.
        if(position == 0 && isEmpty())
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    Context context;
    boolean loaded;
    int type;
    String category;
    Object selectedItem;
}
