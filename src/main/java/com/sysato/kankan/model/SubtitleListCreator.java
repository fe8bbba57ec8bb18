/*
 * Rebuilds SubtitleList objects through its package-private Parcel constructor; createFromParcel
 * and newArray forward to readSubtitleList and newSubtitleListArray, giving the raw Creator typed
 * results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubtitleListCreator implements Parcelable.Creator {
    public SubtitleList readSubtitleList(Parcel parcel) {
        return new SubtitleList(parcel);
    }

    public SubtitleList[] newSubtitleListArray(int size) {
        return new SubtitleList[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSubtitleList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSubtitleListArray(size);
    }
}
