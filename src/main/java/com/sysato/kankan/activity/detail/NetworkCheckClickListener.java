/*
 * Shows dialog 32 only when AppConfig.networkAvailable is true. Otherwise a short no-network toast
 * appears and the click ends there. The flag is read at click time.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;
import com.bravovio.AppConfig;

class NetworkCheckClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    NetworkCheckClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!AppConfig.networkAvailable) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showDialog(32);
    }
}
