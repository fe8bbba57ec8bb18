/*
 * A BaseResponse with no fields of its own. Both the Parcel constructor and writeToParcel only
 * delegate to the superclass, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyResponse extends BaseResponse {
    public static final Parcelable.Creator<EmptyResponse> CREATOR = new Parcelable.Creator<EmptyResponse>() {
        public EmptyResponse createFromParcel(Parcel in) {
            return new EmptyResponse(in);
        }
        public EmptyResponse[] newArray(int size) {
            return new EmptyResponse[size];
        }
    };

    public EmptyResponse() {}

    EmptyResponse(Parcel in) {
        super(in);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
