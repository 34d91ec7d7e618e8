/*
 * Stand-in for a third-party crop library (obfuscated; nothing is served under this name). It
 * builds a crop request and starts a crop screen for result 6709; the screen returns the cropped
 * image at the Uri in the "output" extra.
 */
package com.sigma.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class q34 {
    private final Intent intent;

    private q34(Uri in, Uri out) {
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("output", out);
    }

    /** A crop request for the image at in, written to out. */
    public static q34 l49(Uri in, Uri out) {
        return new q34(in, out);
    }

    /** Square aspect. */
    public q34 l40() {
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        return this;
    }

    /** At most 200 px each way. */
    public q34 U78() {
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        return this;
    }

    /** Starts the crop screen for result 6709. */
    public void C92(Activity activity) {
        activity.startActivityForResult(intent, 6709);
    }
}
