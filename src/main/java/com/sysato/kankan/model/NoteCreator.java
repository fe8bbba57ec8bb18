/*
 * Recreates Note objects from a Parcel through Note's public Parcel constructor; createFromParcel
 * and newArray forward to the typed readNote and newNoteArray helpers.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteCreator implements Parcelable.Creator {
    public Note readNote(Parcel parcel) {
        return new Note(parcel);
    }

    public Note[] newNoteArray(int size) {
        return new Note[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readNote(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newNoteArray(size);
    }
}
