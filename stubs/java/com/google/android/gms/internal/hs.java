/*
 * Stand-in for a play-services internal class (obfuscated; not served under this name): the
 * smallest Parcelable element that hm$b's list holds, one int.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class hs implements Parcelable {
    public static final Parcelable.Creator<hs> CREATOR = new Parcelable.Creator<hs>() {
        @Override
        public hs createFromParcel(Parcel in) {
            return new hs(in.readInt());
        }

        @Override
        public hs[] newArray(int size) {
            return new hs[size];
        }
    };

    public final int value;

    public hs(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(value);
    }
}
