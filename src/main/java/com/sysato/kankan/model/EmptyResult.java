/*
 * A BaseResponse that adds no fields. Parceling goes straight to the superclass, and CREATOR
 * returns an instance built by the Parcel constructor.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyResult extends BaseResponse {
    public static final Parcelable.Creator<EmptyResult> CREATOR = new Parcelable.Creator<EmptyResult>() {
        public EmptyResult createFromParcel(Parcel in) {
            return new EmptyResult(in);
        }
        public EmptyResult[] newArray(int size) {
            return new EmptyResult[size];
        }
    };

    public EmptyResult() {}

    EmptyResult(Parcel in) {
        super(in);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
