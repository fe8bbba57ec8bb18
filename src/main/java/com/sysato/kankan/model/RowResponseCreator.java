/*
 * Rebuilds RowResponse objects from a Parcel through its package-private constructor, which reads
 * only the rows array; the raw Creator overrides delegate to typed helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RowResponseCreator implements Parcelable.Creator {
    public RowResponse readRowResponse(Parcel parcel) {
        return new RowResponse(parcel);
    }

    public RowResponse[] newRowResponseArray(int size) {
        return new RowResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readRowResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRowResponseArray(size);
    }
}
