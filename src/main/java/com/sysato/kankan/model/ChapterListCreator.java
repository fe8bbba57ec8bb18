/*
 * Recreates ChapterList instances from a Parcel by calling its package-private Parcel constructor;
 * the raw Creator overrides delegate to typed helpers for single objects and arrays.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChapterListCreator implements Parcelable.Creator {
    public ChapterList readChapterList(Parcel parcel) {
        return new ChapterList(parcel);
    }

    public ChapterList[] newChapterListArray(int size) {
        return new ChapterList[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readChapterList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newChapterListArray(size);
    }
}
