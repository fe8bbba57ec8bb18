/*
 * Holds a status, a message and an array of HistoryRecord entries, and round-trips all three
 * through a Parcel. The Parcel constructor reads status, then message, then records, which is the
 * order writeToParcel writes them.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryListResult extends BaseResponse {
    public static final Parcelable.Creator<HistoryListResult> CREATOR = new HistoryListResultCreator();
    public HistoryRecord[] records;

    public HistoryListResult() {
        this.status = null;
        this.message = null;
        this.records = null;
    }

    public HistoryListResult(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        // Reading the array last keeps this step in line with its write. Moving any read shifts
        // every later value.
        this.records = ParcelUtil.readParcelableArray(in, HistoryRecord.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.status);
        out.writeString(this.message);
        ParcelUtil.writeParcelableArray(out, this.records, i);
    }
}
