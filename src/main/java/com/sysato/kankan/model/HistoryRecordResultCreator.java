/*
 * Parcelable creator that rebuilds a HistoryRecordResult through its parcel constructor and
 * allocates HistoryRecordResult arrays of the requested size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryRecordResultCreator implements Parcelable.Creator<HistoryRecordResult> {
    @Override
    public HistoryRecordResult createFromParcel(Parcel parcel) {
        return new HistoryRecordResult(parcel);
    }

    @Override
    public HistoryRecordResult[] newArray(int size) {
        return new HistoryRecordResult[size];
    }
}
