/*
 * Plays the download attached to the clicked view: the view's tag must hold a DownloadRecord,
 * whose videoId, episode and source are passed to playEpisode.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

import com.sysato.kankan.db.DownloadRecord;

class DownloadPlayClickListener implements View.OnClickListener
{
    DownloadPlayClickListener(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        DownloadRecord record = (DownloadRecord)v.getTag();
        activity.playEpisode(record.videoId, record.episode, record.source);
    }

    final DownloadActivity activity;
}
