/*
 * Builds the long-press menu for a download row from its status, and titles the menu with the
 * formatted episode name. The row comes from the adapter's shared selectedItem. The click listener
 * sets selectedItem before it calls showContextMenu, so that choice wins. Otherwise the pressed
 * position from the menu info is used.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.DownloadRecord;
import com.sysato.phone.R;

/**
 * 为每个下载项创建菜单的监听器。
 */
class DownloadContextMenuListener implements
    View.OnCreateContextMenuListener {

  final DownloadEpisodesActivity activity;

  DownloadContextMenuListener(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  /**
   * Which items appear depends only on status. For example, status 3 or 4 gets play? no, but
   * restart, continue and delete; status 1 gets stop and delete, plus play when finishBlock is at
   * least 0.
   */
  private void addMenuItems(ContextMenu menu, DownloadRecord record) {
    // Because && binds tighter than ||, this reads as status 2, or status 1 with finishBlock >= 0.
    if (record.status == 2
        || record.status == 1
        && record.finishBlock >= 0) {
      menu.add(0, 9, 0, R.string.play);
    }

    if (record.status == 1) {
      menu.add(0, 12, 0,
          R.string.stop_download);
    } else if (record.status == 0) {
      menu.add(0, 11, 0,
          R.string.continue_download);
    } else if (record.status == 3
        || record.status == 4) {
      menu.add(0, 13, 0,
          R.string.restart_download);
      menu.add(0, 11, 0,
          R.string.continue_download);
    }

    // Delete is added for every status, including values none of the branches above match.
    menu.add(0, 14, 0,
        R.string.del_download);
    // Both callers pass selectedItem as the record, so the header and the items describe the same
    // row.
    menu.setHeaderTitle(activity.formatEpisode(
        (DownloadRecord) activity.adapter.selectedItem));
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view,
                                  ContextMenu.ContextMenuInfo menuInfo) {
    if (activity.adapter == null) {
      return;
    }

    // A selection that is still held is reused before the pressed position is looked at.
    if (activity.adapter.selectedItem != null) {
      addMenuItems(menu, (DownloadRecord) activity.adapter.selectedItem);
    } else {
      AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

      if (contextMenuInfo != null) {
        // getItem returns null for the tip row at position 0 and for the empty row, so no menu is
        // built for them.
        activity.adapter.selectedItem = activity.adapter
            .getItem(contextMenuInfo.position);

        if (activity.adapter.selectedItem != null) {
          addMenuItems(menu, (DownloadRecord) activity.adapter.selectedItem);
        }
      }
    }
  }
}
