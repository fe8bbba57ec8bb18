/*
 * Opens dialog 12 only when the favorite adapter exists and isEmpty2 reports data.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

/**
 * 列表有数据时点击弹出对话框的监听。
 */
class FavoriteClickListener implements View.OnClickListener {

  final FavoriteActivity activity;

  FavoriteClickListener(FavoriteActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onClick(View v) {
    if (activity.adapter != null && !activity.adapter.isEmpty2()) {
      activity.showDialog(12);
    }
  }
}
