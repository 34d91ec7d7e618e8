/*
 * Points the prepared crop intent at the first resolved activity, by its package and class name,
 * and starts it for result 998 from the host activity when run.
 */
package core.bridge;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Starts the crop intent in the single crop app found, for result 998.
 */
final class ActivityLauncher implements Runnable {
    final MainActivity host;
    final Intent intent;
    final List<ResolveInfo> resolvers;

    ActivityLauncher(MainActivity ctx, Intent cropIntent, List<ResolveInfo> list) {
        host = ctx;
        intent = cropIntent;
        resolvers = list;
    }

    @Override
    public final void run() {
        // The list must hold at least one entry, since get(0) on an empty list throws.
        ResolveInfo resolver = resolvers.get(0);
        intent.setComponent(new ComponentName(resolver.activityInfo.packageName,
                resolver.activityInfo.name));
        host.startActivityForResult(intent, 998);
    }
}
