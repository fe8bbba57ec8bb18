/*
 * Rebuilds SeriesGroup objects for its CREATOR field. The raw Creator overrides delegate to typed
 * helpers that call the package-private Parcel constructor or allocate an array of the given size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SeriesGroupCreator implements Parcelable.Creator {
    public SeriesGroup createSeriesGroup(Parcel parcel) {
        return new SeriesGroup(parcel);
    }

    public SeriesGroup[] newSeriesGroupArray(int size) {
        return new SeriesGroup[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSeriesGroup(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSeriesGroupArray(size);
    }
}
