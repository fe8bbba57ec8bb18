/*
 * Parcelable recommendation entry with text fields, a gender int, two nested Comment lines and a
 * VIP flag. The nested comments go through ParcelUtil with Comment.CREATOR, and the flag goes
 * through ParcelUtil's boolean pair. writeToParcel and the parcel constructor must keep line1
 * before line2 and isVip last.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendUser implements Parcelable {
    public static final Parcelable.Creator<RecommendUser> CREATOR = new PhotoCreator();
    public String title;
    public String image;
    public String detailUrl;
    public int gender;
    public String playUrl;
    public Comment line1;
    public Comment line2;
    public boolean isVip;

    public RecommendUser() {}

    RecommendUser(Parcel in) {
        title = in.readString();
        image = in.readString();
        detailUrl = in.readString();
        gender = in.readInt();
        playUrl = in.readString();
        // line1 and line2 share one type, so swapping these two reads would not fail; it would
        // exchange the two lines.
        line1 = ParcelUtil.readParcelable(in, Comment.CREATOR);
        line2 = ParcelUtil.readParcelable(in, Comment.CREATOR);
        isVip = ParcelUtil.readBoolean(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(image);
        out.writeString(detailUrl);
        out.writeInt(gender);
        out.writeString(playUrl);
        ParcelUtil.writeParcelable(out, line1, flags);
        ParcelUtil.writeParcelable(out, line2, flags);
        ParcelUtil.writeBoolean(out, isVip);
    }
}
