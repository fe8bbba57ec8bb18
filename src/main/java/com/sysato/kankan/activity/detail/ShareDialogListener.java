/*
 * When the dialog is confirmed, builds one share text and sends it to each checked channel. The
 * text is the weibo_message template, filled with the user's short text and the video title,
 * followed by a web link to the video. Positions 0, 1 and 2 share to platforms 0, 2 and 1, and
 * position 3 shares to platform 3.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ThirdPartyLogin;

class ShareDialogListener implements com.sysato.kankan.dialog.ShareDialogListener {
    final VideoDetailActivity activity;
    final ShareDialog shareChannels;

    ShareDialogListener(VideoDetailActivity activity, ShareDialog shareChannels) {
        this.activity = activity;
        this.shareChannels = shareChannels;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String msgShort) {
        String messageString = String.format(activity.getResources().getString(R.string.weibo_message),
                msgShort, activity.video.title);
        // With video id 123, the link path is /v/123 on the yingshi subdomain of the current
        // domain.
        String shareUrl = String.format("http://yingshi.%s/v/%d", DomainManager.getDomain(), activity.video.videoId);

        String weiboShare = String.format("%s %s", messageString, shareUrl);

        if (shareChannels.isChannelChecked(0)) {
            if (!UserSession.isBound(0, activity)) {
                // An unbound platform gets a third-party login instead of the share, so this
                // confirm sends nothing to it. Position 2 does the same for platform 1, while
                // position 1 shares with no binding check.
                ThirdPartyLogin.login(0, activity, activity.shareCallback);
            } else {
                activity.shareVideo(0, shareUrl, weiboShare,
                        activity.video.imageUrl);
            }
        }

        if (shareChannels.isChannelChecked(1)) {
            activity.shareVideo(2, shareUrl, weiboShare,
                        activity.video.imageUrl);
        }

        if (shareChannels.isChannelChecked(2)) {
            if (!UserSession.isBound(1, activity)) {
                ThirdPartyLogin.login(1, activity, activity.shareCallback);
            } else {
                activity.shareVideo(1, shareUrl, weiboShare,
                        activity.video.imageUrl);
            }
        }

        // Position 3 is shared only when platform 3 is already bound, with no login fallback.
        // shareUrl is then replaced by the app-scheme video URL, but weiboShare still holds the
        // web link built earlier.
        if (shareChannels.isChannelChecked(3) && UserSession.isBound(3, activity)) {
            shareUrl = String.format("truecolor-kankan://videos/%d", activity.video.videoId);

            activity.shareVideo(3, shareUrl, weiboShare,
                        activity.video.imageUrl);
        }
    }
}
