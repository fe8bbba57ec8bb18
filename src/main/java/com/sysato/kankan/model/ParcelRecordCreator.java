/*
 * Despite its name, this creator builds ActorInfo objects. The raw Creator overrides forward to
 * typed helpers that call ActorInfo's Parcel constructor or allocate an ActorInfo array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelRecordCreator implements Parcelable.Creator {
    public ActorInfo createRecord(Parcel parcel) {
        return new ActorInfo(parcel);
    }

    public ActorInfo[] newRecordArray(int size) {
        return new ActorInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRecordArray(size);
    }
}
