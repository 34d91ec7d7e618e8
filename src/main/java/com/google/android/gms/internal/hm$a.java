/*
 * Parcelable value holding a version number and an Account, serialized by passing itself to the
 * static helper J71.H26.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class hm$a implements SafeParcelable {
    public static final J71 x59 = new J71();
    final int N44;
    public final Account M79;

    /**
     * Chains through the private byte constructor to version 1 with a null account, leaving M79
     * null.
     */
    public hm$a() {
        this((byte) 0);
    }

    private hm$a(byte b) {
        this(1, null);
    }

    hm$a(int i, Account account) {
        this.N44 = i;
        this.M79 = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        J71.H26(this, out, flags);
    }
}
