/*
 * Test helpers that play host and native at once. Every call that changes state idles the main
 * looper afterwards, so that replies posted there are already in NativeHelper.received, a static
 * list of "code text" lines, when a test reads it.
 */
package core.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import core.global.util.NativeHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as its host and the native game do: starts MainActivity, sends commands through
 * the command entry, reads what native received.
 */
final class Host {

    static ActivityController<MainActivity> start(Intent launch) {
        // Clearing before the build means received sees only this start's lines.
        NativeHelper.received.clear();
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static MainActivity start() {
        return start(new Intent()).get();
    }

    static void command(int code, String first, String second, String third) {
        PlatformBridge.onNativeCommand(code, first, second, third);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last text native received under code, or null. */
    static String received(int code) {
        String found = null;
        synchronized (NativeHelper.received) {
            for (String line : NativeHelper.received) {
                // The trailing space keeps code 1 from matching "12 ..."; the last match wins, so
                // after two replies the newer one is returned.
                if (line.startsWith(code + " ")) {
                    found = line.substring(line.indexOf(' ') + 1);
                }
            }
        }
        return found;
    }
}
