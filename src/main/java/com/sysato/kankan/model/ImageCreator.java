/*
 * Builds FilterItem objects from a Parcel and allocates FilterItem arrays; createFromParcel and
 * newArray forward to readImage and newImageArray, so the raw interface returns typed values.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator {
    public FilterItem readImage(Parcel parcel) {
        return new FilterItem(parcel);
    }

    public FilterItem[] newImageArray(int size) {
        return new FilterItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readImage(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageArray(size);
    }
}
