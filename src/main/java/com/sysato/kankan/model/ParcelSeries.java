/*
 * Parcelable record that mixes strings, a boolean, an int and a float, parceled field by field in
 * declaration order. The boolean goes through ParcelUtil's writeBoolean and readBoolean pair, so
 * both sides must use that pair at the same position for the later fields to line up.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelSeries implements Parcelable {
    public static final Parcelable.Creator<ParcelSeries> CREATOR = new ParcelSeriesCreator();
    public String siteType;
    public String logo;
    public String displayName;
    public boolean downloadable;
    public String webAddress;
    public String siteUrl;
    public int playMode;
    public float wst;
    public String scriptUrl;

    public ParcelSeries() {}

    ParcelSeries(Parcel in) {
        siteType = in.readString();
        logo = in.readString();
        displayName = in.readString();
        // Must stay paired with ParcelUtil.writeBoolean in writeToParcel, at this same position
        // between displayName and webAddress.
        downloadable = ParcelUtil.readBoolean(in);
        webAddress = in.readString();
        siteUrl = in.readString();
        playMode = in.readInt();
        wst = in.readFloat();
        scriptUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(siteType);
        out.writeString(logo);
        out.writeString(displayName);
        ParcelUtil.writeBoolean(out, downloadable);
        out.writeString(webAddress);
        out.writeString(siteUrl);
        out.writeInt(playMode);
        out.writeFloat(wst);
        out.writeString(scriptUrl);
    }
}
