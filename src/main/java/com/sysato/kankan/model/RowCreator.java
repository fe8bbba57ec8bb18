/*
 * Builds FeedItem2 objects from a Parcel and allocates FeedItem2 arrays; the raw createFromParcel
 * and newArray overrides forward to the typed readRow and newRowArray helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RowCreator implements Parcelable.Creator {
    public FeedItem2 readRow(Parcel parcel) {
        return new FeedItem2(parcel);
    }

    public FeedItem2[] newRowArray(int size) {
        return new FeedItem2[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readRow(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRowArray(size);
    }
}
