/*
 * Calls restorePurchases on MainActivity.instance, which must already be set.
 */
package core.bridge;

/**
 * Work done once onCreate has finished: purchases left unconsumed are restored, so they reach
 * native again.
 */
final class StartupTask {

    static void start() {
        MainActivity.instance.restorePurchases();
    }
}
