package core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.global.util.NativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startSendsPlatformInfo() {
        NativeHelper.received.clear();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(NativeHelper.received);
        assertTrue(NativeHelper.received.size() >= 6);
    }
}
