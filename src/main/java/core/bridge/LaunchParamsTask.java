/*
 * Holds the params string until run, then passes it to PlatformBridge.putMessage, which forwards
 * it unchanged to NativeHelper.putData.
 */
package core.bridge;

/**
 * Hands the launch intent's params on to native under key 1.
 */
final class LaunchParamsTask implements Runnable {
    final MainActivity host;
    final String params;

    LaunchParamsTask(MainActivity ctx, String launchParams) {
        host = ctx;
        params = launchParams;
    }

    @Override
    public final void run() {
        PlatformBridge.putMessage(1, params);
    }
}
