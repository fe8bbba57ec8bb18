/*
 * Feeds the download list of one video. Row 0 is always a tip row, whose text view is kept in
 * statusText so storage text can be set later. It is followed by either a single empty-list row or
 * one row per DownloadRecord, shifted down by one. The records are read from DownloadManager by
 * the activity's videoId when the adapter is built and on reload. Video rows show the status icon
 * and progress, and on playable rows a play button tagged with the record.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.helper.VideoSources;
import com.sysato.kankan.view.item.AccountListItem;
import com.sysato.kankan.view.item.AccountTipItem;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;

/**
 * 分集下载的适配器。<br />
 * 其中包括3种类型的条目，分别是空条目、提示条目和视频条目。
 */
class DownloadEpisodesAdapter extends BaseListAdapter {

  /**
   * 提示状态信息的控件
   */
  public TextView statusText;

  /**
   * 分集数据
   */
  private ArrayList<DownloadRecord> items;

  /**
   * Source of videoId, themeMode, title and the play click listener.
   */
  final DownloadEpisodesActivity activity2;

  public DownloadEpisodesAdapter(DownloadEpisodesActivity incoming,
                                  Context context) {
    super(context);
    activity2 = incoming;
    // Loads at construction, so the activity's videoId must already be set.
    reload();
  }

  @Override
  public void loadData(int startPage, String tag) {
    // 无操作。
  }

  @Override
  public void reload() {
    items = DownloadManager.queryEpisodes(activity2.videoId);
  }

  /**
   * An empty or null list still yields 2 rows, tip plus empty. For example, 3 records give 4 rows.
   */
  @Override
  public int getCount() {
    if (items == null || items.isEmpty()) {
      return 2;
    } else {
      return (items.size() + 1);
    }
  }

  @Override
  public Object getItem(int position) {
    // Rows map to items[position - 1]. With 3 records, rows 1..3 give items 0..2, and rows 0 and 4
    // give null.
    if (position == 0 || items == null || items.isEmpty()
        || position - 1 >= items.size()) {
      return null;
    } else {
      return items.get(position - 1);
    }
  }

  /**
   * The returned types 0, 1 and 2 must stay below getViewTypeCount, which returns 3, for view
   * recycling to work.
   */
  @Override
  public int getItemViewType(int position) {
    // 0：空条目，1：视频条目，2：提示条目
    int viewType = 1;

    if (position == 0) {
      viewType = 2;
    } else if (position == 1 && (items == null || items.size() == 0)) {
      viewType = 0;
    }

    return viewType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    DownloadRecord item = null;

    // The casts of convertView rely on the list recycling views only into rows of the same view
    // type.
    switch (getItemViewType(position)) {
    case 0:
      BannerItemView emptyView = null;

      if (convertView != null) {
        emptyView = (BannerItemView) convertView;
        view = emptyView;
      } else {
        emptyView = new BannerItemView(context);
        view = emptyView;
      }

      emptyView.textView.setText(R.string.no_download);

      if (activity2.themeMode == 1) {
        emptyView.applyDarkTheme();
      } else {
        emptyView.applyLightTheme();
      }
      break;
    case 2:
      AccountTipItem tipView = null;

      if (convertView != null) {
        tipView = (AccountTipItem) convertView;
        view = tipView;
      } else {
        tipView = new AccountTipItem(context);
        view = tipView;
      }

      // Kept so that SdcardInfoUpdater can change the tip text without rebuilding the row.
      statusText = tipView.tipText;
      // Title is null until SdcardInfoUpdater first runs, so the tip keeps its previous text until
      // then.
      if (activity2.title != null) {
        statusText.setText(activity2.title);
      }

      if (activity2.themeMode == 1) {
        tipView.applyDarkTheme();
      } else {
        tipView.applyLightTheme();
      }
      break;
    case 1:
      AccountListItem videoView = null;
      item = (DownloadRecord) getItem(position);

      if (convertView == null) {
        videoView = new AccountListItem(activity2);
        view = videoView;
      } else {
        videoView = (AccountListItem) convertView;
        view = videoView;
      }

      if (item != null) {
        // 加载小图
        ImageLoader.load(item.imageUrl, videoView.poster,
            R.drawable.default_cover);

        VideoSources.setSourceIcon(videoView.source, item.source, item.sourceImage);
        videoView.title.setText(item.title);
        videoView.playTime.setText(item.episodeTitle);
        videoView.status.setVisibility(View.VISIBLE);

        // 显示状态图标。
        if (item.status == 1) {
          videoView.status.setImageResource(R.drawable.download_status_start);
        } else if (item.status == 0) {
          videoView.status.setImageResource(R.drawable.download_status_stop);
        } else if (item.status == 3
            || item.status == 4) {
          videoView.status.setImageResource(R.drawable.download_status_failed);
        } else if (item.status == 2) {
          videoView.status.setImageResource(R.drawable.download_status_finish);
        }

        videoView.duration.setVisibility(View.VISIBLE);

        // Status 4 shows a file-not-exist text instead of progress. Status 3 shares the failed
        // icon but still shows progress.
        if (item.status == 4) {
          videoView.duration.setText(R.string.file_not_exist);
        } else {
          videoView.duration.setText(DownloadEpisodesActivity
              .formatProgress(context, item));
        }

        // Uses the same play rule as the context menu. The tag is read back by the click listener.
        if (item.status == 2
            || item.status == 1
            && item.finishBlock >= 0) {
          videoView.playBtn.setVisibility(View.VISIBLE);
          videoView.playBtn.setTag(item);
          videoView.playBtn
              .setOnClickListener(activity2.clickListener);
        } else {
          videoView.playBtn.setVisibility(View.GONE);
        }

        videoView.update.setVisibility(View.GONE);
      }

      if (activity2.themeMode == 1) {
        videoView.applyDarkTheme();
      } else {
        videoView.applyLightTheme();
      }
      break;
    }

    return view;
  }

  @Override
  public int getViewTypeCount() {
    return 3;
  }
}
