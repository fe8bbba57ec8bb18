/*
 * Builds Clip objects and Clip arrays for the raw Parcelable.Creator interface, with
 * createFromParcel and newArray forwarding to the typed readClip and newClipArray helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClipCreator implements Parcelable.Creator {
    public Clip readClip(Parcel parcel) {
        return new Clip(parcel);
    }

    public Clip[] newClipArray(int size) {
        return new Clip[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readClip(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newClipArray(size);
    }
}
