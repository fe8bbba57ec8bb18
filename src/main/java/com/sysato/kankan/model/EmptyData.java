/*
 * A BaseResponse with no fields of its own, so its parcel holds only the superclass part.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyData extends BaseResponse {
    public static final Parcelable.Creator<EmptyData> CREATOR = new LinkCreator();

    public EmptyData() {}

    EmptyData(Parcel in) {
        super(in);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
