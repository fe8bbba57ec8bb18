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
        // The sort index passes through unchanged as the adapter type (0..3). Other values load
        // nothing, but are still selected and stored.
        switch(sortIndex)
        {
        case 0:
            activity.dataAdapter.loadData(0, null);
            break;
        case 1:
            activity.dataAdapter.loadData(1, null);
            break;
        case 2:
            activity.dataAdapter.loadData(2, null);
            break;
        case 3:
            activity.dataAdapter.loadData(3, null);
            break;
        default:
            break;
        }

        activity.sortMenu.selectIndex(sortIndex);
        activity.sortIndex = sortIndex;
    }

    final DownloadActivity activity;
}
