/*
 * Parcelable creator that rebuilds a HistoryRecord through its parcel constructor and makes
 * HistoryRecord arrays of a given size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryRecordCreator implements Parcelable.Creator<HistoryRecord> {
    @Override
    public HistoryRecord createFromParcel(Parcel parcel) {
        return new HistoryRecord(parcel);
    }

    @Override
    public HistoryRecord[] newArray(int size) {
        return new HistoryRecord[size];
    }
}
