/*
 * Shows a successfully loaded bitmap on the entry button at once and records it as normalBitmap,
 * beside the pressedBitmap that EntryHoverCallback fills; a null result changes nothing.
 */
package com.sysato.kankan.layout.improve;

import android.graphics.Bitmap;

import com.bravovio.image.ImageLoadCallback;

class EntryIconCallback implements ImageLoadCallback {
    EntryIconCallback(HomeView homeView, PressableImageButton entryView) {
        this.homeView = homeView;
        this.entryView = entryView;
    }

    final HomeView homeView;
    final PressableImageButton entryView;

    @Override
    public void onImageLoaded(String s, Bitmap bitmap) {
        if (bitmap != null) {
            entryView.setImageBitmap(bitmap);
            entryView.normalBitmap = bitmap;
        }
    }
}
