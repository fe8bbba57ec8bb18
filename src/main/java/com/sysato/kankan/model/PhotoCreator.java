/*
 * Builds RecommendUser objects from a Parcel and allocates RecommendUser arrays; the raw
 * createFromParcel and newArray overrides forward to readPhoto and newPhotoArray for typed
 * results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator {
    public RecommendUser readPhoto(Parcel parcel) {
        return new RecommendUser(parcel);
    }

    public RecommendUser[] newPhotoArray(int size) {
        return new RecommendUser[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPhoto(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPhotoArray(size);
    }
}
