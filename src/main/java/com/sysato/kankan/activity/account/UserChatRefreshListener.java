/*
 * On refresh, marks the activity as scrolling and posts refreshRunnable to its handler. The flag
 * is set before the post, so the run it triggers already sees it; UserChatLoader reads the flag
 * and clears it.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.ChatUpdateCallback;

class UserChatRefreshListener implements ChatUpdateCallback {
    final UserChatActivity activity;

    UserChatRefreshListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.scrolling = true;
        activity.handler.post(activity.refreshRunnable);
    }
}
