/*
 * Adapter for the download list. Row 0 is a storage-info header, followed by either one empty
 * placeholder or one row per DownloadRecord queried from DownloadManager for the current type.
 * loadData switches the type, saves it as a preference and notifies the list, while reload only
 * runs the query again. getView picks a row class for each view type, reuses convertView of that
 * type, and applies the activity's theme to every row. The header's TextView is kept in statusText
 * so that SdcardInfoUpdater2 can update the storage text later.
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
import com.bravovio.util.PreferenceUtil;

import java.util.ArrayList;

class DownloadListAdapter extends BaseListAdapter
{

    public DownloadListAdapter(DownloadActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        reload();
    }

    @Override
    public void loadData(int type, String category)
    {
        this.type = type;
        // The chosen type is saved under last_download_type before the query runs.
        PreferenceUtil.putInt(context, "last_download_type", type);
        items = DownloadManager.queryDownloads(type);
        notifyDataSetChanged();
    }

    @Override
    public void reload()
    {
        // Runs from the constructor with type -1. Only type and items may be used here.
        items = DownloadManager.queryDownloads(type);
    }

    public boolean hasNoItems()
    {
        return items == null || items.isEmpty();
    }

    @Override
    public int getCount()
    {
        // One extra row is counted for the header; with no items the count is 2 so the placeholder
        // appears. For example, 3 records give 4 rows and none give 2.
        if(items == null || items.isEmpty())
            return 2;
        else
            return items.size() + 1;
    }

    @Override
    public Object getItem(int i)
    {
        // Positions are shifted by one for the header, so position 3 maps to items.get(2). The
        // header, the placeholder and positions past the end return null.
        if(i == 0)
            return null;
        else if(items != null && !items.isEmpty() && i - 1 < items.size())
            return items.get(i - 1);
        else
            return null;
    }

    // 2: storage info header, 0: empty placeholder, 1: download record
    @Override
    public int getItemViewType(int position)
    {
        if(position == 0)
            return 2;
        else if(position == 1 && (items == null || items.size() == 0))
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount()
    {
        // This must match the three values getItemViewType returns, so a convertView is only
        // handed back for rows of the same kind and the casts in getView hold.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        switch(getItemViewType(position))
        {
        default:
            // getItemViewType only returns 0, 1 or 2, so this branch is not reached.
            return null;

        case 2:
        {
            AccountTipItem item;

            View view;
            if(convertView != null)
                view = item = (AccountTipItem)convertView;
            else
                view = item = new AccountTipItem(context);

            // The header's text view is stored on each bind so the storage text can be set later
            // without rebuilding the row.
            statusText = item.tipText;
            // selectedName stays null until SdcardInfoUpdater2 has run; until then the existing
            // text is left in place.
            if(activity.selectedName != null)
                statusText.setText(activity.selectedName);

            if(activity.themeMode == 1)
                item.applyDarkTheme();
            else
                item.applyLightTheme();
            return view;
        }

        case 0:
        {
            BannerItemView item;
            View view;
            if(convertView != null)
                view = item = (BannerItemView)convertView;
            else
                view = item = new BannerItemView(context);

            item.textView.setText(R.string.no_download);

            if(activity.themeMode == 1)
                item.applyDarkTheme();
            else
                item.applyLightTheme();

            return view;
        }

        case 1:
        {
            AccountListItem item;
            View view;
            // record is null only for a position past the list; such a row gets only the theme.
            DownloadRecord record = (DownloadRecord)getItem(position);
            if(convertView == null)
                view = item = new AccountListItem(activity);
            else
                view = item = (AccountListItem)convertView;

            if(record != null)
            {
                ImageLoader.load(record.imageUrl, item.poster, R.drawable.default_cover);
                item.title.setText(record.title);

                if(record.groupCount > 1)
                {
                    // 8 and 0 are View.GONE and View.VISIBLE. A grouped row shows the episode
                    // count and an arrow in place of the source, status and play button.
                    item.source.setVisibility(8);
                    item.duration.setText("");
                    item.status.setVisibility(8);
                    item.playTime.setVisibility(0);
                    item.playTime.setText(activity.getString(R.string.download_eps, Integer.valueOf(record.groupCount)));
                    item.playBtn.setVisibility(8);
                    item.arrowBtn.setVisibility(0);
                }
                else
                {
                    item.source.setVisibility(0);
                    VideoSources.setSourceIcon(item.source, record.source, record.sourceImage);
                    item.duration.setText(record.episodeTitle);
                    item.status.setVisibility(0);

                    // Statuses 1, 0, 3 or 4, and 2 select the start, stop, failed and finish
                    // icons. Any other value leaves whatever icon a reused row already shows.
                    if(record.status == 1)
                        item.status.setImageResource(R.drawable.download_status_start);
                    else if(record.status == 0)
                        item.status.setImageResource(R.drawable.download_status_stop);
                    else if(record.status == 3 || record.status == 4)
                        item.status.setImageResource(R.drawable.download_status_failed);
                    else if(record.status == 2)
                        item.status.setImageResource(R.drawable.download_status_finish);

                    item.playTime.setVisibility(0);
                    // Status 4 shows the file-not-exist text where the progress would go.
                    if(record.status == 4)
                        item.playTime.setText(R.string.file_not_exist);
                    else
                        item.playTime.setText(DownloadActivity.getProgressText(context, record));

                    // && binds tighter than ||, so play shows for status 2, or for status 1 with
                    // finishBlock 0 or more. The record goes into the tag so the shared click
                    // listener knows which row was tapped.
                    if(record.status == 2 || record.status == 1 && record.finishBlock >= 0)
                    {
                        item.playBtn.setVisibility(0);
                        item.playBtn.setTag(record);
                        item.playBtn.setOnClickListener(activity.buttonClickListener);
                    }
                    else
                    {
                        // Hidden explicitly because a reused row may still show the button from an
                        // earlier record.
                        item.playBtn.setVisibility(8);
                    }

                    item.arrowBtn.setVisibility(8);
                }
            }

            if(activity.themeMode == 1)
                item.applyDarkTheme();
            else
                item.applyLightTheme();

            return view;
        }
        }
    }

    /**
     * Set each time the header is bound, and null until the header is first drawn.
     */
    public TextView statusText;
    private ArrayList<DownloadRecord> items;
    final DownloadActivity activity;
}
