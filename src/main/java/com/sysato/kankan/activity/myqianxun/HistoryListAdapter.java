/*
 * Lists playback records from VideoDao.getRecentHistory on the history screen, optionally narrowed
 * to one category. reload fetches all records and runs loadData, which sets shownHistory to the
 * full list or a filtered copy and caches its size in shownCount. getCount and getItemViewType
 * read shownCount, while getItem and isEmpty3 read shownHistory. An empty result shows one
 * no-record banner row; otherwise each position maps to the record at the same index.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.VideoSources;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.AccountListItem;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

class HistoryListAdapter extends BaseListAdapter {
    private ArrayList<DownloadTaskRecord> allHistory;
    final HistoryActivity activity;
    private ArrayList<DownloadTaskRecord> shownHistory;
    /**
     * Size of shownHistory, refreshed whenever shownHistory is replaced. If the two fall out of
     * step, getCount and the row types disagree with getItem.
     */
    private int shownCount;

    public HistoryListAdapter(HistoryActivity historyactivity, Context context) {
        super(context);
        shownCount = 0;
        activity = historyactivity;
        reload();
    }

    @Override
    public void loadData(int i, String s) {
        // reload passes a null category, so this skip never blocks re-filtering after a reload.
        if (type == i && category != null && category.equals(s)) {
            return;
        }
        type = i;
        category = s;
        if (i == -1) {
            shownHistory = allHistory;
            shownCount = shownHistory.size();
            notifyDataSetChanged();
            return;
        }
        shownHistory = new ArrayList<DownloadTaskRecord>();
        Iterator<DownloadTaskRecord> iterator = allHistory.iterator();
        // Runs once, because the break after the inner loop ends the outer do/while. It keeps
        // non-null records whose parsed videoType matches the requested type.
        do {
            while (iterator.hasNext()) {
                DownloadTaskRecord downloadtaskrecord = iterator.next();
                if (downloadtaskrecord != null && VideoInfo.parseCategory(downloadtaskrecord.videoType) == i) {
                    shownHistory.add(downloadtaskrecord);
                }
            }
            break;
        } while (true);
        shownCount = shownHistory.size();
        notifyDataSetChanged();
    }

    @Override
    public void reload() {
        // The current type is re-applied after fetching, so an active category filter persists
        // across reloads.
        allHistory = VideoDao.getRecentHistory();
        shownHistory = allHistory;
        shownCount = shownHistory.size();
        loadData(type, null);
    }

    public boolean isEmpty3() {
        return shownHistory == null || shownHistory.isEmpty();
    }

    @Override
    public int getCount() {
        // Example: 0 records give 1 banner row, and 4 records give 4 rows at positions 0 to 3.
        if (shownHistory == null || shownCount == 0) {
            return 1;
        } else {
            return shownCount;
        }
    }

    @Override
    public Object getItem(int i) {
        if (shownHistory == null || shownHistory.isEmpty() || i >= shownHistory.size()) {
            return null;
        } else {
            return shownHistory.get(i);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is used only for the lone banner row of an empty list.
        if (getCount() == 1 && i == 0 && shownCount == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        BannerItemView bannerItem;
        AccountListItem listItem;
        View itemView = null;
        switch (getItemViewType(i)) {
        default:
            break;

        case 0:
            if (view != null) {
                bannerItem = (BannerItemView) view;
            } else {
                bannerItem = new BannerItemView(context);
            }
            itemView = bannerItem;
            bannerItem.textView.setText(R.string.no_play_record);
            if (activity.themeMode == 1) {
                bannerItem.applyDarkTheme();
            } else {
                bannerItem.applyLightTheme();
            }
            break;

        case 1:
            DownloadTaskRecord record = (DownloadTaskRecord) getItem(i);
            if (view == null) {
                listItem = new AccountListItem(activity);
            } else {
                listItem = (AccountListItem) view;
            }
            itemView = listItem;
            ImageLoader.load(record.imageUrl, listItem.poster, R.drawable.default_cover);
            VideoSources.setSourceIcon(listItem.source, record.sourceType, record.sourceImage);
            listItem.title.setText(record.title);
            // The duration is cleared because a recycled row may still hold text from an earlier
            // bind.
            listItem.duration.setText("");
            listItem.playTime.setVisibility(View.VISIBLE);
            // Progress text built from the episode title and the last position.
            listItem.playTime.setText(VideoUtils.getPlayRecordText(context, record.episodeTitle, record.lastPosition));
            // The button carries its record in the tag for whatever listener
            // activity.headerClickListener holds. Making it unfocusable keeps row clicks working.
            listItem.playBtn.setTag(record);
            listItem.playBtn.setOnClickListener(activity.headerClickListener);
            listItem.playBtn.setFocusable(false);
            // The update and status views are hidden on every bind so recycled rows do not show
            // them.
            listItem.update.setVisibility(View.GONE);
            listItem.status.setVisibility(View.GONE);
            if (activity.themeMode == 1) {
                listItem.applyDarkTheme();
            } else {
                listItem.applyLightTheme();
            }
            break;
        }
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Two types: 0 for the banner and 1 for record rows.
        return 2;
    }
}
