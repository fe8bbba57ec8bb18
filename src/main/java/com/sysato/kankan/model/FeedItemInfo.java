/*
 * Content details for a FeedItem: an image, a title, two text lines, a score, a string of
 * operation data, a level, a count, a detail, a rate text and an order. The eleven fields are
 * parceled in a fixed mixed sequence of strings and ints, and FeedItem rebuilds this object
 * through CREATOR. The Parcel constructor must read in writeToParcel's exact order. A single
 * misplaced read would shift values between fields of the same type without raising an error.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedItemInfo implements Parcelable {
    public static final Parcelable.Creator<FeedItemInfo> CREATOR = new Parcelable.Creator<FeedItemInfo>() {
        public FeedItemInfo createFromParcel(Parcel in) {
            return new FeedItemInfo(in);
        }
        public FeedItemInfo[] newArray(int size) {
            return new FeedItemInfo[size];
        }
    };
    public String image;
    public String title;
    public String line1;
    public String line2;
    public int score;
    public String starPkOperation;
    public int level;
    public int count;
    public String detail;
    public String rateText;
    public int order;

    public FeedItemInfo() {}

    FeedItemInfo(Parcel in) {
        image = in.readString();
        title = in.readString();
        line1 = in.readString();
        line2 = in.readString();
        // score is the first int after four strings. From here, strings and ints alternate in
        // runs, so every read below depends on this position.
        score = in.readInt();
        starPkOperation = in.readString();
        level = in.readInt();
        count = in.readInt();
        detail = in.readString();
        rateText = in.readString();
        // order is the last value written, so it is the last one read.
        order = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(image);
        out.writeString(title);
        out.writeString(line1);
        out.writeString(line2);
        out.writeInt(score);
        out.writeString(starPkOperation);
        out.writeInt(level);
        out.writeInt(count);
        out.writeString(detail);
        out.writeString(rateText);
        out.writeInt(order);
    }
}
