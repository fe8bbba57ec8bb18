/*
 * Maps a filter tab to a pager adapter load: tab 0 loads type -1, and tabs 1 to 5 load types 0 to
 * 4, so the type is always one less than the tab index. The menu helper then highlights the tab
 * and the activity stores its index.
 */
package com.sysato.kankan.activity.myqianxun;

class TypeSelectListener implements FilterSelectListener
{
    TypeSelectListener(MySysatoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int filterIndex)
    {
        // For example, tab 3 loads type 2. An unknown index skips the load but still updates the
        // selection below.
        switch(filterIndex)
        {
        case 0:
            activity.pagerAdapter.loadData(-1, null);
            break;
        case 1:
            activity.pagerAdapter.loadData(0, null);
            break;
        case 2:
            activity.pagerAdapter.loadData(1, null);
            break;
        case 3:
            activity.pagerAdapter.loadData(2, null);
            break;
        case 4:
            activity.pagerAdapter.loadData(3, null);
            break;
        case 5:
            activity.pagerAdapter.loadData(4, null);
            break;
        default:
            break;
        }

        activity.menuHelper.selectIndex(filterIndex);
        activity.filterIndex = filterIndex;
    }

    final MySysatoActivity activity;
}
