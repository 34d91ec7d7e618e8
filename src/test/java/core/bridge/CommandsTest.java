/*
 * Sends numbered commands through Host.command and checks what the platform does in a Robolectric
 * activity: intents started, the clipboard, the in-app web page, dialogs, location, contacts,
 * sharing and text input. Results sent to native are read back with Host.received, and Host.idle
 * is called before reading results that arrive through posted work.
 */
package core.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.location.*;
import android.net.Uri;
import android.view.*;
import android.view.inputmethod.*;
import android.webkit.WebView;
import core.global.util.NativeHelper;
import java.io.File;
import java.util.*;
import org.cocos2dx.lib.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
    MainActivity act;

    @Before
    public void setUp() {
        act = Host.start();
    }

    /**
     * Takes the next plain started activity from the shadow, so each call checks one command's
     * intent in order.
     */
    Intent next() {
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void intentCommands() {
        // 6 views a link, 7 dials, 9 opens SMS with the body in "sms_body", 17 wraps a mail in a
        // chooser, 37 opens a market link.
        Host.command(6, "https://a.org/", null, null);
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://a.org/", i.getDataString());
        Host.command(7, "0123", null, null);
        i = next();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:0123", i.getDataString());
        Host.command(9, "0123", "hi", null);
        i = next();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("smsto:0123", i.getDataString());
        assertEquals("hi", i.getStringExtra("sms_body"));
        Host.command(17, "a@b.c;d@e.f", "subj", "body");
        i = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        // The addresses arrive as one string split on ";".
        assertArrayEquals(new String[] {"a@b.c", "d@e.f"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("subj", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", i.getStringExtra(Intent.EXTRA_TEXT));
        Host.command(37, null, null, null);
        assertEquals("market://details?id=com.vuadanhbai.tienlen", next().getDataString());
    }

    @Test
    public void clipboard() {
        // Command 33 puts the text on the primary clip.
        Host.command(33, "hello", null, null);
        ClipData clip = act.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("hello", clip.getItemAt(0).getText().toString());
    }

    @Test
    public void linkAndFallback() {
        Host.command(34, "app://x", "https://x.org/", null);
        // Without activity checks, the first link opens directly.
        assertEquals("app://x", next().getDataString());
        shadowOf(act.getApplication()).checkActivities(true);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "browser";
        ri.activityInfo.name = "browser.Main";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://y.org/")), ri);
        Host.command(34, "app://y", "https://y.org/", null);
        assertEquals("https://y.org/", next().getDataString());
    }

    @Test
    public void webPage() {
        Host.command(11, "https://a.org/", null, null);
        FullscreenDialog d = (FullscreenDialog) ShadowDialog.getLatestDialog();
        // Children are the web view, the loading icon, the progress bar and the back button, in
        // that order.
        ViewGroup root = (ViewGroup) d.contentView;
        WebView web = (WebView) root.getChildAt(0);
        View loading = root.getChildAt(1), progress = root.getChildAt(2);
        assertTrue(d.isShowing());
        assertEquals("https://a.org/", shadowOf(web).getLastLoadedUrl());
        // The spinner's interpolator must be linear for an even rotation.
        assertTrue(loading.getAnimation().getInterpolator() instanceof LinearInterpolator);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Finishing the page hides both indicators.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://a.org/");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // The back button hides the dialog without dismissing it, so it can be shown again.
        root.getChildAt(3).performClick();
        assertFalse(d.isShowing());
        assertFalse(shadowOf(d).hasBeenDismissed());
        // Command 32 reaches the same dialog and web view, and the indicators show again for the
        // new address.
        Host.command(32, "https://b.org/", null, null);
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(d.isShowing());
        assertEquals("https://b.org/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void datePicker() {
        Host.command(-1033, "/", null, null);
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), dp.getDatePicker().getDayOfMonth());
        // Month index 2 comes out as 03 and day 5 as 05, zero padded and joined by the "/"
        // separator in day, month, year order.
        dp.updateDate(2024, 2, 5);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date arrives through posted work, so the queue is run before reading.
        Host.idle();
        assertEquals("05/03/2024", Host.received(-1033));
    }

    @Test
    public void location() {
        LocationManager lm = act.getSystemService(LocationManager.class);
        // With the network provider on, the location is sent only after a fix arrives, as a JSON
        // array of latitude and longitude strings.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host.command(30, null, null, null);
        shadowOf(lm).simulateLocation(fix(10.5, 106.25));
        Host.idle();
        assertEquals("[\"10.5\",\"106.25\"]", Host.received(30));
        // With it off, the last known location answers without any idling.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        for (String p : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(p, fix(21.0, 105.75));
        Host.command(30, null, null, null);
        assertEquals("[\"21.0\",\"105.75\"]", Host.received(30));
    }

    /**
     * Builds a network-provider fix with only latitude and longitude set.
     */
    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /**
     * Answers contact queries with null when none is set, else one name and number row shaped by
     * the requested projection.
     */
    public static class Contacts extends ContentProvider {
        static boolean none;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            if (none) return null;
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {"Ann", "0123"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Clears earlier results and polls up to 500 times with 10 ms sleeps, about five seconds,
     * because the result arrives asynchronously.
     */
    String readContacts() throws InterruptedException {
        NativeHelper.received.clear();
        Host.command(31, null, null, null);
        for (int i = 0; i < 500 && Host.received(31) == null; i++) Thread.sleep(10);
        return Host.received(31);
    }

    @Test
    public void contacts() throws Exception {
        // Registering under the "com.android.contacts" authority routes the reader's query here.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Contacts.none = false;
        assertEquals("[{\"name\":\"Ann\",\"phone\":\"0123\"}]", readContacts());
        Contacts.none = true;
        // A null cursor still sends an empty array.
        assertEquals("[]", readContacts());
    }

    void assertShared(String path) {
        Intent c = next();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the file URI of the path.
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals(Uri.fromFile(new File(path)), s.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareImage() {
        Host.command(24, "/sdcard/a.png", null, null);
        assertShared("/sdcard/a.png");
        // Command 16 with a link as third argument also ends in the same image share.
        Host.command(16, "/sdcard/b.png", null, "https://x.org/");
        assertShared("/sdcard/b.png");
    }

    @Test
    public void textInput() {
        TextInputField f = TextInputField.newInstance();
        NativeHelper.received.clear();
        // Opens the field with id 7 and initial text "ab"; the other arguments are passed as they
        // stand.
        f.showWithData(7, "ab", 20, 6, 1, 0, 1, 100, 50, 200, 40);
        f.append("c");
        f.setSelection(1);
        f.onEditorAction(EditorInfo.IME_ACTION_DONE);
        f.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        // each edit reaches native twice (watcher and TextView.onTextChanged): order, not count
        assertEquals(Arrays.asList("edit 7 0 2 ab|ab", "edit 7 0 3 abc|abc", "edit 7 1 1 abc|a",
                "edit 7 2 1 abc|a"), new ArrayList<>(new LinkedHashSet<>(NativeHelper.received)));
        // Even with the field focused, command 29 moves focus back to the GL view and leaves the
        // soft keyboard hidden.
        f.requestFocus();
        Host.command(29, null, null, null);
        assertTrue(Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView.hasFocus());
        assertFalse(shadowOf(act.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void editBoxDialogs() {
        Cocos2dxEditBoxDialog a = new Cocos2dxEditBoxDialog(act), b = new Cocos2dxEditBoxDialog(act);
        a.show();
        b.show();
        // Command 10 dismisses every registered edit box dialog and clears the list.
        act.registerEditBoxDialog(a);
        act.registerEditBoxDialog(b);
        Host.command(10, null, null, null);
        assertTrue(shadowOf(a).hasBeenDismissed() && shadowOf(b).hasBeenDismissed());
        assertTrue(act.editBoxDialogs.isEmpty());
    }
}
