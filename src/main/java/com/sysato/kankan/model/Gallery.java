/*
 * Wraps an array of FilterItem images and parcels it with ParcelUtil as a length-prefixed array,
 * so a null images field round-trips as null.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable, ParseResult {
    public static final Parcelable.Creator<Gallery> CREATOR
            = new GalleryCreator();

    public FilterItem[] images = null;

    public Gallery() {}

    Gallery(Parcel in) {
        images = ParcelUtil.readParcelableArray(
                in, FilterItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Must stay symmetric with the Parcel constructor.
        ParcelUtil.writeParcelableArray(out, images, flags);
    }
}
