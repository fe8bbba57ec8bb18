/*
 * On a row tap, stores the favorite as the selection and opens its video page. It then clears that
 * one video's update mark, refreshes the history badge, broadcasts update_channel so the tab dots
 * refresh, and redraws the list.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;

/**
 * 打开该收藏的详情页面。
 */
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

  final FavoriteActivity activity;

  FavoriteItemClickListener(FavoriteActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    if (activity.adapter == null) {
      return;
    }

    // A tap on position 0 is ignored unless the activity's syncing flag is set.
    if (activity.syncing || position != 0) {
      activity.adapter.selectedItem = activity.adapter
          .getItem(position);

      if (activity.adapter.selectedItem != null) {
        FavoriteEntry favorite = (FavoriteEntry) activity.adapter.selectedItem;
        activity.openVideoPage(favorite.videoId);

        // 只清空当前访问的那个
        VideoDao.clearUpdateMark(favorite.videoId);
        // 刷新TAB上的提示
        activity.updateHistoryBadge();

        // 更新TAB红点
        activity.sendBroadcast(new Intent(
            "com.sysato.phone.intent.action.update_channel"));

        activity.adapter.notifyDataSetChanged();
      }
    }
  }
}
