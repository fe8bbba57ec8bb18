/*
 * When tapped, starts a sync of download data from the sdcard, as long as the network and the
 * sdcard are both available; otherwise it shows a short toast.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

class StartDownloadClickListener implements View.OnClickListener
{
    StartDownloadClickListener(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The network is checked first, so with neither available only the no-network toast
        // appears.
        if(!AppConfig.networkAvailable)
        {
            Toast.makeText(activity.getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!AppConfig.sdcardAvailable)
        {
            Toast.makeText(activity.getApplicationContext(), R.string.no_sdcard, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Back stays disabled until DownloadReceiver handles the sdcard-sync broadcast and
            // enables it again.
            activity.backText.setEnabled(false);
            activity.setPendingDialog(9);
            DownloadDatabaseMigrator.scheduleSdcardSync(activity.getApplicationContext());
        }
    }

    final DownloadActivity activity;
}
