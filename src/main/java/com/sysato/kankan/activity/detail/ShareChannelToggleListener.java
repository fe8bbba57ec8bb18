/*
 * Relays each share-channel checkbox change into the ShareDialog given at construction, with the
 * position and checked state unchanged. ShareDialogListener reads these positions back through
 * isChannelChecked.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.dialog.OnShareChannelCheckedListener;
import com.sysato.kankan.dialog.ShareDialog;

class ShareChannelToggleListener implements OnShareChannelCheckedListener {
    final VideoDetailActivity activity;
    final ShareDialog shareChannels;

    ShareChannelToggleListener(VideoDetailActivity activity, ShareDialog shareChannels) {
        this.activity = activity;
        this.shareChannels = shareChannels;
    }

    @Override
    public void onChannelChecked(int position, boolean isChecked) {
        shareChannels.setChannelChecked(position, isChecked);
    }
}
