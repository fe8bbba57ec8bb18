/*
 * One page of the channel pager. It inflates a layout holding both a list view and a grid view,
 * then sizes the grid to three columns.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.sysato.phone.R;

class ChannelPagerItemView extends FrameLayout{
    public ListView videoListView;
    public GridView videoGridView;

    public ChannelPagerItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.channels_view_pager_item, this);
        videoListView = (ListView) findViewById(R.id.view_pager_video_list_view);
        videoGridView = (GridView) findViewById(R.id.view_pager_video_grid_view);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Each column is a quarter of the screen width while three columns are set. For example, a
        // 1080 px screen gives 270 px columns, which span 810 px before any stretching or spacing
        // from the layout.
        int columnWidth = screenWidth / 4;
        videoGridView.setColumnWidth(columnWidth);
        videoGridView.setNumColumns(3);
    }
}
