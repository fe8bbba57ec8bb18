/*
 * Opens the first tile's click URL from a HomeDoubleItemView, holding the tile's pressed highlight
 * only for the length of this call.
 */
package com.sysato.kankan.layout.improve;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.models.api.HomeDataModel;
import com.bravovio.analytics.Analytics;

/**
 * 首页短视频ItemView内第一项的点击事件
 */
class FirstItemClickListener implements View.OnClickListener{
    final HomeDoubleItemView itemView;

    FirstItemClickListener(HomeDoubleItemView homeDoubleItemView){
        itemView=homeDoubleItemView;
    }

    @Override
    public void onClick(View v) {
        itemView.setFirItemStatus(true);
        // 发送统计数据。
        Analytics.logEvent("play_short", "home");
        // The tag is the HomeDataModel.Item that bindFirstItem stored, and an empty clickUrl still
        // logs the event but opens nothing.
        HomeDataModel.Item data = (HomeDataModel.Item) v.getTag();
        if (!TextUtils.isEmpty(data.clickUrl)) {
            itemView.activity.handleUrl(data.clickUrl);
        }
        itemView.setFirItemStatus(false);
    }
}
