/*
 * Extends BaseResponse with an access token and parcels it after the base fields. The parcel
 * constructor calls super(in) first, so reading follows the write order: super.writeToParcel, then
 * accessToken.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginModel extends BaseResponse {
    public static final Parcelable.Creator<LoginModel> CREATOR = new Parcelable.Creator<LoginModel>() {
        public LoginModel createFromParcel(Parcel in) {
            return new LoginModel(in);
        }
        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };
    public String accessToken;

    public LoginModel() {}

    LoginModel(Parcel in) {
        super(in);
        accessToken = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(accessToken);
    }
}
