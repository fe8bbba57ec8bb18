/*
 * Handles a click on a MyQxItem: it stores itemId under the data's id, clears the item's unread
 * marker and, when clickUrl is non-empty, opens that URL through the item's context. That last
 * step casts the context to BaseActivity, so the item must sit in such an activity.
 */
package com.sysato.kankan.layout.improve;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.models.api.MyQxModel.MyQxData;

class MyQxItemClickListener implements View.OnClickListener {

    final MyQxItem item;
    final MyQxData data;
    final long itemId;

    MyQxItemClickListener(MyQxItem item, MyQxData data, long itemId) {

        this.item = item;
        this.data = data;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {

        // 存储当前ID
        AppPrefs.setUserCenterValue(item.getContext(), data.id, itemId);

        // 更新统一prompt
        if (item.promptIconView.getVisibility() == View.VISIBLE) {
            // The shared unread count drops by one only while the marker is still showing, and the
            // marker is hidden right after, so repeated clicks decrement it once.
            AppPrefs.setUnreadMsg(item.getContext(), AppPrefs.getUnreadMsg(item.getContext()) - 1);
        }

        item.promptIconView.setVisibility(View.GONE);

        // 若事件不为空，执行对应的事件
        if (!TextUtils.isEmpty(data.clickUrl)) {
            ((BaseActivity) item.getContext()).handleUrl(data.clickUrl);
        }
    }
}
