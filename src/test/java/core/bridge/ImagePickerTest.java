/*
 * Robolectric tests of picking an image. Command 8 opens a dialog whose item 0 starts the camera
 * (request 997) and item 1 the gallery (999). The image is placed at app.imageUri, a crop screen
 * (6709) is started on it, and the saved crop's path goes to native under code 8. The helpers
 * follow that path: choose, answer, crop, answer. A provider registered under the media authority
 * answers the scanner's call.
 */
package core.bridge;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImagePickerTest.RealMedia.class)
public class ImagePickerTest {
    MainActivity app;
    /**
     * A content Uri that the tests register streams for, so the content resolver can open it.
     */
    final Uri picked = Uri.parse("content://media/external/images/media/1");

    @Before
    public void setUp() {
        app = Host.start();
        Robolectric.setupContentProvider(MediaScanner.class, "media");
    }

    // Robolectric's own MediaStore getBitmap returns a bitmap for any Uri; this runs the real one
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {}

    // The media scanner that a file:// camera output goes through below target SDK 30
    static class MediaScanner extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public Bundle call(String m, String a, Bundle e) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
            return out;
        }
    }

    /**
     * Fails unless clicking this item in the latest dialog starts an activity for result with this
     * request code.
     */
    IntentForResult choose(int item, int request) {
        Host.command(8, "", "", "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        return started;
    }

    /**
     * Always sends RESULT_OK; data may be null, as the camera tests pass it.
     */
    void answer(IntentForResult started, Intent data) {
        shadowOf(app).receiveResult(started.intent, RESULT_OK, data);
    }

    /**
     * The crop must work on app.imageUri, so the picked or captured image has to be there before
     * the crop starts.
     */
    IntentForResult crop() {
        IntentForResult crop = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        assertEquals(app.imageUri, crop.intent.getData());
        return crop;
    }

    /**
     * An 8 by 8 JPEG that decodes, for the paths where the app has to read the image back.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void galleryImageIsCroppedAndSavedPathReachesNative() throws Exception {
        IntentForResult pick = choose(1, 999);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        byte[] image = jpeg();
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        answer(pick, new Intent().setData(picked));
        // The picked bytes must be copied unchanged to the file behind app.imageUri.
        assertArrayEquals(image, Files.readAllBytes(new File(app.imageUri.getPath()).toPath()));

        IntentForResult crop = crop();
        Uri out = crop.intent.getParcelableExtra("output");
        // The test writes the crop's output file itself, as the crop screen would, before
        // answering.
        Files.write(new File(out.getPath()).toPath(), image);
        answer(crop, new Intent().putExtra("output", out));
        File saved = new File(Host.received(8));
        assertTrue(saved.isFile() && saved.length() > 0);
    }

    @Test
    public void pipeBackedPickIsCopiedAndCropped() {
        IntentForResult pick = choose(1, 999);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()) {
            // available() reports 0 while data remains, as a pipe does; the copy must still read
            // the whole stream and reach the crop.
            public int available() { return 0; }
        });
        answer(pick, new Intent().setData(picked));
        crop();
    }

    @Test
    public void cameraPhotoGoesToCrop() {
        IntentForResult camera = choose(0, 997);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(app.imageUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes to EXTRA_OUTPUT, so its result carries no data, and the crop still has
        // to start.
        answer(camera, null);
        crop();
    }

    @Test
    public void emptyPickToastsAndStartsNoCrop() {
        IntentForResult pick = choose(1, 999);
        // A stream with no bytes must end in a toast and no crop.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[0]));
        answer(pick, new Intent().setData(picked));
        assertEquals("Cannot download image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void undecodableCropSendsNothing() {
        answer(choose(0, 997), null);
        // The crop output names a file that was never written, so nothing decodes and nothing
        // reaches native.
        answer(crop(), new Intent().putExtra("output", Uri.fromFile(new File(app.getCacheDir(), "none"))));
        assertNull(Host.received(8));
    }

    @Test
    public void legacyCropWithoutBitmapSendsNothingAndLeavesNoFile() {
        // Calls onActivityResult directly with 998 and no bitmap extra; there must be no reply,
        // and no .jpg may be left in external storage.
        shadowOf(app).callOnActivityResult(998, RESULT_OK, new Intent().putExtra("other", 1));
        assertNull(Host.received(8));
        assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith(".jpg")).length);
    }
}
