/*
 * A minimal id-and-name record, parceled as one int followed by one string and read back in the
 * same order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionInfo implements Parcelable {
    public static final Parcelable.Creator<CollectionInfo> CREATOR = new ReplyCreator();
    public int id;
    public String name;

    public CollectionInfo() {}

    CollectionInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
    }
}
