/*
 * Opens dialog 13 on click, but only when the adapter exists and holds at least one download;
 * otherwise the click does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

class DownloadAddClickListener implements View.OnClickListener
{
    DownloadAddClickListener(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.adapter != null && !activity.adapter.hasNoItems())
            activity.showDialog(13);
    }

    final DownloadActivity activity;
}
