package com.sysato.kankan.activity.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.kankan.model.Message2;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.phone.R;

import java.util.ArrayList;

/**
 * Lists unfinished topics sorted by date. An empty or null list shows a single placeholder row
 * instead.
 */
class MessageListAdapter extends BaseDataAdapter {
  private ArrayList<Message2> messages;
  final MoreMessageActivity messageActivity;

  MessageListAdapter(MoreMessageActivity activity) {
    super(activity);
    messageActivity = activity;
  }

  @Override
  public void loadData() {
    // This runs again on every refresh(), which replaces the whole list.
    ArrayList<Message2> list = UserDataDao.getUnfinishedTopics();
    // Runs from the superclass constructor, before messageActivity is assigned.
    messages = activity.sortByDate(list);
  }

  @Override
  public int getCount() {
    if (messages != null && !messages.isEmpty()) {
      return messages.size();
    }
    // Reports one row when empty so the placeholder appears. getItem returns null for that row.
    return 1;
  }

  @Override
  public Object getItem(int position) {
    if (messages != null && !messages.isEmpty()) {
      return messages.get(position);
    }
    return null;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    Message2 m = (Message2) getItem(position);
    MessageItemView item;
    if (m == null) {
      // A placeholder is set up only when it is first created. A recycled one is returned as is,
      // because the view types keep placeholders apart from message rows.
      BannerItemView item2 = null;
      if (view == null) {
        item2 = new BannerItemView(messageActivity.getApplicationContext());
        view = item2;
        ((TextView) item2.findViewById(R.id.item_text)).setText(R.string.no_message);
        if (messageActivity.themeMode == 1) {
          item2.applyDarkTheme();
        } else {
          item2.applyLightTheme();
        }
      }
    } else {
      if (view == null) {
        item = new MessageItemView(messageActivity);
        view = item;
      } else {
        // The cast holds because getItemViewType gives message rows their own type, so only
        // message views are recycled here.
        item = (MessageItemView) view;
      }
      // Status 1 means read: read icon, no mark. Any other status shows the unread icon with the
      // mark.
      if (m.status == 1) {
        item.statusIcon.setImageResource(R.drawable.message_read);
        item.markIcon.setVisibility(View.GONE);
      } else {
        item.statusIcon.setImageResource(R.drawable.message_unread);
        item.markIcon.setVisibility(View.VISIBLE);
      }
      item.nameText.setText(m.name);
      item.titleText.setText(m.title);
      item.timeText.setText(messageActivity.formatDate(m.createTime));
    }
    return view;
  }
}
