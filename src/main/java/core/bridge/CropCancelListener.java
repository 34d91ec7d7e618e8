/*
 * Cancelling the crop-app dialog deletes the file at imageUri's path and clears that field.
 */
package core.bridge;

import android.content.DialogInterface;

import java.io.File;

/**
 * Khi huy chon app crop: xoa ban copy anh da chon va bo imageUri.
 */
final class CropCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity host;

    CropCancelListener(MainActivity ctx) {
        host = ctx;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The null check makes a repeated cancel do nothing.
        if (host.imageUri != null) {
            new File(host.imageUri.getPath()).delete();
            host.imageUri = null;
        }
    }
}
