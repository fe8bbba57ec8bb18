/*
 * Works like SquareWebImageLoadCallback, but the shortcut made from the loaded bitmap gets
 * ViewActivity.buildIntentUri(title) instead of buildActionUri. The url and title come from the
 * constructor's imageUrl and iter arguments, not from onImageLoaded's url parameter.
 */
package com.sysato.kankan.activity.square;

import android.graphics.Bitmap;

import com.sysato.kankan.activity.ViewActivity;
import com.sysato.kankan.helper.ShortcutUtils;
import com.bravovio.image.ImageLoadCallback;

class SquareWebImageSaveCallback implements ImageLoadCallback {
    final SquareWebActivity$KankanJsInterface jsInterface;
    final String url;
    final String title;
    
    SquareWebImageSaveCallback(SquareWebActivity$KankanJsInterface instance,
            String imageUrl, String iter) {
        jsInterface = instance;
        url = imageUrl;
        title = iter;
    }
    
    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
        // create shortcut
        ShortcutUtils.createShortcut(jsInterface.activity, url,
                bitmap, ViewActivity.buildIntentUri(title));
    }
}
