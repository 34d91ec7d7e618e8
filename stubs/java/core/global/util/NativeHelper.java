package core.global.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game's Java entry points (libvbcpp). It records every call in order in
 * received and prints it, so the start and tests can read what the game was sent:
 * putData as "CODE TEXT", onEditBoxEvent as "edit ID TYPE CURSOR TEXT|TEXT_BEFORE_CARET".
 */
public final class NativeHelper {

    /**
     * Readers should lock on this list while calls may still come in, as record does.
     */
    public static final List<String> received = new ArrayList<String>();

    public static void putData(int code, String text) {
        record(code + " " + text);
    }

    public static void onEditBoxEvent(int id, String text, String textBeforeCaret, int cursor,
            int type) {
        record("edit " + id + " " + type + " " + cursor + " " + text + "|" + textBeforeCaret);
    }

    private static void record(String line) {
        synchronized (received) {
            received.add(line);
        }
        System.out.println("native <- " + line);
    }
}
