/*
 * Click handler for a video's share button. It reads the ShortVideoItem stored in the view's tag
 * and shows the share dialog the adapter builds for it.
 */
package com.sysato.kankan.activity.listing;

import android.app.Dialog;
import android.view.View;

import com.sysato.kankan.models.api.ShortVideosModel.ShortVideoItem;

class ShareClickListener implements View.OnClickListener {
    final ShortVideoAdapter adapter;

    ShareClickListener(final ShortVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ShortVideoItem info = (ShortVideoItem) v.getTag();
        Dialog dialog = adapter.createShareDialog(info);
        // No dialog is created without a network connection
        if (dialog != null) {
            dialog.show();
        }
    }
}
