/*
 * Checks that two parcelable classes survive a round trip: each value is written into a Parcel,
 * read back through the class's creator field, and compared field by field. The second case also
 * carries a Status and a two-item list.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets the creator read from the first written byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void bothRoundTripThroughTheirCreators() {
        hm$a a = hm$a.x59.createFromParcel(written(new hm$a(3, new Account("ann", "com.example"))));
        assertEquals(3, a.N44);
        assertEquals(new Account("ann", "com.example"), a.M79);

        hm$b b = hm$b.I14.createFromParcel(written(
                new hm$b(2, new Status(7, "busy"), Arrays.asList(new hs(5), new hs(9)))));
        assertEquals(2, b.i29);
        assertEquals(new Status(7, "busy"), b.n83);
        assertEquals(2, b.F32.size());
        assertEquals(9, b.F32.get(1).value);
    }
}
