/*
 * Adds an array of Note entries to the base response. Its parcel form holds only that array,
 * written and read as a length-prefixed list.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteResponse extends BaseResponse {
    public static final Parcelable.Creator<NoteResponse> CREATOR
            = new NoteResponseCreator();

    public Note[] notes = null;

    public NoteResponse() {}

    public NoteResponse(Parcel in) {
        // The base fields are not read here and keep their defaults.
        notes = ParcelUtil.readParcelableArray(
                in, Note.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelableArray(out, notes, flags);
    }
}
