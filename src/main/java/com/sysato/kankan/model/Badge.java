/*
 * Summarises a video: an id, type, title, image, three int counts and a float average score.
 * writeToParcel and the Parcel constructor use the same sequence, which ends with the float.
 * CREATOR is a BadgeCreator, and FeedItem2 passes that CREATOR to ParcelUtil when it reads its
 * video field.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Badge implements Parcelable {
    public static final Parcelable.Creator<Badge> CREATOR = new BadgeCreator();
    public int id;
    public String type;
    public String title;
    public String image;
    public int playCount;
    public int episodesCount;
    public int duration;
    public float avgScore;

    public Badge() {}

    Badge(Parcel in) {
        id = in.readInt();
        type = in.readString();
        title = in.readString();
        image = in.readString();
        playCount = in.readInt();
        episodesCount = in.readInt();
        duration = in.readInt();
        // Must be readFloat, to match writeFloat; reading this slot as an int would misinterpret
        // the bytes.
        avgScore = in.readFloat();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(type);
        out.writeString(title);
        out.writeString(image);
        out.writeInt(playCount);
        out.writeInt(episodesCount);
        out.writeInt(duration);
        out.writeFloat(avgScore);
    }
}
