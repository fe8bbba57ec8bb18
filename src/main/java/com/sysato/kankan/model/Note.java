/*
 * Holds an index, an enabled flag and three strings, parcelled in a fixed order: the int, a
 * boolean byte, then label, detail and extra.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Note implements Parcelable {
    public static final Parcelable.Creator<Note> CREATOR
            = new NoteCreator();

    public int index = -1;
    public boolean enabled = false;
    public String label = "";
    public String detail = "";
    public String extra = "";

    public Note() {}

    public Note(Parcel in) {
        index = in.readInt();
        // Stored as one byte through ParcelUtil; only the byte 1 reads back as true.
        enabled = ParcelUtil.readBoolean(in);
        label = in.readString();
        detail = in.readString();
        extra = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor's read order.
        out.writeInt(index);
        ParcelUtil.writeBoolean(out, enabled);
        out.writeString(label);
        out.writeString(detail);
        out.writeString(extra);
    }
}
