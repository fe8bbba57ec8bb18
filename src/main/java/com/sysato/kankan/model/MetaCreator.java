/*
 * Restores AppDetail objects from a Parcel and allocates AppDetail arrays; the untyped Creator
 * overrides delegate to readMeta and newMetaArray to produce these typed values.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MetaCreator implements Parcelable.Creator {
    public AppDetail readMeta(Parcel parcel) {
        return new AppDetail(parcel);
    }

    public AppDetail[] newMetaArray(int size) {
        return new AppDetail[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readMeta(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMetaArray(size);
    }
}
