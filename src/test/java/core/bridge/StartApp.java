/*
 * Runs the app once under Robolectric and asserts nothing: it feeds in commands from a system
 * property and prints what started and what native received, for trying the app by hand.
 */
package core.bridge;

import android.content.Intent;
import android.os.Looper;

import core.global.util.NativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: mvn -q test -Dtest=StartApp [-Dparams=...] [-Dcommands='33|hello;6|https://example.org']
 * Each command is CODE|ARG1|ARG2|ARG3, sent through the command entry as the native game does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = new Intent();
        if (System.getProperty("params") != null) {
            launch.putExtra("params", System.getProperty("params"));
        }
        MainActivity act = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Advances the main looper clock by one second, so delayed startup work such as the launch
        // params runs before any command.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String commands = System.getProperty("commands", "");
        for (String command : commands.split(";")) {
            if (command.isEmpty()) {
                continue;
            }
            // The padding and limit -1 give at least four parts: 33|hello becomes 33, hello,
            // empty, empty; any part past the fourth is dropped.
            String[] parts = (command + "|||").split("\\|", -1);
            PlatformBridge.onNativeCommand(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Intent started; (started = shadowOf(act).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
        // Unlike Host.start, nothing here clears this list first.
        System.out.println("native received: " + NativeHelper.received);
    }
}
