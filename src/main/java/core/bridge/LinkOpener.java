/*
 * Relies on startActivity throwing ActivityNotFoundException when no activity resolves the first
 * link; only that start is inside the try, and the fallback uses the same ACTION_VIEW form.
 */
package core.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the app that takes it; when no app does, opens the fallback link instead.
 */
final class LinkOpener {

    static void open(String link, String fallback) {
        try {
            MainActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            MainActivity.instance.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }
}
