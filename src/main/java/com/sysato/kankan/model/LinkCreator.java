/*
 * Builds EmptyData objects from a Parcel and allocates EmptyData arrays, with the raw
 * createFromParcel and newArray overrides forwarding to the typed readLink and newLinkArray
 * helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LinkCreator implements Parcelable.Creator {
    public EmptyData readLink(Parcel parcel) {
        return new EmptyData(parcel);
    }

    public EmptyData[] newLinkArray(int size) {
        return new EmptyData[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readLink(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newLinkArray(size);
    }
}
