/*
 * A row of filter options. It inflates filter_list into itself and exposes the name label and the
 * horizontal option list for ChannelsActivity to fill.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.phone.R;

/**
 * 筛选列表的布局类。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class FilterListLayout extends RelativeLayout {

    public FilterListLayout(ChannelsActivity act, Context context) {
        super(context);
        this.channelsActivity = act;

        LayoutInflater.from(context).inflate(R.layout.filter_list, this);

        nameView = (TextView) findViewById(R.id.filter_name);
        filterList = (LinearLayout) findViewById(R.id.filter_list);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
        // Side padding is the screen width divided by 21.82, truncated. For example, 720 px gives
        // 720 / 21.82 ≈ 32.99, so 32 px.
        padding = (int) (getResources().getDisplayMetrics().widthPixels / 21.82);
        setPadding(padding, 0, padding, 0);
    }

    public void updateBackground() {
        // The theme attribute is resolved when this is called, so it must be called again after a
        // theme change to pick up the new background.
        this.scrollView.setBackgroundResource(ViewUtils.resolveThemeAttr(getContext(), R.attr.channel_hor_scroll_bg_rf));
    }

    private HorizontalScrollView scrollView;

    public LinearLayout filterList;

    public TextView nameView;
    private int padding;

    final ChannelsActivity channelsActivity;

}
