/*
 * Runs on the thread started by EarnPage.checkWallTasks. For each pending task (status 0) whose
 * link starts with "wall" and whose app is installed, it reports a status to the server: 1 if the
 * status saved locally for that package is 1, otherwise -1.
 */
package com.sysato.profit.page;

import com.sysato.profit.model.ApiEarnArray;

class CheckWallTasksRunnable implements Runnable {

    final EarnPage page;

    CheckWallTasksRunnable(EarnPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        int len = (page.earnList == null) ? 0 : page.earnList.size();
        for (int i = 0; i < len; i++) {
            ApiEarnArray.EarnInfo info = page.earnList.get(i);
            // Reports pending wall tasks whose app is installed
            if ((info != null)
                    && (info.status == 0)
                    && (info.link.startsWith("wall"))
                    && EarnPage.isAppInstalled(page.activity, info.packageName)) {
                // EarnItemClickListener saves 1 here when the user opens such a task; with no
                // saved value or no user id, the result is 0.
                int status = page.readTaskStatus(info.packageName);
                if ((status == 1)) {
                    page.submitTaskStatus(info, 1);
                } else {
                    page.submitTaskStatus(info, -1);
                }
            }
        }
    }
}
