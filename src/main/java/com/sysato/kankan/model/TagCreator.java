/*
 * Builds EpisodeInfoItem objects from a Parcel and allocates EpisodeInfoItem arrays; the raw
 * Creator overrides forward to readTag and newTagArray to return typed values.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator {
    public EpisodeInfoItem readTag(Parcel parcel) {
        return new EpisodeInfoItem(parcel);
    }

    public EpisodeInfoItem[] newTagArray(int size) {
        return new EpisodeInfoItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readTag(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newTagArray(size);
    }
}
