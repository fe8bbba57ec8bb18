/*
 * Rebuilds SegmentGroup objects for its CREATOR field. The raw Creator overrides forward to typed
 * helpers, which call the package-private Parcel constructor or allocate an array of the given
 * size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SegmentGroupCreator implements Parcelable.Creator {
    public SegmentGroup createSegmentGroup(Parcel parcel) {
        return new SegmentGroup(parcel);
    }

    public SegmentGroup[] newSegmentGroupArray(int size) {
        return new SegmentGroup[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSegmentGroup(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSegmentGroupArray(size);
    }
}
