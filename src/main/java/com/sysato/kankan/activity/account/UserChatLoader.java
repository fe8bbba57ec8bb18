/*
 * Reloads the chat messages between the signed-in user and userInfo.videoId from UserDataDao into
 * the adapter, then positions the list and ends the pull-to-refresh.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.UserDataDao;

class UserChatLoader implements Runnable {
    final UserChatActivity activity;

    UserChatLoader(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The adapter's current data count is passed as the third argument. The result is stored
        // on activity.messages and must be non-null for the size check.
        activity.messages = UserDataDao.getRecentMessages(AppPrefs.getUserId(activity.getApplicationContext()), activity.userInfo.videoId, activity.adapter.getDataCount());
        if (activity.messages.size() > 0) {
            activity.adapter.setItems(activity.messages);
        } else {
            activity.adapter.setLoadState(0);
        }
        // When scrolling is set, which UserChatRefreshListener does, the list jumps to the top;
        // otherwise the last row is selected, so a getCount() of 20 selects 19. The flag is
        // cleared afterwards, so the next load defaults to the bottom.
        if (activity.scrolling) {
            activity.listView.setSelection(0);
        } else {
            activity.listView.setSelection(activity.adapter.getCount() - 1);
        }
        activity.scrolling = false;
        activity.listView.onRefreshComplete();
    }
}
