/*
 * Handles taps on earn rows. A pending task (status 0) opens its link, and a claimable task
 * (status 1) submits the earning; other statuses do nothing.
 */
package com.sysato.profit.page;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.profit.model.ApiEarnArray;

class EarnItemClickListener implements AdapterView.OnItemClickListener {

    final EarnPage page;

    EarnItemClickListener(EarnPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns null for the loading footer, so a tap on it ends here.
        ApiEarnArray.EarnInfo info = (ApiEarnArray.EarnInfo) page.adapter.getItem(position);
        if (info == null) {
            return;
        }
        int status = info.status;
        if (status == 0) {
            // "wall" links: remember the task as started and open the rest of the link
            if (info.link.startsWith("wall")) {
                page.saveTaskStatus(info.packageName, 1);
                // Saving 1 marks the task as started, which CheckWallTasksRunnable later reports.
                // substring(4) drops the 4-character "wall" prefix, so "wallxyz" opens "xyz".
                page.activity.handleUrl(info.link.substring(4));
            } else {
                page.activity.handleUrl(info.link);
            }
        } else if (status == 1) {
            page.submitEarned(info);
        }
    }
}
