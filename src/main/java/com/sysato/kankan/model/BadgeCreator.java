/*
 * Turns Parcel data back into Badge objects: createFromParcel and newArray satisfy the raw
 * Parcelable.Creator interface and forward to typed helpers that build a Badge or a Badge array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BadgeCreator implements Parcelable.Creator {
    public Badge readBadge(Parcel parcel) {
        return new Badge(parcel);
    }

    public Badge[] newBadgeArray(int size) {
        return new Badge[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readBadge(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newBadgeArray(size);
    }
}
