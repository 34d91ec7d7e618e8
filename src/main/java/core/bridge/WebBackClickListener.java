package core.bridge;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

/**
 * Listener cho nut Back tren WebView Dialog.
 * Neu WebView co lich su back thi quay lai, neu khong thi an dialog.
 */
final class WebBackClickListener implements View.OnClickListener {
    final Dialog dialog;
    final WebView webView;

    WebBackClickListener(WebView wv, Dialog dlg) {
        webView = wv;
        dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        // Walks back through page history first; only when none remains is the dialog hidden
        // rather than dismissed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            dialog.hide();
        }
    }
}
