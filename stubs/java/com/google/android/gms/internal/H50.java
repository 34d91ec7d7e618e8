/*
 * Stand-in for a play-services internal class (obfuscated; not served under this name): the
 * Parcelable creator and writer of hm$b, its version, status and list of hs.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public class H50 implements Parcelable.Creator<hm$b> {

    static void L23(hm$b value, Parcel out, int flags) {
        out.writeInt(value.i29);
        out.writeParcelable(value.n83, flags);
        out.writeTypedList(value.F32);
    }

    @Override
    public hm$b createFromParcel(Parcel in) {
        int version = in.readInt();
        Status status = in.readParcelable(Status.class.getClassLoader());
        return new hm$b(version, status, in.createTypedArrayList(hs.CREATOR));
    }

    @Override
    public hm$b[] newArray(int size) {
        return new hm$b[size];
    }
}
