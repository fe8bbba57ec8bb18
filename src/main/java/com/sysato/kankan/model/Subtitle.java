/*
 * Holds one subtitle entry (an index, an enabled flag, a language and a url), parcelled in that
 * fixed order with the flag stored as a single byte.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Subtitle implements Parcelable, ParseResult {
    public static final Parcelable.Creator<Subtitle> CREATOR
        = new SubtitleCreator();

    public int index = -1;
    public boolean enabled = false;
    public String language = "";
    public String url = "";

    public Subtitle() {}

    Subtitle(Parcel in) {
        index = in.readInt();
        enabled = ParcelUtil.readBoolean(in);
        language = in.readString();
        url = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor's reads exactly.
        out.writeInt(index);
        ParcelUtil.writeBoolean(out, enabled);
        out.writeString(language);
        out.writeString(url);
    }
}
