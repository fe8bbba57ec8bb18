/*
 * Recreates Season objects through Season's package-private Parcel constructor; createFromParcel
 * and newArray forward to readSeason and newSeasonArray, which return typed values.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SeasonCreator implements Parcelable.Creator {
    public Season readSeason(Parcel parcel) {
        return new Season(parcel);
    }

    public Season[] newSeasonArray(int size) {
        return new Season[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSeason(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSeasonArray(size);
    }
}
