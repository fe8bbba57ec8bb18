/*
 * Builds the long-press menu for a history row. It stores the pressed record in the adapter's
 * selectedItem and offers play (id 1) and delete-record (id 3) under the record's title.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.phone.R;

class HistoryContextMenuListener implements View.OnCreateContextMenuListener {
    final HistoryActivity activity;

    HistoryContextMenuListener(HistoryActivity historyactivity) {
        activity = historyactivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        if (activity.adapter == null) {
            return;
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) contextmenuinfo;
        if (menuInfo != null) {
            // With null menu info, selectedItem keeps its earlier value and the menu is built for
            // that record.
            activity.adapter.selectedItem = activity.adapter.getItem(menuInfo.position);
        }
        // The banner row and positions past the list give null, so no menu items are added.
        if (activity.adapter.selectedItem == null) {
            return;
        } else {
            contextmenu.add(0, 1, 0, R.string.play);
            contextmenu.add(0, 3, 0, R.string.del_play_record);
            contextmenu.setHeaderTitle(((DownloadTaskRecord) activity.adapter.selectedItem).title);
            return;
        }
    }
}
