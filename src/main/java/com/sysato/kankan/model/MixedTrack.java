/*
 * Parcelable record of a name, a tag id and an up count, with its own CREATOR that builds
 * instances through the parcel constructor. The string is written first and the two ints after it,
 * and reading must keep that order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MixedTrack implements Parcelable {
    public static final Parcelable.Creator<MixedTrack> CREATOR = new Parcelable.Creator<MixedTrack>() {
        public MixedTrack createFromParcel(Parcel in) {
            return new MixedTrack(in);
        }
        public MixedTrack[] newArray(int size) {
            return new MixedTrack[size];
        }
    };
    public String name;
    public int tagId;
    public int upCount;

    public MixedTrack() {}

    MixedTrack(Parcel in) {
        name = in.readString();
        tagId = in.readInt();
        upCount = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(tagId);
        out.writeInt(upCount);
    }
}
