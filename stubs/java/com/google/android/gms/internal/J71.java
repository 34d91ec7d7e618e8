/*
 * Stand-in for a play-services internal class (obfuscated; not served under this name): the
 * Parcelable creator and writer of hm$a, its version and then its account.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public class J71 implements Parcelable.Creator<hm$a> {

    static void H26(hm$a value, Parcel out, int flags) {
        out.writeInt(value.N44);
        out.writeParcelable(value.M79, flags);
    }

    @Override
    public hm$a createFromParcel(Parcel in) {
        int version = in.readInt();
        Account account = in.readParcelable(Account.class.getClassLoader());
        return new hm$a(version, account);
    }

    @Override
    public hm$a[] newArray(int size) {
        return new hm$a[size];
    }
}
