/*
 * A named, typed group of RecommendUser items, parceled after the BaseResponse fields. The array
 * is read with RecommendUser.CREATOR, and this read pairs with the write at the end of
 * writeToParcel.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Clip extends BaseResponse {
    public static final Parcelable.Creator<Clip> CREATOR = new ClipCreator();
    public int id;
    public String name;
    public String type;
    public RecommendUser[] items;

    public Clip() {}

    Clip(Parcel in) {
        // The superclass fields come first in the parcel, so this call must come before reading
        // id.
        super(in);
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        items = ParcelUtil.readParcelableArray(in, RecommendUser.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(id);
        out.writeString(name);
        out.writeString(type);
        ParcelUtil.writeParcelableArray(out, items, flags);
    }
}
