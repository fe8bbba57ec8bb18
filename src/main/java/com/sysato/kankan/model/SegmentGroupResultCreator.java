/*
 * Rebuilds SegmentGroupResult objects for its CREATOR field. The raw Creator overrides forward to
 * typed helpers that call the package-private Parcel constructor or allocate a SegmentGroupResult
 * array of the requested size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SegmentGroupResultCreator implements Parcelable.Creator {
    public SegmentGroupResult createSegmentGroupResult(Parcel parcel) {
        return new SegmentGroupResult(parcel);
    }

    public SegmentGroupResult[] newSegmentGroupResultArray(int size) {
        return new SegmentGroupResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSegmentGroupResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSegmentGroupResultArray(size);
    }
}
