/*
 * An episode record with an id, title, cover, description, weight, source, URL and duration. In
 * the parcel the ints and strings mix, in the order int, string, string, string, int, string,
 * string, int. The Parcel constructor has to repeat exactly that sequence. A mismatch between two
 * reads of the same type would shift values into the wrong fields without raising an error.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeInfo implements Parcelable {
    public static final Parcelable.Creator<EpisodeInfo> CREATOR = new Parcelable.Creator<EpisodeInfo>() {
        public EpisodeInfo createFromParcel(Parcel in) {
            return new EpisodeInfo(in);
        }
        public EpisodeInfo[] newArray(int size) {
            return new EpisodeInfo[size];
        }
    };
    public int id;
    public String title;
    public String coverUrl;
    public String description;
    public int weight;
    public String source;
    public String url;
    public int duration;

    public EpisodeInfo() {}

    EpisodeInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        coverUrl = in.readString();
        description = in.readString();
        // weight sits between two groups of strings, so it must be read exactly here. Moving it
        // would misalign both source and url.
        weight = in.readInt();
        source = in.readString();
        url = in.readString();
        duration = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(coverUrl);
        out.writeString(description);
        out.writeInt(weight);
        out.writeString(source);
        out.writeString(url);
        out.writeInt(duration);
    }
}
