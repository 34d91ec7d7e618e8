/*
 * Starts either the camera or the gallery picker from the host, each under its own result code, so
 * the result handler can tell the two apart.
 */
package core.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Listener cho dialog chon anh: 0 chup tu camera (ket qua vao imageUri), 1 chon tu gallery.
 */
final class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final MainActivity host;

    ImageSourceClickListener(MainActivity ctx) {
        host = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only index 0 picks the camera; any other opens the gallery. The camera writes to
        // host.imageUri, so that field must be set first.
        if (which == 0) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, host.imageUri);
            host.startActivityForResult(camera, 997);
        } else {
            Intent gallery = new Intent(Intent.ACTION_PICK);
            gallery.setType("image/*");
            host.startActivityForResult(gallery, 999);
        }
    }
}
