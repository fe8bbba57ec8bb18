/*
 * Receives the task list for both first loads and load-more requests. It clears the request and
 * refresh state, then either shows the list and starts the wall-task check or writes a message
 * into the state text.
 */
package com.sysato.profit.page;

import android.view.View;

import com.sysato.phone.R;
import com.sysato.profit.model.ApiEarnArray;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.util.ArrayList;

class WallsCallback implements ResponseListener {

    final EarnPage page;

    WallsCallback(EarnPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Response2 response) {
        // Cleared before anything else, so an empty or failed reply still lets retry, refresh and
        // paging start a new request.
        page.requesting = false;
        page.refreshLayout.setRefreshing(false);
        if ((response != null) && (response.data instanceof ArrayList)) {
            @SuppressWarnings("unchecked")
            ArrayList<ApiEarnArray.EarnInfo> data = (ArrayList<ApiEarnArray.EarnInfo>) response.data;
            // An empty list leaves the previous list, adapter and hasMore in place and only
            // changes the state text.
            if (!data.isEmpty()) {
                page.hasMore = response.hasMore;
                page.earnList = data;
                page.stateText.setVisibility(View.GONE);
                page.adapter.setEarnList(data);
                page.listView.setVisibility(View.VISIBLE);
                // Each received non-empty list starts a background check of wall tasks whose apps
                // are installed.
                page.checkWallTasks();
            } else {
                page.stateText.setText(R.string.profit_mission_list_null);
            }
        } else {
            // A null response or non-list data shows the network error text.
            page.stateText.setText(R.string.profit_network_error);
        }
    }
}
