/*
 * Confirmation handler for clearing history: confirming deletes the history through VideoDao and
 * then refreshes the activity's adapter, and cancelling does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class HistoryClearCallback implements ConfirmCancelListener {
    final HistoryActivity activity;

    HistoryClearCallback(HistoryActivity historyactivity) {
        activity = historyactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        VideoDao.clearHistory();
        activity.adapter.refresh();
    }
}
