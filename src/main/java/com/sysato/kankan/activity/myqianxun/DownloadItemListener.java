/*
 * Handles a tap on a download row: a grouped record opens its episode list, and a single record is
 * stored as the adapter's selection before the list's context menu is shown for it.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.DownloadRecord;

class DownloadItemListener implements AdapterView.OnItemClickListener
{
    DownloadItemListener(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(activity.adapter == null)
            return;

        DownloadRecord record = (DownloadRecord)activity.adapter.getItem(position);

        if(record != null)
        {
            if(record.groupCount > 1)
            {
                activity.openEpisodes(record);
            }
            else
            {
                // selectedItem is set first so the context-menu listener uses this record rather
                // than menu info; taps on the header or the placeholder get null and do nothing.
                activity.adapter.selectedItem = record;
                activity.listView.showContextMenu();
            }
        }
    }

    final DownloadActivity activity;
}
