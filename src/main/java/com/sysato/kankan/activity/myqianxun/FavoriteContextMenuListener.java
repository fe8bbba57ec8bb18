/*
 * Builds the play and remove-from-favorites menu for a favorite row, titled with the entry's
 * title. The row comes from the pressed position.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.phone.R;

/**
 * 为每个收藏项创建菜单的监听器。
 */
class FavoriteContextMenuListener implements View.OnCreateContextMenuListener {

  final FavoriteActivity activity;

  FavoriteContextMenuListener(FavoriteActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view,
                                  ContextMenu.ContextMenuInfo menuInfo) {
    if (activity.adapter == null) {
      return;
    }

    AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

    // With no menu info, the previous selectedItem is kept and the menu is built for it.
    if (contextMenuInfo != null) {
      activity.adapter.selectedItem = activity.adapter
          .getItem(contextMenuInfo.position);
    }

    // getItem returning null leaves the menu empty, and no header is set.
    if (activity.adapter.selectedItem != null) {
      menu.add(0, 1, 0, R.string.play);

      menu.add(0, 2, 0,
          R.string.del_from_favorite);
      menu.setHeaderTitle(((FavoriteEntry) activity.adapter.selectedItem).title);
    }
  }
}
