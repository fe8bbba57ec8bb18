/*
 * Builds the long-press menu for a message row. It stores the pressed item in the adapter's shared
 * data field, then adds open, delete and clear-all entries, plus mark only when the item's status
 * is 0. The menu is titled with the item's name.
 */
package com.sysato.kankan.activity.more;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.Message2;
import com.sysato.phone.R;

class MessageContextMenuListener implements View.OnCreateContextMenuListener {
  final MoreMessageActivity activity;

  MessageContextMenuListener(MoreMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    if (activity.adapter != null) {
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
      if (info != null) {
        activity.adapter.data = activity.adapter.getItem(info.position);
      }
      // When menuInfo is null, the item stored by an earlier click or menu is reused.
      if (activity.adapter.data != null) {
        Message2 item = (Message2) activity.adapter.data;
        menu.add(0, 6, 0, R.string.open_message);
        if (item.status == 0) {
          menu.add(0, 7, 0, R.string.mark_message);
        }
        menu.add(0, 8, 0, R.string.del_message);
        String title = item.name;
        menu.add(0, 14, 0, R.string.clear_all);
        menu.setHeaderTitle(title);
      }
    }
  }
}
