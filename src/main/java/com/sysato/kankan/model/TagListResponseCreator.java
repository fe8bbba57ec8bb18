/*
 * Recreates TagListResponse objects through its package-private Parcel constructor, which reads
 * only the tags array; createFromParcel and newArray forward to the typed readTagListResponse and
 * newTagListResponseArray helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TagListResponseCreator implements Parcelable.Creator {
    public TagListResponse readTagListResponse(Parcel parcel) {
        return new TagListResponse(parcel);
    }

    public TagListResponse[] newTagListResponseArray(int size) {
        return new TagListResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readTagListResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newTagListResponseArray(size);
    }
}
