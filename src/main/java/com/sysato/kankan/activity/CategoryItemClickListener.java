/*
 * List item click handler for CategoryActivity: it looks up the tapped row through the adapter,
 * records it as selectedItem, and then either switches to the category of a CategoryInfo or opens
 * the detail page of a VideoInfo.
 */
package com.sysato.kankan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.CategoryInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens before the adapter exists. Banner, retry and loading rows give a null
        // item from getItem, so tapping them only clears selectedItem.
        if (activity.adapter != null) {
            activity.adapter.selectedItem = activity.adapter.getItem(position);
            if (activity.adapter.selectedItem != null) {
                if (activity.adapter.selectedItem instanceof CategoryInfo) {
                    activity.setCategory(((CategoryInfo)activity.adapter.selectedItem).id);
                }
                else if (activity.adapter.selectedItem instanceof VideoInfo) {
                    VideoUtils.openVideoDetail(activity, (VideoInfo)activity.adapter.selectedItem);
                }
            }
        }
    }
}
