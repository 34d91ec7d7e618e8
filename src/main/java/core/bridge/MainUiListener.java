package core.bridge;

import android.view.View;

/**
 * Listener cho Main UI - ap dung fullscreen khi UI visibility thay doi.
 */
final class MainUiListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity host;
    final View decorView;

    MainUiListener(MainActivity ctx, View dv) {
        host = ctx;
        decorView = dv;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int visibility) {
        // Any system change to UI visibility is overridden by host.uiVisibility, whatever value
        // was reported.
        decorView.setSystemUiVisibility(host.uiVisibility);
    }
}
