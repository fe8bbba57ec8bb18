/*
 * Item-click handler in the conversation list. It opens UserChatActivity with the row's VideoItem,
 * the other participant chosen by MyMsgAdapter, as the user_info parcelable extra.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.VideoItem;

class MyMsgItemClickListener implements AdapterView.OnItemClickListener {
    final MyMsgActivity activity;

    MyMsgItemClickListener(MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoItem item = (VideoItem) view.getTag();
        // Rows without a VideoItem tag open nothing.
        if (item != null) {
            Intent intent = new Intent(activity, UserChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("user_info", item);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
