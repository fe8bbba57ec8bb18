/*
 * Does for the second tile of a HomeDoubleItemView what FirstItemClickListener does for the first:
 * it highlights the tile, logs the play event, opens the click URL if there is one and clears the
 * highlight.
 */
package com.sysato.kankan.layout.improve;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.models.api.HomeDataModel;
import com.bravovio.analytics.Analytics;

class SecondItemClickListener implements View.OnClickListener{
    final HomeDoubleItemView itemView;

    SecondItemClickListener(HomeDoubleItemView homeDoubleItemView){
        itemView=homeDoubleItemView;
    }

    @Override
    public void onClick(View v) {
        itemView.setSecItemStatus(true);
        Analytics.logEvent("play_short", "home");
        // The tag is the item that bindSecondItem stored, and an empty clickUrl opens nothing.
        HomeDataModel.Item data = (HomeDataModel.Item) v.getTag();
        if (!TextUtils.isEmpty(data.clickUrl)) {
            itemView.activity.handleUrl(data.clickUrl);
        }
        itemView.setSecItemStatus(false);
    }
}
