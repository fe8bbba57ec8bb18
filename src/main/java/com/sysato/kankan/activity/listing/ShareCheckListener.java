/*
 * Relays a share channel checkbox change back into the share dialog, so the dialog's own record of
 * checked channels is what the confirm handler reads later.
 */
package com.sysato.kankan.activity.listing;

import com.sysato.kankan.dialog.OnShareChannelCheckedListener;
import com.sysato.kankan.dialog.ShareDialog;

class ShareCheckListener implements OnShareChannelCheckedListener {

    final ShortVideoAdapter adapter;
    final ShareDialog dialog;

    ShareCheckListener(final ShortVideoAdapter adapter, final ShareDialog dialg) {
        this.adapter = adapter;
        this.dialog = dialg;
    }

    @Override
    public void onChannelChecked(int channel, boolean checked) {
        dialog.setChannelChecked(channel, checked);
    }

}
