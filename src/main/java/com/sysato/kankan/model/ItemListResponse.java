/*
 * Extends the base response with an array of DeletedVideoInfo tracks. The base fields are
 * parcelled first, and the tracks follow as a length-prefixed array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemListResponse extends BaseResponse {
    public static final Parcelable.Creator<ItemListResponse> CREATOR = new ItemListResponseCreator();

    public DeletedVideoInfo[] tracks;

    public ItemListResponse() {
        tracks = null;
    }

    public ItemListResponse(Parcel in) {
        // Base fields must be read before tracks to match writeToParcel.
        super(in);
        tracks = ParcelUtil.readParcelableArray(in, DeletedVideoInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtil.writeParcelableArray(dest, tracks, flags);
    }

}
