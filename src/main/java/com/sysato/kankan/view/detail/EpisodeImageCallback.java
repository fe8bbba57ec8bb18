/*
 * Image loader callback for episode covers. A loaded bitmap is stretched to fill the ImageView. A
 * failed load falls back to the default cover, centred so the placeholder keeps its proportions.
 */
package com.sysato.kankan.view.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sysato.phone.R;
import com.bravovio.image.ImageCallback;

class EpisodeImageCallback implements ImageCallback {
    final EpisodeListView owner;

    EpisodeImageCallback(final EpisodeListView view) {
        this.owner = view;
    }

    @Override
    public void onImageError(final Object imageView, final int s) {
        // Only a positive status triggers the fallback; other error codes leave the view as it is.
        // The instanceof test also rejects null.
        if (s > 0 && imageView != null && imageView instanceof ImageView) {
            ImageView cover = (ImageView) imageView;
            cover.setImageResource(R.drawable.default_cover);
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onImageLoaded(final Object imageView, final Bitmap d) {
        if (d != null && imageView != null && imageView instanceof ImageView) {
            ImageView cover = (ImageView) imageView;
            cover.setImageBitmap(d);
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
