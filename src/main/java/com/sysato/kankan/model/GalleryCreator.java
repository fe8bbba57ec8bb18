/*
 * Recreates Gallery instances from a Parcel through Gallery's package-private constructor, with
 * the untyped Creator overrides forwarding to readGallery and newGalleryArray for typed results.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GalleryCreator implements Parcelable.Creator {
    public Gallery readGallery(Parcel parcel) {
        return new Gallery(parcel);
    }

    public Gallery[] newGalleryArray(int size) {
        return new Gallery[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readGallery(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newGalleryArray(size);
    }
}
