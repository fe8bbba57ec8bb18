/*
 * An episode entry with a playable flag. The flag is parceled through the paired ParcelUtil
 * boolean helpers after the id and two strings.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeInfoItem implements Parcelable {
    public static final Parcelable.Creator<EpisodeInfoItem> CREATOR = new TagCreator();
    public int episodeId;
    public String title;
    public String description;
    public boolean canPlay;

    public EpisodeInfoItem() {}

    EpisodeInfoItem(Parcel in) {
        episodeId = in.readInt();
        title = in.readString();
        description = in.readString();
        // Has to use ParcelUtil.readBoolean, so it pairs with ParcelUtil.writeBoolean in
        // writeToParcel.
        canPlay = ParcelUtil.readBoolean(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(episodeId);
        out.writeString(title);
        out.writeString(description);
        ParcelUtil.writeBoolean(out, canPlay);
    }
}
