/*
 * Carries a feed answer: BaseResponse fields plus two CategoryInfo2 arrays, one CategoryItem and a
 * total count. It moves through an Android Parcel. The parcel constructor reads the base fields
 * first and then its own, in the same order writeToParcel writes them, so the two methods must
 * change together.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedResult extends BaseResponse {
    public static final Parcelable.Creator<FeedResult> CREATOR = new Parcelable.Creator<FeedResult>() {
        public FeedResult createFromParcel(Parcel in) {
            return new FeedResult(in);
        }
        public FeedResult[] newArray(int size) {
            return new FeedResult[size];
        }
    };
    public CategoryInfo2[] items;
    public CategoryInfo2[] related;
    public CategoryItem people;
    public int totalCount;

    public FeedResult() {}

    /**
     * Called by CREATOR. super(in) must run first because writeToParcel calls super.writeToParcel
     * before it writes items.
     */
    FeedResult(Parcel in) {
        super(in);
        items = ParcelUtil.readParcelableArray(in, CategoryInfo2.CREATOR);
        related = ParcelUtil.readParcelableArray(in, CategoryInfo2.CREATOR);
        people = ParcelUtil.readParcelable(in, CategoryItem.CREATOR);
        totalCount = in.readInt();
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        ParcelUtil.writeParcelableArray(out, items, flags);
        ParcelUtil.writeParcelableArray(out, related, flags);
        ParcelUtil.writeParcelable(out, people, flags);
        out.writeInt(totalCount);
    }
}
