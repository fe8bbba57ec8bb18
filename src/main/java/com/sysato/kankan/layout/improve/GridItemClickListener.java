/*
 * Handles a tap on one column of a HomeVideoGridView: it highlights that column, logs the event,
 * opens the item's detail URL and then clears the highlight.
 */
package com.sysato.kankan.layout.improve;

import android.view.View;

import com.sysato.kankan.models.api.HomeDataModel;
import com.sysato.phone.R;
import com.bravovio.analytics.Analytics;

class GridItemClickListener implements View.OnClickListener  {
    final HomeVideoGridView grid;
    final int index;
    final HomeDataModel.Item item;
    /**
     * index selects the column's title and subtitle views, and item is the data that was bound to
     * that column when the listener was created.
     */
    GridItemClickListener(HomeVideoGridView videoGrid,int index,HomeDataModel.Item _item){
        grid = videoGrid;
        this.index = index;
        this.item=_item;
    }

    @Override
    public void onClick(View v) {
        v.setBackgroundResource(R.drawable.list_select_shape);                             // 设置背景
        grid.titles[index].setPressed(true);
        grid.subtitles[index].setPressed(true);

        Analytics.logEvent("detail", "home");
        grid.activity.handleUrl(item.detailUrl);
        // Colour 0 is fully transparent, which removes the selection background.
        v.setBackgroundColor(0);
        grid.titles[index].setPressed(false);
        grid.subtitles[index].setPressed(false);
    }
}
