/*
 * Runnable that loads the signed-in user's conversations into activity.messages and shows them in
 * msgAdapter, or sets load state 0 when there are none.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.UserDataDao;

class MyMsgLoadTask implements Runnable {
    final MyMsgActivity activity;

    MyMsgLoadTask(MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any failure is caught here, including a null result that makes size() throw. In that
        // case refreshTask is scheduled again after 2 × 1000 = 2000 ms.
        try {
            activity.messages = UserDataDao.getConversations(
                    AppPrefs.getUserId(activity.getApplicationContext()));
            if (activity.messages.size() > 0) {
                activity.msgAdapter.setItems(activity.messages);
            } else {
                activity.msgAdapter.setLoadState(0);
            }
        } catch (Exception e) {
            activity.handler.postDelayed(activity.refreshTask, 2 * 1000);
        }
    }
}
