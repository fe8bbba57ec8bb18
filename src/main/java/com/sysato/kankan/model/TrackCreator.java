/*
 * Builds DeletedVideoInfo objects from a Parcel and allocates DeletedVideoInfo arrays; the raw
 * createFromParcel and newArray overrides forward to readTrack and newTrackArray for typed
 * results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackCreator implements Parcelable.Creator {
    public DeletedVideoInfo readTrack(Parcel parcel) {
        return new DeletedVideoInfo(parcel);
    }

    public DeletedVideoInfo[] newTrackArray(int size) {
        return new DeletedVideoInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readTrack(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newTrackArray(size);
    }
}
