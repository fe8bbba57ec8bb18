/*
 * A feed entry with a long id, several strings and a nested Badge called video. The Badge is
 * parceled through ParcelUtil between createdAt and title, and the Parcel constructor keeps that
 * same position.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedItem2 implements Parcelable {
    public static final Parcelable.Creator<FeedItem2> CREATOR = new RowCreator();
    public long id;
    public String content;
    public String url;
    /**
     * Unlike FeedItem's long createdAt, this one is a String and is parceled with writeString.
     */
    public String createdAt;
    public Badge video;
    public String title;
    public String imageUrl;
    public String clickUrl;

    public FeedItem2() {}

    FeedItem2(Parcel in) {
        id = in.readLong();
        content = in.readString();
        url = in.readString();
        createdAt = in.readString();
        // The nested Badge sits in the middle of the parcel, so it has to be read before title,
        // imageUrl and clickUrl.
        video = ParcelUtil.readParcelable(in, Badge.CREATOR);
        title = in.readString();
        imageUrl = in.readString();
        clickUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(content);
        out.writeString(url);
        out.writeString(createdAt);
        ParcelUtil.writeParcelable(out, video, flags);
        out.writeString(title);
        out.writeString(imageUrl);
        out.writeString(clickUrl);
    }
}
