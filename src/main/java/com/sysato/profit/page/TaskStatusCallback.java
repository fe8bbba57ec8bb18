/*
 * Applies a reported task status locally once the server confirms it. On a "success" reply the
 * item takes the submitted value and the list redraws; any other reply leaves the item unchanged.
 */
package com.sysato.profit.page;

import com.sysato.profit.model.ApiEarnArray;
import com.sysato.profit.model.ApiStatus;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class TaskStatusCallback implements ResponseListener {

    final EarnPage page;
    final ApiEarnArray.EarnInfo info;
    /**
     * Holds the status that submitTaskStatus sent, which is 1 or -1 when called from
     * CheckWallTasksRunnable.
     */
    final int position;

    TaskStatusCallback(EarnPage page, ApiEarnArray.EarnInfo info, int position) {
        this.page = page;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onResponse(Response2 response) {
        if ((response != null) && (response.data instanceof ApiStatus)
                && "success".equals(((ApiStatus) response.data).status)) {
            info.status = position;
            page.adapter.notifyDataSetChanged();
        }
    }

}
