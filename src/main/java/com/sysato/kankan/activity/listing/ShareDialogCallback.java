/*
 * Confirm handler of the share dialog. It builds the share text from the typed message and the
 * video title, adds the video's web link, and shares on each checked channel. Dialog channels map
 * to platform numbers as 0 to 0, 1 to 2, 2 to 1 and 3 to 3. For platforms 0 and 1, an unbound
 * account starts a third party login instead of sharing, and the login result goes to the
 * adapter's authCallback. Cancelling does nothing.
 */
package com.sysato.kankan.activity.listing;

import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.dialog.ShareDialogListener;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.models.api.ShortVideosModel.ShortVideoItem;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ThirdPartyLogin;

class ShareDialogCallback implements ShareDialogListener {

    final ShortVideoAdapter adapter;
    final ShortVideoItem item;

    final ShareDialog dialog;

    ShareDialogCallback(final ShortVideoAdapter adapter, final ShortVideoItem item,
            final ShareDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String message) {
        // The localized template takes the typed message first and the video title second.
        String webName = String.format(adapter.activity.getResources().getString(
                R.string.weibo_message), message, item.title);
        // The link is the video id under the current domain. For example, id 42 ends the link with
        // "/v/42".
        String webUrl = String.format("http://yingshi.%s/v/%d",
                DomainManager.getDomain(), Integer.valueOf(item.id));

        // Message and link are joined by one space and used as the post text on every platform.
        String detailedName = String.format("%s %s", webName, webUrl);
        if (dialog.isChannelChecked(0)) { // 新浪微博分享
            // Nothing here shares once the login completes, so sharing happens only on a later
            // confirm after the account is bound.
            if (!UserSession.isBound(0, adapter.activity)) {
                ThirdPartyLogin.login(0, adapter.activity, adapter.authCallback);
            } else {
                adapter.shareToPlatform(item.title, 0,
                        detailedName, item.imageUrl, webUrl);
            }
        }
        // QQ is shared without any binding check.
        if (dialog.isChannelChecked(1)) { // QQ分享
            adapter.shareToPlatform(item.title, 2,
                    detailedName, item.imageUrl, webUrl);
        }
        if (dialog.isChannelChecked(2)) { // facebook分享
            if (!UserSession.isBound(1, adapter.activity)) {
                ThirdPartyLogin.login(1, adapter.activity, adapter.authCallback);
            } else {
                adapter.shareToPlatform(item.title,
                        1, detailedName,
                        item.imageUrl, webUrl);
            }
        }
        // For platform 3 an unbound account is skipped without notice. The link passed here is an
        // app scheme URL rather than the web page, though the post text still holds the web link.
        if (dialog.isChannelChecked(3)) { // 微信分享
            if (UserSession.isBound(3, adapter.activity)) {
                String weixinUrl = String.format("truecolor-kankan://videos/%d",
                        Integer.valueOf(item.id));
                adapter.shareToPlatform(item.title, 3,
                        detailedName, item.imageUrl, weixinUrl);
            }
        }
    }

    @Override
    public void onCancel() {
    }

}
