/*
 * Keeps a successfully loaded bitmap as the entry button's pressedBitmap without showing it; a
 * null result leaves the button's previous pressed image in place.
 */
package com.sysato.kankan.layout.improve;

import android.graphics.Bitmap;

import com.bravovio.image.ImageLoadCallback;

class EntryHoverCallback implements ImageLoadCallback {
    EntryHoverCallback(HomeView homeView, PressableImageButton entryView) {
        this.homeView = homeView;
        this.entryView = entryView;
    }

    final HomeView homeView;
    final PressableImageButton entryView;

    @Override
    public void onImageLoaded(String s, Bitmap bitmap) {
        if (bitmap != null) {
            entryView.pressedBitmap = bitmap;
        }
    }
}
