/*
 * Wraps a single HistoryRecord together with a status and a message, and moves them across a
 * Parcel. The record is read through ParcelUtil with HistoryRecord.CREATOR after the two strings.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryRecordResult extends BaseResponse {
    public static final Parcelable.Creator<HistoryRecordResult> CREATOR = new HistoryRecordResultCreator();
    public HistoryRecord record;

    public HistoryRecordResult() {
        this.status = null;
        this.message = null;
        this.record = null;
    }

    /**
     * Reads status, message and record in the same order writeToParcel writes them. Reordering
     * either side corrupts every later field.
     */
    public HistoryRecordResult(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.record = ParcelUtil.readParcelable(in, HistoryRecord.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.status);
        out.writeString(this.message);
        ParcelUtil.writeParcelable(out, this.record, flags);
    }
}
