/*
 * Records, by id, whether a video was deleted and when the record was updated. The int, int and
 * long are parceled in a fixed order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeletedVideoInfo implements Parcelable {
    public static final Parcelable.Creator<DeletedVideoInfo> CREATOR = new TrackCreator();
    public int videoId;
    /**
     * An int rather than a boolean, parceled with writeInt and readInt.
     */
    public int isDeleted;
    public long updatedAt;

    public DeletedVideoInfo() {}

    DeletedVideoInfo(Parcel in) {
        videoId = in.readInt();
        isDeleted = in.readInt();
        // Must be readLong, to match the writeLong in writeToParcel.
        updatedAt = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(videoId);
        out.writeInt(isDeleted);
        out.writeLong(updatedAt);
    }
}
