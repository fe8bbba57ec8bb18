/*
 * Parcelable creator that rebuilds a HistoryListResult through its parcel constructor and
 * allocates HistoryListResult arrays of the requested size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryListResultCreator implements Parcelable.Creator<HistoryListResult> {
    @Override
    public HistoryListResult createFromParcel(Parcel parcel) {
        return new HistoryListResult(parcel);
    }

    @Override
    public HistoryListResult[] newArray(int size) {
        return new HistoryListResult[size];
    }
}
