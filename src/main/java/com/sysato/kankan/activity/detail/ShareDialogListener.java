package com.sysato.kankan.activity.detail;

import com.sysato.kankan.dialog.OnShareConfirmListener;
import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ThirdPartyLogin;

class ShareDialogListener implements OnShareConfirmListener {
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
                msgShort, activity.currentVideo.title);
        // The text is the formatted message, a space, then the web link. Every channel below
        // shares this same text.
        activity.shareUrl = String.format("http://yingshi.%s/v/%d", DomainManager.getDomain(), activity.currentVideo.id);

        String weiboShare = String.format("%s %s", messageString, activity.shareUrl);

        // Channel positions are not platform ids. Channel 1 shares to platform 2 and channel 2 to
        // platform 1.
        if (shareChannels.isChannelChecked(0)) {
            // An unbound platform is bound first, and nothing is shared to it on this confirm.
            if (!UserSession.isPlatformBound(0, activity)) {
                ThirdPartyLogin.bindPlatform(0, activity, activity.bindUrl);
            } else {
                activity.shareToPlatform(0, weiboShare,
                        activity.currentVideo.coverUrl, activity.shareUrl);
            }
        }

        // Shared without any bind check.
        if (shareChannels.isChannelChecked(1)) {
            activity.shareToPlatform(2, weiboShare,
                    activity.currentVideo.coverUrl, activity.shareUrl);
        }

        if (shareChannels.isChannelChecked(2)) {
            if (!UserSession.isPlatformBound(1, activity)) {
                ThirdPartyLogin.bindPlatform(1, activity, activity.bindUrl);
            } else {
                activity.shareToPlatform(1, weiboShare,
                        activity.currentVideo.coverUrl, activity.shareUrl);
            }
        }

        // Shared only when already bound, and skipped silently otherwise.
        if (shareChannels.isChannelChecked(3) && UserSession.isPlatformBound(3, activity)) {
            // Overwrites shareUrl with the deep link. It must stay last, because earlier channels
            // use the web link.
            activity.shareUrl = String.format("truecolor-kankan://videos/%d", activity.currentVideo.id);

            activity.shareToPlatform(3, weiboShare,
                    activity.currentVideo.coverUrl, activity.shareUrl);
        }
    }
}
