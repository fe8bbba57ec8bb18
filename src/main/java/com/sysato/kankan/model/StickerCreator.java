/*
 * Builds FeedItem objects from a Parcel and allocates FeedItem arrays; the raw Creator overrides
 * forward to readSticker and newStickerArray, so callers receive typed results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerCreator implements Parcelable.Creator {
    public FeedItem readSticker(Parcel parcel) {
        return new FeedItem(parcel);
    }

    public FeedItem[] newStickerArray(int size) {
        return new FeedItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSticker(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newStickerArray(size);
    }
}
