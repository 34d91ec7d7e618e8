/*
 * Parcelable result pairing a Status with a list of hs entries plus a version number, written out
 * by the static helper H50.L23.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hm$b implements SafeParcelable {
    public static final H50 I14 = new H50();
    final int i29;
    public Status n83;
    public List<hs> F32;

    /**
     * Sets only the version to 1, so n83 and F32 stay null until a caller assigns them directly.
     */
    public hm$b() {
        this.i29 = 1;
    }

    hm$b(int i, Status status, List<hs> list) {
        this.i29 = i;
        this.n83 = status;
        this.F32 = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        H50.L23(this, out, flags);
    }
}
