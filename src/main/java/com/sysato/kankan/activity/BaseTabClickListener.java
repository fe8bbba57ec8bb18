/*
 * Shared state for tab click listeners: the owning ChannelsActivity and the currently selected
 * tab, which subclasses replace on each new click.
 */
package com.sysato.kankan.activity;

import android.view.View;
import android.widget.TextView;

abstract class BaseTabClickListener implements View.OnClickListener {

    BaseTabClickListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    void setSelectedTab(TextView selectedTab) {
        this.selectedTab = selectedTab;
    }

    TextView selectedTab;

    final ChannelsActivity channelsActivity;
}
