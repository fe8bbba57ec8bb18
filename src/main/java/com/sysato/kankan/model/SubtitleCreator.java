/*
 * Recreates Subtitle objects through Subtitle's package-private Parcel constructor; the raw
 * createFromParcel and newArray overrides forward to readSubtitle and newSubtitleArray for typed
 * results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubtitleCreator implements Parcelable.Creator {
    public Subtitle readSubtitle(Parcel parcel) {
        return new Subtitle(parcel);
    }

    public Subtitle[] newSubtitleArray(int size) {
        return new Subtitle[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSubtitle(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSubtitleArray(size);
    }
}
