/*
 * Starts playback of the download record stored in the clicked view's tag.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

import com.sysato.kankan.db.DownloadRecord;

/**
 * 下载条目按钮的点击监听。
 */
class DownloadItemActionListener implements View.OnClickListener {

  final DownloadEpisodesActivity activity;

  DownloadItemActionListener(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onClick(View view) {
    // The adapter sets this tag only on play buttons it makes visible, so the tag holds a
    // DownloadRecord.
    DownloadRecord episode = (DownloadRecord) view.getTag();

    activity.playEpisode(episode.videoId, episode.episode, episode.source);
  }
}
