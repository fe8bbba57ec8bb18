/*
 * Adds an array of FeedItem2 rows to the base response. Only the rows are parcelled, as a
 * length-prefixed array, so status, message, time and code come back with their defaults.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RowResponse extends BaseResponse {
    public static final Parcelable.Creator<RowResponse> CREATOR = new RowResponseCreator();

    public FeedItem2[] rows;

    public RowResponse() {
        rows = null;
    }

    RowResponse(Parcel in) {
        rows = ParcelUtil.readParcelableArray(in, FeedItem2.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelableArray(out, rows, flags);
    }

}
