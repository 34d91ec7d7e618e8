/*
 * Robolectric tests of the Facebook commands: each test sends a numbered command through Host as
 * native does, answers the screen that command started, then reads the reply native got under a
 * code. That order matters, since started pops the next started activity and answer delivers its
 * result and runs the main looper. Sign-in state lives in statics, so setUp resets it before every
 * test.
 */
package core.bridge;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.vuadanhbai.tienlen.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private static final String LOGIN = "com.facebook.LOGIN";
    private static final String REQUEST = "com.facebook.GAME_REQUEST";
    private static final String SHARE = "com.facebook.SHARE";

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // These statics outlive a test; clearing them starts each test with no token, no cached
        // profile and no Graph account, so every Graph request fails until a test sets one.
        AccessToken.setCurrentAccessToken(null);
        FacebookManager.cachedProfile = null;
        GraphRequest.setAccount(null, null);
        activity = Host.start();
        shadow = shadowOf(activity);
    }

    /**
     * Fails unless the next started activity has this action; with none started, intent is null
     * and getAction throws.
     */
    private Intent started(String action) {
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    /**
     * Idling lets work that the result posted to the main looper, such as a Graph answer, finish
     * before the test asserts.
     */
    private void answer(Intent started, int resultCode, Intent data) {
        shadow.receiveResult(started, resultCode, data);
        Host.idle();
    }

    @Test
    public void loginSendsProfileOrEmptyAndLogoutClearsIt() throws Exception {
        // With no Graph account the profile request fails, so even a successful login must reply
        // with an empty string.
        Host.command(12, "", "", "");
        answer(started(LOGIN), RESULT_OK, new Intent());
        assertEquals("", Host.received(12));

        // No screen is answered this time, yet the latest reply under 12 must already be the
        // profile JSON.
        JSONObject me = new JSONObject().put("id", "7").put("name", "An");
        GraphRequest.setAccount(me, null);
        Host.command(12, "", "", "");
        assertEquals(me.toString(), Host.received(12));

        Host.command(13, "", "", "");
        assertNull(FacebookManager.cachedProfile);
        assertNull(AccessToken.getCurrentAccessToken());

        Host.command(12, "", "", "");
        answer(started(LOGIN), RESULT_CANCELED, null);
        assertEquals("", Host.received(12));
    }

    @Test
    public void inviteShowsMessageAndSendsRequestId() {
        AccessToken.setCurrentAccessToken(new AccessToken("t"));
        String message = String.format(activity.getString(R.string.vbi_5),
                activity.getString(R.string.vbi_6));
        // The first argument must reach the request as its to extra, and the request id from the
        // result comes back under code 21, not 39.
        Host.command(39, "42", "", "");
        Intent request = started(REQUEST);
        assertEquals(message, request.getStringExtra("message"));
        assertEquals("42", request.getStringExtra("to"));
        answer(request, RESULT_OK, new Intent().putExtra("request", "r1"));
        assertEquals("r1", Host.received(21));

        Host.command(21, "", "", "");
        request = started(REQUEST);
        assertEquals(message, request.getStringExtra("message"));
        assertNull(request.getStringExtra("to"));
        answer(request, RESULT_CANCELED, null);
        assertEquals("", Host.received(21));
    }

    @Test
    public void shareLinkSendsOneOrZero() {
        AccessToken.setCurrentAccessToken(new AccessToken("t"));
        // The link goes in the third argument and arrives as a parsed Uri; the reply is 1 on
        // RESULT_OK and 0 on cancel.
        Host.command(16, "", "", "https://example.org/t");
        Intent share = started(SHARE);
        assertEquals(Uri.parse("https://example.org/t"), share.getParcelableExtra("link"));
        answer(share, RESULT_OK, new Intent());
        assertEquals("1", Host.received(16));

        Host.command(16, "", "", "https://example.org/t");
        answer(started(SHARE), RESULT_CANCELED, null);
        assertEquals("0", Host.received(16));
    }

    @Test
    public void invitableFriendsSendsDataOrEmptyOnGraphError() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("t"));
        // The reply must be the bare friends array, not the data object the stub answers with;
        // once the account is cleared, the Graph error gives [].
        JSONArray friends = new JSONArray().put(new JSONObject().put("id", "1").put("name", "Bo"));
        GraphRequest.setAccount(new JSONObject().put("id", "7"), friends);
        Host.command(38, "", "", "");
        assertEquals(friends.toString(), Host.received(38));

        GraphRequest.setAccount(null, null);
        Host.command(38, "", "", "");
        assertEquals("[]", Host.received(38));
    }

    @Test
    public void cachedProfileSkipsGraph() throws Exception {
        // setUp left no Graph account, so this reply can only come from the cached profile.
        FacebookManager.cachedProfile = new JSONObject().put("id", "9");
        Host.command(12, "", "", "");
        answer(started(LOGIN), RESULT_OK, new Intent());
        assertEquals("{\"id\":\"9\"}", Host.received(12));
    }

    @Test
    public void secondRequestReplacesPendingOne() throws Exception {
        // With no token, command 38 starts a login; command 16 starts another before the first is
        // answered. Answering the second leads on to the share, and 38 gets no reply.
        GraphRequest.setAccount(new JSONObject().put("id", "7"), new JSONArray());
        Host.command(38, "", "", "");
        started(LOGIN);
        Host.command(16, "", "", "https://example.org/t");
        answer(started(LOGIN), RESULT_OK, new Intent());
        started(SHARE);
        assertNull(Host.received(38));
    }

    @Test
    public void disabledRunsNothing() {
        // The field is private on a singleton that outlives the test, hence the reflection and the
        // finally that restores it. Even with a token set, nothing may start and no reply under 12
        // is sent, not even an empty one.
        FacebookManager manager = FacebookManager.getInstance();
        ReflectionHelpers.setField(manager, "facebookEnabled", false);
        try {
            AccessToken.setCurrentAccessToken(new AccessToken("t"));
            Host.command(21, "", "", "");
            Host.command(12, "", "", "");
            assertNull(shadow.getNextStartedActivity());
            assertNull(Host.received(12));
        } finally {
            ReflectionHelpers.setField(manager, "facebookEnabled", true);
        }
    }
}
