/*
 * Retries the initial list load when the state text is tapped, unless a request is already
 * running.
 */
package com.sysato.profit.page;

import android.view.View;

import com.sysato.phone.R;

class RetryClickListener implements View.OnClickListener {

    final EarnPage page;

    RetryClickListener(EarnPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!page.requesting) {
            // The searching message replaces any earlier error text before the new request starts.
            page.stateText.setText(R.string.profit_searching);
            page.loadWalls(false);
        }
    }
}
