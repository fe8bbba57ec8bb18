/*
 * Handles confirmation of the share dialog. It formats the share message from share_game_msg and
 * the given title, then stores that message and the text on the activity. For each channel checked
 * in the dialog, it calls shareToPlatform when UserSession reports the platform bound, or
 * otherwise starts a ThirdPartyLogin with the activity's thirdPartyListener. Dialog indices map to
 * platform ids as 0 to 0, 1 to 2, 2 to 1 and 3 to 3.
 */
package com.sysato.kankan.activity.square;

import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.dialog.ShareDialogListener;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ThirdPartyLogin;

class SquareWebShareDialogCallback implements ShareDialogListener {
    final SquareWebActivity activity;
    final String shareText;
    final ShareDialog shareOptions;
    
    SquareWebShareDialogCallback(SquareWebActivity instance,
            String text, ShareDialog dialog) {
        activity = instance;
        shareText = text;
        shareOptions = dialog;
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onConfirm(String title) {
        // shareUrl and shareContent are set before any branch runs, so they hold this confirm's
        // values even when only a login is started.
        activity.shareUrl = String.format(
                activity.getResources().getString(R.string.share_game_msg),
                title);
        activity.shareContent = shareText;
        
        if (shareOptions.isChannelChecked(0)) {
            if (UserSession.isBound(0, activity)) {
                activity.shareToPlatform(0,
                        activity.shareUrl, shareText, null);
            }
            else {
                ThirdPartyLogin.login(0,
                        activity, activity.thirdPartyListener);
            }
        }
        
        if (shareOptions.isChannelChecked(1)) {
            if (UserSession.isBound(2, activity)) {
                activity.shareToPlatform(2,
                        activity.shareUrl, shareText, null);
            }
            else {
                ThirdPartyLogin.login(2,
                        activity, activity.thirdPartyListener);
            }
        }
        
        if (shareOptions.isChannelChecked(2)) {
            if (UserSession.isBound(1, activity)) {
                activity.shareToPlatform(1,
                        activity.shareUrl, shareText, null);
            }
            else {
                ThirdPartyLogin.login(1,
                        activity, activity.thirdPartyListener);
            }
        }
        
        // Channel 3 has no login branch, so when its platform is not bound nothing happens for it.
        if (shareOptions.isChannelChecked(3)) {
            if (UserSession.isBound(3, activity)) {
                activity.shareToPlatform(3,
                        activity.shareUrl, shareText, null);
            }
        }
    }
}
