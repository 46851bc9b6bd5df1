/*
 * Parcelable.Creator that rebuilds FileDescriptorInfo objects from a Parcel and allocates typed
 * FileDescriptorInfo arrays.
 */
package com.uc.base.process_launcher;

import android.os.Parcel;
import android.os.Parcelable;

final class FileDescriptorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FileDescriptorInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FileDescriptorInfo[size];
    }
}
