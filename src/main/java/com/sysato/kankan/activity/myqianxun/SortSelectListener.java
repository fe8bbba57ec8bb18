/*
 * Applies a chosen sort: indexes 0 to 3 reload the download adapter using the same number as the
 * type, after which the sort bar highlights the index and the activity stores it in filterIndex.
 */
package com.sysato.kankan.activity.myqianxun;

class SortSelectListener implements SortListener
{
    SortSelectListener(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(int sortIndex)
    {
        // Any other index skips the reload but still reaches selectIndex, which requires 0 to 3.
        switch(sortIndex)
        {
        case 0:
            activity.adapter.loadData(0, null);
            break;
        case 1:
            activity.adapter.loadData(1, null);
            break;
        case 2:
            activity.adapter.loadData(2, null);
            break;
        case 3:
            activity.adapter.loadData(3, null);
            break;
        default:
            break;
        }

        activity.sortMenu.selectIndex(sortIndex);
        activity.filterIndex = sortIndex;
    }

    final DownloadActivity activity;
}
