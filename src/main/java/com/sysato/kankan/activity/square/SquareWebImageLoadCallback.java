/*
 * Image callback used by the activity's KankanJsInterface: when the bitmap arrives, it creates a
 * shortcut through ShortcutUtils with the url given at construction, that bitmap and an action uri
 * built from the title. The url passed to onImageLoaded is not used; this.url is used instead.
 */
package com.sysato.kankan.activity.square;

import android.graphics.Bitmap;

import com.sysato.kankan.activity.ViewActivity;
import com.sysato.kankan.helper.ShortcutUtils;
import com.bravovio.image.ImageLoadCallback;

class SquareWebImageLoadCallback implements ImageLoadCallback {
    final SquareWebActivity$KankanJsInterface jsInterface;
    final String url;
    final String title;
    
    SquareWebImageLoadCallback(SquareWebActivity$KankanJsInterface instance,
            String url, String title) {
        jsInterface = instance;
        this.url = url;
        this.title = title;
    }
    
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // insert shortcut
        ShortcutUtils.createShortcut(jsInterface.activity, this.url,
                bitmap, ViewActivity.buildActionUri(title));
    }
}
