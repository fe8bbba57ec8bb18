/*
 * Rebuilds MixedListResult objects for its CREATOR field. The raw Creator overrides forward to
 * typed helpers, which either call the Parcel constructor or allocate an array of the given size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MixedListResultCreator implements Parcelable.Creator {
    public MixedListResult createMixedList(Parcel parcel) {
        return new MixedListResult(parcel);
    }

    public MixedListResult[] newMixedListArray(int size) {
        return new MixedListResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createMixedList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMixedListArray(size);
    }
}
