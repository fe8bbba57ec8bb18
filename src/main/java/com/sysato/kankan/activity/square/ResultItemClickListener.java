package com.sysato.kankan.activity.square;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.VideoInfo;

/**
 * A search result opens its link, a category video its detail page. Prompt, loading and footer
 * rows have no item and do nothing.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SquareActivity activity;

    ResultItemClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchAdapter.selectedItem = activity.searchAdapter.getItem(position);
        if (activity.searchAdapter.selectedItem instanceof CategoryInfo2) {
            activity.handleUrl(((CategoryInfo2) activity.searchAdapter.selectedItem).url);
        } else if (activity.searchAdapter.selectedItem instanceof VideoInfo) {
            VideoUtils.openVideoDetail(activity, (VideoInfo) activity.searchAdapter.selectedItem);
        }
    }
}
