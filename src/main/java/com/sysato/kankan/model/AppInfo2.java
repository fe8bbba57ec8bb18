/*
 * Holds an image, a link, a size and two positions, one for portrait and one for landscape. It is
 * both Parcelable and Serializable, so it can go through a Parcel or through Java serialization.
 * The Parcel form is two strings followed by six ints, and the constructor reads them back in that
 * order. Callers fill the fields through the setters; the only getter is getUrl.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Serializable lets this class go through Java serialization as well as a Parcel. Its own fields
 * are strings and ints, which serialize directly.
 */
public class AppInfo2 implements Parcelable, Serializable {
    public static final Parcelable.Creator<AppInfo2> CREATOR = new ChapterCreator();
    public String image;
    public String url;
    public int width;
    public int height;
    /**
     * The portrait and landscape pairs are separate, so each orientation keeps its own x and y.
     */
    public int xPortrait;
    public int yPortrait;
    public int xLandscape;
    public int yLandscape;

    public AppInfo2() {}

    AppInfo2(Parcel in) {
        image = in.readString();
        url = in.readString();
        // The ints must follow the two strings in this exact order: width, height, portrait x and
        // y, then landscape x and y.
        width = in.readInt();
        height = in.readInt();
        xPortrait = in.readInt();
        yPortrait = in.readInt();
        xLandscape = in.readInt();
        yLandscape = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(image);
        out.writeString(url);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(xPortrait);
        out.writeInt(yPortrait);
        out.writeInt(xLandscape);
        out.writeInt(yLandscape);
    }

    public void setImage(String image) {
        this.image = image;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public void setXPortrait(int x) {
        this.xPortrait = x;
    }
    public void setYPortrait(int y) {
        this.yPortrait = y;
    }
    public void setXLandscape(int x) {
        this.xLandscape = x;
    }
    public void setYLandscape(int y) {
        this.yLandscape = y;
    }
}
