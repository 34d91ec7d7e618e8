/*
 * Robolectric tests of MainActivity's startup and window behaviour, read from the lines native
 * receives and from window state. Host.start clears native's list each time but leaves the app's
 * files, preferences and settings, so the device-id test chains three starts on state the earlier
 * ones left behind.
 */
package core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import core.global.util.NativeHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The whole visibility value that fullscreen must set; it is compared as one number, not bit
     * by bit.
     */
    private static final int FULLSCREEN_UI = 5894;

    @Test
    public void startSendsPlatformInfoAndKeepsTheDeviceId() {
        MainActivity act = Host.start();
        List<String> codes = new ArrayList<String>();
        for (String line : NativeHelper.received) {
            codes.add(line.split(" ")[0]);
        }
        // The exact order of the startup lines; a new or reordered message breaks this.
        assertEquals(List.of("3", "0", "4", "2", "1", "20"), codes);
        String id = Host.received(0);
        assertEquals(Md5Util.md5(MainActivity.getAndroidId()), id);
        assertEquals(act.getPackageName(), Host.received(2));
        // With no launch params, code 1 still gets an empty line at start.
        assertEquals("", Host.received(1));

        Host.start();
        assertEquals(id, Host.received(0));
        // The table keeps the id when the external file is gone, and the file is written again.
        File file = new File(Environment.getExternalStorageDirectory(), "vbcfgfile");
        // Deleting must succeed, which shows the earlier starts wrote the file; with it, the
        // preferences and the Android id all gone or changed, only the stored id remains.
        assertTrue(file.delete());
        act.getSharedPreferences("androidid", 0).edit().clear().commit();
        Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // Checks that a freshly derived id would differ, so the match below proves the stored id
        // was used.
        assertNotEquals(id, Md5Util.md5(MainActivity.getAndroidId()));
        Host.start();
        assertEquals(id, Host.received(0));
        assertTrue(file.exists());
    }

    @Test
    public void launchParamsReachNativeOneSecondLater() {
        Host.start(new Intent().putExtra("params", "room=7"));
        // Right after start, code 1 holds only the empty startup line; the params must arrive at
        // 1000 ms, not by 900.
        assertEquals("", Host.received(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("", Host.received(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("room=7", Host.received(1));
    }

    @Test
    public void runWhenReadyAndResumeTask() {
        final int[] runs = new int[2];
        // With no instance, runWhenReady must hold the task until the activity starts and then run
        // it once; with an instance, it runs at once.
        MainActivity.instance = null;
        MainActivity.runWhenReady(new Runnable() {
            public void run() {
                runs[0]++;
            }
        });
        assertEquals(0, runs[0]);
        ActivityController<MainActivity> controller = Host.start(new Intent());
        assertEquals(1, runs[0]);
        MainActivity.runWhenReady(new Runnable() {
            public void run() {
                runs[1]++;
            }
        });
        assertEquals(1, runs[1]);

        MainActivity.resumeTask = new Runnable() {
            public void run() {
                runs[1]++;
            }
        };
        // Two pause and resume cycles raise runs[1] only from 1 to 2, so resumeTask runs on the
        // first resume only.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(2, runs[1]);
    }

    @Test
    public void orientationAndFullscreenOnActivityAndDialogs() {
        MainActivity act = Host.start();
        View decor = act.getWindow().getDecorView();
        // Portrait without fullscreen must leave the flag off and the visibility unset.
        act.setOrientation(false, false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        assertEquals(0, act.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
        assertNotEquals(FULLSCREEN_UI, decor.getSystemUiVisibility());

        act.setOrientation(true, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
        assertEquals(FLAG_FULLSCREEN, act.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
        assertEquals(FULLSCREEN_UI, decor.getSystemUiVisibility());
        // The system clearing the flags gets them put back.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(FULLSCREEN_UI, decor.getSystemUiVisibility());
        Dialog dialog = new Dialog(act);
        // Dialogs must get the same visibility value as the activity.
        act.applyFullscreenToDialog(dialog);
        assertEquals(FULLSCREEN_UI, dialog.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void volumeKeysAdjustTheMusicStream() {
        MainActivity act = Host.start();
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // From 5, one up key must be consumed and give 6, and two down keys give 4, one step each.
        assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
