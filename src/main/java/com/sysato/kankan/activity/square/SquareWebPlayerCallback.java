/*
 * Share-channel checkbox callback that copies each change to the captured ShareDialog by calling
 * setChannelChecked with the same channel and state; the activity reference is stored but not used
 * here.
 */
package com.sysato.kankan.activity.square;

import com.sysato.kankan.dialog.OnShareChannelCheckedListener;
import com.sysato.kankan.dialog.ShareDialog;

class SquareWebPlayerCallback implements OnShareChannelCheckedListener {
    final SquareWebActivity activity;
    final ShareDialog shareOptions;
    
    SquareWebPlayerCallback(SquareWebActivity instance,
            ShareDialog dialog) {
        activity = instance;
        shareOptions = dialog;
    }
    
    @Override
    public void onChannelChecked(int channelType, boolean checked) {
        shareOptions.setChannelChecked(channelType, checked);
    }
}
