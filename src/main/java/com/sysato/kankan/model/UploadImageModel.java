/*
 * Extends BaseResponse with an imageUrl string, parceled after the base fields. The parcel
 * constructor must call super(in) before it reads imageUrl, because writeToParcel calls
 * super.writeToParcel before it writes it.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImageModel extends BaseResponse {
    public static final Parcelable.Creator<UploadImageModel> CREATOR = new Parcelable.Creator<UploadImageModel>() {
        public UploadImageModel createFromParcel(Parcel in) {
            return new UploadImageModel(in);
        }
        public UploadImageModel[] newArray(int size) {
            return new UploadImageModel[size];
        }
    };
    public String imageUrl;

    public UploadImageModel() {}

    UploadImageModel(Parcel in) {
        super(in);
        imageUrl = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(imageUrl);
    }
}
