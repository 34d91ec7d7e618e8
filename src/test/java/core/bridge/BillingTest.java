/*
 * Drives in-app purchases through the native command entry with Host: command 19 starts a
 * purchase, its result reaches native under 19, command 18 consumes an order, and unconsumed
 * orders come back at the next start. BillingHelper.setPaid decides whether a purchase counts as
 * paid.
 */
package core.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.billing.util.BillingHelper;
import com.app.billing.util.OrderInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    MainActivity act;

    @Before
    public void setUp() {
        // Starting unpaid, consuming every order queryPurchases still lists and starting again
        // gives each test an activity with no leftover orders from earlier tests.
        BillingHelper.setPaid(false);
        act = Host.start();
        BillingHelper h = act.billingHelper;
        h.queryPurchases((s, items) -> {
            for (OrderInfo o : items.getPurchases()) h.consume(o, r -> { });
        });
        act = Host.start();
    }

    private Intent buyScreen() {
        // Arguments are the uid "42", product "gold.1" and money type "2"; the purchase screen
        // must start for result 1100.
        Host.command(19, "42", "gold.1", "2");
        ShadowActivity.IntentForResult buy = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1100, buy.requestCode);
        return buy.intent;
    }

    private String buy() throws Exception {
        shadowOf(act).receiveResult(buyScreen(), Activity.RESULT_OK, null);
        return new JSONObject(Host.received(19)).getString("orderid");
    }

    @Test
    public void purchaseReachesNativeAndIsConsumed() throws Exception {
        // While setPaid is false, an OK result still sends nothing under 19.
        shadowOf(act).receiveResult(buyScreen(), Activity.RESULT_OK, null);
        assertNull(Host.received(19));

        BillingHelper.setPaid(true);
        String id = buy();
        JSONObject order = new JSONObject(Host.received(19));
        assertEquals("42", order.getString("uid"));
        assertEquals(2, order.getInt("moneytype"));
        // The signature and the inner order data are both tied to the returned order id.
        assertEquals("signature-" + id, order.getString("signature"));
        assertEquals(id, new JSONObject(order.getString("data")).getString("orderId"));

        Host.command(18, id, "", "");
        assertEquals("Consume success", ShadowToast.getTextOfLatestToast());
        Host.start();
        assertNull(Host.received(19));
    }

    @Test
    public void unconsumedOrderIsRestoredAtStart() throws Exception {
        BillingHelper.setPaid(true);
        String id = buy();
        // Leaving the order unconsumed makes the restart send it under 19 again.
        Host.start();
        assertEquals(id, new JSONObject(Host.received(19)).getString("orderid"));
    }

    @Test
    public void purchaseAndConsumeRules() throws Exception {
        // With paymentReady false, command 19 starts no purchase screen.
        act.paymentReady = false;
        Host.command(19, "42", "gold.1", "2");
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        act.paymentReady = true;

        Host.command(18, "unknown", "", "");
        assertNull(ShadowToast.getLatestToast());

        BillingHelper.setPaid(true);
        String first = buy();
        String second = buy();
        // With the helper disposed, consuming first only queues it in pendingConsumeList.
        act.billingHelper.dispose();
        Host.command(18, first, "", "");
        assertEquals(1, act.pendingConsumeList.size());

        act.billingHelper = new BillingHelper(act, "");
        act.billingHelper.startSetup(act);
        // Once a new helper is set up, the next consume empties the queue, and the restart shows
        // both orders were consumed.
        Host.command(18, second, "", "");
        assertTrue(act.pendingConsumeList.isEmpty());
        Host.start();
        assertNull(Host.received(19));
    }

    @Test
    public void payMethodsPopup() {
        Host.command(5, "", "", "");
        PopupWindow popup = act.popupWindows.get(0);
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        assertEquals("1", Host.received(5));
        assertTrue(act.popupWindows.isEmpty());

        Host.command(5, "", "", "");
        popup = act.popupWindows.get(0);
        AudioManager audio = act.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // While the popup is open, volume up leaves the music volume at 5.
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        act.dispatchKeyEvent(up);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back closes the popup and empties the list; after that the same key raises the volume to
        // 6.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertTrue(act.popupWindows.isEmpty());
        act.dispatchKeyEvent(up);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
