/*
 * Opens dialog 11 on the history screen only when an adapter exists and its shown list is
 * non-empty; otherwise the click does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

class HistoryEditClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryEditClickListener(HistoryActivity historyactivity) {
        activity = historyactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter == null || activity.adapter.isEmpty3()) {
            return;
        } else {
            activity.showDialog(11);
            return;
        }
    }
}
