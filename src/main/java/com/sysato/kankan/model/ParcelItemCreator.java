/*
 * Rebuilds ParcelItem objects from a Parcel. The raw Creator overrides forward to typed helpers
 * that either call ParcelItem's Parcel constructor or allocate a ParcelItem array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelItemCreator implements Parcelable.Creator {
    public ParcelItem createItem(Parcel parcel) {
        return new ParcelItem(parcel);
    }

    public ParcelItem[] newItemArray(int size) {
        return new ParcelItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}
