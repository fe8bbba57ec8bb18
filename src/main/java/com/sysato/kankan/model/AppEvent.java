/*
 * Wraps a string array on top of the BaseResponse fields. CREATOR rebuilds it through the Parcel
 * constructor, which reads the superclass part first and then the array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppEvent extends BaseResponse {
    public static final Parcelable.Creator<AppEvent> CREATOR = new Parcelable.Creator<AppEvent>() {
        public AppEvent createFromParcel(Parcel in) {
            return new AppEvent(in);
        }
        public AppEvent[] newArray(int size) {
            return new AppEvent[size];
        }
    };
    public String[] values;

    public AppEvent() {}

    AppEvent(Parcel in) {
        super(in);
        // createStringArray pairs with writeStringArray; a null array written by writeToParcel
        // comes back as null, not as an empty array.
        values = in.createStringArray();
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(values);
    }
}
