/*
 * Adds an array of NamedImage to the BaseResponse fields. The parcel holds the superclass part
 * first, then the array, which is written through ParcelUtil and rebuilt with NamedImage.CREATOR.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailExtraInfo extends BaseResponse {
    public static final Parcelable.Creator<DetailExtraInfo> CREATOR = new Parcelable.Creator<DetailExtraInfo>() {
        public DetailExtraInfo createFromParcel(Parcel in) {
            return new DetailExtraInfo(in);
        }
        public DetailExtraInfo[] newArray(int size) {
            return new DetailExtraInfo[size];
        }
    };
    public NamedImage[] images;

    public DetailExtraInfo() {}

    DetailExtraInfo(Parcel in) {
        super(in);
        // Pairs with the writeParcelableArray call in writeToParcel. It runs only after super has
        // consumed the superclass fields.
        images = ParcelUtil.readParcelableArray(in, NamedImage.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        ParcelUtil.writeParcelableArray(out, images, flags);
    }
}
