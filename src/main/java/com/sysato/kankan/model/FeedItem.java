/*
 * A feed entry with scalar fields plus two nested Parcelables: a FeedItemInfo content object and a
 * VideoItem stored as user. Both go through ParcelUtil after the strings, and each is rebuilt with
 * its own CREATOR. The read order in the Parcel constructor has to match writeToParcel, so the
 * nested reads stay last, content object first.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedItem implements Parcelable {
    public static final Parcelable.Creator<FeedItem> CREATOR = new StickerCreator();
    public int id;
    public int type;
    public String url;
    public long createdAt;
    public String title;
    public String subtitle;
    public String contentText;
    public FeedItemInfo contentObject;
    public VideoItem user;

    public FeedItem() {}

    FeedItem(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        url = in.readString();
        // createdAt is a long here, so it is read with readLong to match writeLong.
        createdAt = in.readLong();
        title = in.readString();
        subtitle = in.readString();
        contentText = in.readString();
        // These two reads must stay in this order, because they pair with the two writeParcelable
        // calls at the end of writeToParcel.
        contentObject = ParcelUtil.readParcelable(in, FeedItemInfo.CREATOR);
        user = ParcelUtil.readParcelable(in, VideoItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(type);
        out.writeString(url);
        out.writeLong(createdAt);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(contentText);
        ParcelUtil.writeParcelable(out, contentObject, flags);
        ParcelUtil.writeParcelable(out, user, flags);
    }
}
