/*
 * Parcelable review record: an int id, author icon and name, update time, an int rating, title and
 * summary. Its CREATOR builds instances through the parcel constructor, which reads in the order
 * writeToParcel writes. The two ints sit at fixed positions among five strings. VideoInfo parcels
 * arrays of these as doubanReviews.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewInfo implements Parcelable {
    public static final Parcelable.Creator<ReviewInfo> CREATOR = new Parcelable.Creator<ReviewInfo>() {
        public ReviewInfo createFromParcel(Parcel in) {
            return new ReviewInfo(in);
        }
        public ReviewInfo[] newArray(int size) {
            return new ReviewInfo[size];
        }
    };
    public int id;
    public String authorIcon;
    public String authorName;
    public String updateAt;
    public int rating;
    public String title;
    public String summary;

    public ReviewInfo() {}

    ReviewInfo(Parcel in) {
        id = in.readInt();
        authorIcon = in.readString();
        authorName = in.readString();
        updateAt = in.readString();
        rating = in.readInt();
        title = in.readString();
        summary = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(authorIcon);
        out.writeString(authorName);
        out.writeString(updateAt);
        out.writeInt(rating);
        out.writeString(title);
        out.writeString(summary);
    }
}
