/*
 * Abstract adapter base whose subclasses fill their data in loadData. The constructor calls
 * loadData once, and refresh calls it again before notifying the list.
 */
package com.sysato.kankan.activity.more;

import android.widget.BaseAdapter;

abstract class BaseDataAdapter extends BaseAdapter {
  Object data;

  final MoreMessageActivity activity;

  public BaseDataAdapter(MoreMessageActivity activity) {
    this.activity = activity;
    loadData();
  }

  public abstract void loadData();

  /**
   * 刷新数据
   */
  public void refresh() {
    loadData();
    notifyDataSetChanged();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // A null item gets view type 1 and any other item gets type 0, which fits the two types
    // reported below.
    return getItem(position) == null ? 1 : 0;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

}
