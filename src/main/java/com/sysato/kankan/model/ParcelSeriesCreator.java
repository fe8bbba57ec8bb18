/*
 * Rebuilds ParcelSeries objects from a Parcel. The raw Creator overrides delegate to typed helpers
 * that either call the ParcelSeries Parcel constructor or create a ParcelSeries array of the
 * requested size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelSeriesCreator implements Parcelable.Creator {
    public ParcelSeries createSeries(Parcel parcel) {
        return new ParcelSeries(parcel);
    }

    public ParcelSeries[] newSeriesArray(int size) {
        return new ParcelSeries[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSeries(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSeriesArray(size);
    }
}
