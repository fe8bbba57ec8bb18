/*
 * Click handler for extra entries on the exchange page. It reads the Extra stored as the view's
 * tag and passes its link to the page's activity.
 */
package com.sysato.profit.page;

import android.view.View;

import com.sysato.profit.model.ApiExchangeInfo;

class ExchangeExtraClickListener implements View.OnClickListener {
    final ExchangePage owner;

    ExchangeExtraClickListener(ExchangePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ApiExchangeInfo.Extra extra = (ApiExchangeInfo.Extra) view.getTag();
        // Views without a tag are ignored.
        if (extra != null) {
            owner.activity.handleUrl(extra.link);
        }
    }
}
