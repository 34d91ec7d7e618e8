/*
 * Starts the intent of the tapped crop app for result code 998, the same code ActivityLauncher
 * uses, so both paths return to one result branch.
 */
package core.bridge;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Listener cho danh sach app crop: mo app da chon, ket qua 998.
 */
final class CropAppClickListener implements DialogInterface.OnClickListener {
    final MainActivity host;
    final ArrayList<ShareTarget> targets;

    CropAppClickListener(MainActivity ctx, ArrayList<ShareTarget> list) {
        host = ctx;
        targets = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes targets directly, so the list order has to match the dialog's item order.
        host.startActivityForResult(targets.get(which).intent, 998);
    }
}
