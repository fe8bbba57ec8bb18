/*
 * Recreates ItemListResponse objects through its public Parcel constructor, which reads the base
 * response fields and then the tracks; the raw Creator overrides forward to typed helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemListResponseCreator implements Parcelable.Creator {
    public ItemListResponse readItemListResponse(Parcel parcel) {
        return new ItemListResponse(parcel);
    }

    public ItemListResponse[] newItemListResponseArray(int size) {
        return new ItemListResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readItemListResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemListResponseArray(size);
    }
}
