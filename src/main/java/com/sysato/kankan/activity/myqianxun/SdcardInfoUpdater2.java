/*
 * Builds the storage summary text for the download header. With external storage mounted, it
 * refreshes the space stats and formats total and free space; otherwise it uses the no-sdcard
 * string.
 */
package com.sysato.kankan.activity.myqianxun;

import android.os.Environment;

import com.sysato.download.files.StorageUtil;
import com.sysato.phone.R;

class SdcardInfoUpdater2 implements Runnable
{
    SdcardInfoUpdater2(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            activity.selectedName = activity.getString(R.string.no_sdcard);
        }
        else
        {
            StorageUtil.refreshSpaceStats(activity);
            activity.selectedName = activity.getString(R.string.sdcard_info, StorageUtil.totalSpaceText(), StorageUtil.freeSpaceText());

            // Only the mounted branch updates the header immediately; the no-sdcard text appears
            // at the header's next bind, which reads selectedName.
            if(activity.adapter != null && activity.adapter.statusText != null)
                activity.adapter.statusText.setText(activity.selectedName);
        }
    }

    final DownloadActivity activity;
}
