/*
 * Handles the server reply to claiming an earning. On a "success" status it marks the task earned
 * (status 2), redraws the list and shows a success toast. Otherwise it shows the server's message,
 * or a generic failure text when there is none.
 */
package com.sysato.profit.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.sysato.phone.R;
import com.sysato.profit.model.ApiEarnArray;
import com.sysato.profit.model.ApiStatus;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class EarnTaskCallback implements ResponseListener {

    final EarnPage page;
    final ApiEarnArray.EarnInfo info;

    EarnTaskCallback(EarnPage page, ApiEarnArray.EarnInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onResponse(Response2 response) {
        String msg = null;
        // A null response or a different data type falls through to the generic failure toast.
        if ((response != null) && (response.data instanceof ApiStatus)) {
            ApiStatus status = (ApiStatus) response.data;
            if ("success".equals(status.status)) {
                // The adapter holds this same EarnInfo object, so changing it here changes the
                // row's button once the list redraws.
                info.status = 2;
                page.adapter.notifyDataSetChanged();
                Toast.makeText(page.activity, page.activity.getString(R.string.profit_earn_success), Toast.LENGTH_SHORT).show();
                return;
            } else {
                msg = status.message;
            }
        }
        // A failed status with an empty message still gets the generic failure text.
        if (TextUtils.isEmpty(msg)) {
            msg = page.activity.getString(R.string.profit_earn_failed);
        }
        Toast.makeText(page.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
