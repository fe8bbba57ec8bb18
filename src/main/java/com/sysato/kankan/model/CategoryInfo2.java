package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A display card with a title, an image, two URLs and two typed text lines. Each line is an int
 * type followed by a string value. Eight fields go through the Parcel in a fixed order, and the
 * Parcel constructor reads them back in that order.
 */
public class CategoryInfo2 implements Parcelable {
    public static final Parcelable.Creator<CategoryInfo2> CREATOR = new Parcelable.Creator<CategoryInfo2>() {
        public CategoryInfo2 createFromParcel(Parcel in) {
            return new CategoryInfo2(in);
        }
        public CategoryInfo2[] newArray(int size) {
            return new CategoryInfo2[size];
        }
    };
    public String title;
    public String imageUrl;
    public String url;
    public String playUrl;
    /**
     * Each line is stored as a pair, the type before its value. The parcel keeps that pairing, so
     * line1's type and value are read together, then line2's.
     */
    public int line1Type;
    public String line1Value;
    public int line2Type;
    public String line2Value;

    public CategoryInfo2() {}

    CategoryInfo2(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        playUrl = in.readString();
        // Switches from strings to an int here. The reads must follow writeToParcel exactly,
        // because values of the two types alternate from this point on.
        line1Type = in.readInt();
        line1Value = in.readString();
        line2Type = in.readInt();
        line2Value = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(imageUrl);
        out.writeString(url);
        out.writeString(playUrl);
        out.writeInt(line1Type);
        out.writeString(line1Value);
        out.writeInt(line2Type);
        out.writeString(line2Value);
    }
}
