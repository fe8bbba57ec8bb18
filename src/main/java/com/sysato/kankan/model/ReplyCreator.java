/*
 * Builds CollectionInfo objects from a Parcel and allocates CollectionInfo arrays;
 * createFromParcel and newArray forward to readReply and newReplyArray, so the raw interface
 * yields typed results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyCreator implements Parcelable.Creator {
    public CollectionInfo readReply(Parcel parcel) {
        return new CollectionInfo(parcel);
    }

    public CollectionInfo[] newReplyArray(int size) {
        return new CollectionInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readReply(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newReplyArray(size);
    }
}
