/*
 * Pairs a title with an array of AppInfo and is both a ParseResult and a Parcelable. The array
 * goes through ParcelUtil using AppInfo.CREATOR, after the title. isEmpty gives one check for both
 * a missing and a zero-length list.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppListResult implements Parcelable, ParseResult {
    public static final Parcelable.Creator<AppListResult> CREATOR = new Parcelable.Creator<AppListResult>() {
        public AppListResult createFromParcel(Parcel in) {
            return new AppListResult(in);
        }
        public AppListResult[] newArray(int size) {
            return new AppListResult[size];
        }
    };
    public String title;
    public AppInfo[] applications;

    public AppListResult() {}

    AppListResult(Parcel in) {
        title = in.readString();
        applications = ParcelUtil.readParcelableArray(in, AppInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        ParcelUtil.writeParcelableArray(out, applications, flags);
    }

    /**
     * Returns true when applications is null or has length 0, so callers need no separate null
     * check before testing the length.
     */
    public boolean isEmpty() {
        return applications == null || applications.length == 0;
    }
}
