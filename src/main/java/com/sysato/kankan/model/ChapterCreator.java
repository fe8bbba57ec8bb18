/*
 * Rebuilds AppInfo2 objects from a Parcel; the untyped createFromParcel and newArray overrides
 * forward to typed helpers that construct an AppInfo2 or allocate an AppInfo2 array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChapterCreator implements Parcelable.Creator {
    public AppInfo2 readChapter(Parcel parcel) {
        return new AppInfo2(parcel);
    }

    public AppInfo2[] newChapterArray(int size) {
        return new AppInfo2[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readChapter(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newChapterArray(size);
    }
}
