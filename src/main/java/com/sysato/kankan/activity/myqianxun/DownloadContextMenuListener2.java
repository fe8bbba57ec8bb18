/*
 * Builds the context menu for a download row. The record comes from the adapter's selectedItem,
 * which a row tap sets; if that is empty, it comes from the long-pressed position, which is then
 * stored as selectedItem. The entries offered depend on whether the record groups several episodes
 * and on its status, and a delete entry is always added.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.DownloadRecord;
import com.sysato.phone.R;

class DownloadContextMenuListener2 implements View.OnCreateContextMenuListener
{
    DownloadContextMenuListener2(DownloadActivity activity)
    {
        this.activity = activity;
    }

    private void addMenuItems(ContextMenu menu, DownloadRecord record)
    {
        // A grouped record offers only entering its episode list, plus delete.
        if(record.groupCount > 1)
        {
            menu.add(0, 15, 0, R.string.download_enter_eps_list);
        }
        else
        {
            // Play is added for status 2 or for any finishBlock of 0 or more, so one record can
            // show play next to a stop or continue entry.
            if(record.status == 2 || record.finishBlock >= 0)
                menu.add(0, 9, 0, R.string.play);

            if(record.status == 1)
                menu.add(0, 12, 0, R.string.stop_download);
            else if(record.status == 0)
                menu.add(0, 11, 0, R.string.continue_download);
            else if(record.status == 3 || record.status == 4)
            {
                menu.add(0, 11, 0, R.string.continue_download);
                menu.add(0, 13, 0, R.string.restart_download);
            }
            else if(record.status == 2)
                menu.add(0, 13, 0, R.string.restart_download);
        }

        menu.add(0, 14, 0, R.string.del_download);
        // The header title is read from selectedItem, which both callers set to this same record
        // beforehand.
        menu.setHeaderTitle(activity.formatTitle((DownloadRecord)activity.adapter.selectedItem));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        if(activity.adapter == null)
            return;

        if(activity.adapter.selectedItem != null)
        {
            addMenuItems(menu, (DownloadRecord)activity.adapter.selectedItem);
        }
        else
        {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

            if(info != null)
            {
                // Position 0 is the storage header, for which getItem returns null, so no entries
                // are added.
                activity.adapter.selectedItem = activity.adapter.getItem(info.position);

                if(activity.adapter.selectedItem != null)
                    addMenuItems(menu, (DownloadRecord)activity.adapter.selectedItem);
            }
        }
    }

    final DownloadActivity activity;
}
