/*
 * Row-click handler that stores the tapped item in the adapter's data field and, when that item is
 * not null, passes it to markAsRead.
 */
package com.sysato.kankan.activity.more;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.Message2;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
  final MoreMessageActivity activity;

  MessageItemClickListener(MoreMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (activity.adapter != null) {
      activity.adapter.data = activity.adapter.getItem(position);
      // Null items (view type 1 in the adapter) are stored but never marked.
      if (activity.adapter.data != null) {
        activity.markAsRead((Message2) activity.adapter.getItem(position));
      }
    }
  }
}
