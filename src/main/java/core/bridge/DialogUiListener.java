package core.bridge;

import android.view.View;

/**
 * Listener cho Dialog UI - ap dung fullscreen cho cac dialog con.
 */
final class DialogUiListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity host;
    final View decorView;

    DialogUiListener(MainActivity ctx, View dv) {
        host = ctx;
        decorView = dv;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int visibility) {
        // Whatever visibility the system reports is ignored; the dialog always gets the host's
        // current uiVisibility back.
        decorView.setSystemUiVisibility(host.uiVisibility);
    }
}
