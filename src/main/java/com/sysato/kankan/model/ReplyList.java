/*
 * Wraps an array of CollectionInfo replies and parcels it with ParcelUtil as a length-prefixed
 * array; a null replies field is written as -1 and read back as null.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyList implements Parcelable, ParseResult {
    public static final Parcelable.Creator<ReplyList> CREATOR = new ReplyListCreator();

    public CollectionInfo[] replies = null;

    public ReplyList() {}
    
    ReplyList(Parcel in) {
        replies = ParcelUtil.readParcelableArray(in, CollectionInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelableArray(out, replies, flags);
    }
}
