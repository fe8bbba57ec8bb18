/*
 * Click handler for views tagged with a model object. It stores the tag as the adapter's
 * selectedItem, then switches category for a CategoryInfo tag or starts playback for a VideoInfo
 * tag. Untagged views, and tags of any other type, only overwrite selectedItem.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.model.CategoryInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;

class CategoryClickListener implements View.OnClickListener {
    final CategoryActivity activity;
    
    CategoryClickListener(CategoryActivity _activity) {
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.adapter.selectedItem = v.getTag();
        if (activity.adapter.selectedItem != null) {
            if (activity.adapter.selectedItem instanceof CategoryInfo) {
                activity.setCategory(((CategoryInfo)activity.adapter.selectedItem).id);
            }
            else if (activity.adapter.selectedItem instanceof VideoInfo) {
                VideoUtils.playVideo(activity, (VideoInfo)activity.adapter.selectedItem);
            }
        }
    }
}
