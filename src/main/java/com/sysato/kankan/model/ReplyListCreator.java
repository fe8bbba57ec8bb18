/*
 * Recreates ReplyList objects through ReplyList's package-private Parcel constructor, with the raw
 * Creator overrides forwarding to readReplyList and newReplyListArray for typed objects and
 * arrays.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyListCreator implements Parcelable.Creator {
    public ReplyList readReplyList(Parcel parcel) {
        return new ReplyList(parcel);
    }

    public ReplyList[] newReplyListArray(int size) {
        return new ReplyList[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readReplyList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newReplyListArray(size);
    }
}
