/*
 * Turns a click on one of four sort buttons into a sort type passed to the host SortBar's
 * listener. Descending time maps to 0, ascending time to 1, descending title to 2 and ascending
 * title to 3.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

import com.sysato.phone.R;

/**
 * 排序按钮的点击监听。
 */
class SortClickListener implements View.OnClickListener {

  final SortBar host;

  SortClickListener(SortBar incoming) {
    host = incoming;
  }

  @Override
  public void onClick(View contentView) {
    // With no listener set, clicks are ignored.
    if (host.listener != null) {
      int id = contentView.getId();

      // Resource ids are distinct, so at most one of these checks matches. Any other id does
      // nothing.
      if (id == R.id.sort_by_time_desc) {
        host.listener.onSortSelected(0);
      }

      if (id == R.id.sort_by_time_asc) {
        host.listener.onSortSelected(1);
      }

      if (id == R.id.sort_by_title_desc) {
        host.listener.onSortSelected(2);
      }

      if (id == R.id.sort_by_title_asc) {
        host.listener.onSortSelected(3);
      }
    }
  }
}
