/*
 * Image loader callback that treats the cookie as the target ImageView. A loaded bitmap is
 * stretched to fill the view, while an error puts in the default cover, scaled to fit and
 * centered.
 */
package com.sysato.kankan.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sysato.phone.R;
import com.bravovio.image.ImageCallback;

/** Shows the loaded cover, or a default cover image if any error occurs. */
class ChannelsImageCallback implements ImageCallback {

    final ChannelsActivity activity;

    ChannelsImageCallback(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageError(Object cookie, int result) {
        // Only a positive error result swaps in the default cover. A zero or negative result, or a
        // cookie that is not an ImageView, leaves the view as it is.
        if (result > 0 && null != cookie && cookie instanceof ImageView) {
            ImageView imageView = (ImageView) cookie;
            imageView.setImageResource(R.drawable.default_cover);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onImageLoaded(Object cookie, Bitmap item) {
        // A null bitmap is ignored instead of clearing the view.
        if (null != item && null != cookie && cookie instanceof ImageView) {
            ImageView imageView = (ImageView) cookie;
            imageView.setImageBitmap(item);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

}
