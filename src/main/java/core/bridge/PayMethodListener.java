/*
 * One object is both the click and the dismiss listener of the same popup, so it knows which
 * window to take out of host.popupWindows.
 */
package core.bridge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Listener cho popup chon cach thanh toan: gui index da chon xuong native (5), bo popup khoi
 * popupWindows khi dong.
 */
final class PayMethodListener implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {
    final MainActivity host;
    final PopupWindow popup;

    PayMethodListener(MainActivity ctx, PopupWindow window) {
        host = ctx;
        popup = window;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the second row sends "1"; the dismiss that follows fires onDismiss,
        // which removes the popup from the list.
        PlatformBridge.putMessage(5, String.valueOf(position));
        popup.dismiss();
    }

    @Override
    public final void onDismiss() {
        host.popupWindows.remove(popup);
    }
}
