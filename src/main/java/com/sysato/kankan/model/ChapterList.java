/*
 * Wraps an array of AppInfo2 items and parcels it through ParcelUtil as a length-prefixed array,
 * so a null array round-trips as null.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ChapterList implements Parcelable, ParseResult, Serializable {
    public static final Parcelable.Creator<ChapterList> CREATOR = new ChapterListCreator();
    private AppInfo2[] items;

    public ChapterList() {
        items = null;
    }

    ChapterList(Parcel in) {
        // Reads the count, then that many AppInfo2 bodies; a negative count leaves items null.
        items = ParcelUtil.readParcelableArray(in, AppInfo2.CREATOR);
    }

    public void setItems(AppInfo2[] items) {
        this.items = items;
    }

    public AppInfo2[] getItems() {
        return items;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelableArray(out, items, flags);
    }
}
