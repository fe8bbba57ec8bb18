/*
 * Rebuilds NoteResponse objects from a Parcel using its Parcel constructor, which reads only the
 * notes array; the raw Creator overrides forward to typed helpers for objects and arrays.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteResponseCreator implements Parcelable.Creator {
    public NoteResponse readNoteResponse(Parcel parcel) {
        return new NoteResponse(parcel);
    }

    public NoteResponse[] newNoteResponseArray(int size) {
        return new NoteResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readNoteResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newNoteResponseArray(size);
    }
}
