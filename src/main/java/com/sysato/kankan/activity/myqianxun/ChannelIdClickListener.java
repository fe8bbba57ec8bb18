/*
 * Routes clicks to the activity's switchTab, passing the clicked view's resource id itself as the
 * tab argument, so those ids must be values switchTab accepts.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

class ChannelIdClickListener implements View.OnClickListener {
    final MySysatoActivity activity;

    ChannelIdClickListener(MySysatoActivity myqianxunactivity) {
        activity = myqianxunactivity;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        activity.switchTab(i);
    }
}
