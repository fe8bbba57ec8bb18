/*
 * A page of FeedItem entries, parceled after the BaseResponse fields. The array goes through
 * ParcelUtil and is rebuilt with FeedItem.CREATOR, which in turn reads each item's nested objects.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedPage extends BaseResponse {
    public static final Parcelable.Creator<FeedPage> CREATOR = new Parcelable.Creator<FeedPage>() {
        public FeedPage createFromParcel(Parcel in) {
            return new FeedPage(in);
        }
        public FeedPage[] newArray(int size) {
            return new FeedPage[size];
        }
    };
    public FeedItem[] items;

    public FeedPage() {}

    FeedPage(Parcel in) {
        super(in);
        // Must come after super(in), because the superclass fields come first in the parcel.
        items = ParcelUtil.readParcelableArray(in, FeedItem.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        ParcelUtil.writeParcelableArray(out, items, flags);
    }
}
