/*
 * Click handler tied to the activity instance given at construction; each click ends that instance
 * with the standard Activity finish() call.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

/**
 * Finishes MySysatoActivity on click.
 */
class ChannelCloseClickListener implements View.OnClickListener {
    final MySysatoActivity activity;

    ChannelCloseClickListener(MySysatoActivity myqianxunactivity) {
        activity = myqianxunactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
