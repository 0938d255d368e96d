/*
 * Robolectric tests for two parts of the app. The first runs the guest screen and counts the
 * banner and interstitial failures logged under tag "Add". The rest feed push tokens and messages
 * through the FCM services, or through a legacy "RECEIVE" broadcast. Tests then read the posted
 * notification, the "prefs" and "BELRAVEX" preferences and the static fields of Consts. Consts
 * fields are static and outlive a test, so tests that check one reset it first.
 */
package com.belravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;

import com.belravex.appsconst.Consts;
import com.belravex.fcm.MyFirebaseInstanceIDService;
import com.belravex.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class PushAdsTest extends AppTest {

    /**
     * The Robolectric application; preferences, system services and intents in every test come
     * from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs create, start and resume with an empty "fbid" extra, then idles the main looper so
     * tasks posted during setup run, such as the ad view's posted "no fill" callback.
     */
    private ActivityController<GuestActivity> startGuest() {
        ActivityController<GuestActivity> guest = Robolectric.buildActivity(GuestActivity.class,
                new Intent(app, GuestActivity.class).putExtra("fbid", "")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return guest;
    }

    /**
     * Counts entries under tag "Add" whose message equals msg exactly, so a repeated failure
     * raises the count by one each time.
     */
    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("Add").stream().filter(l -> l.msg.equals(msg)).count();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Sender and from are the type with a prefix, so type "2" gives "s2" and "f2" and a test can
     * tell which message a stored field came from.
     */
    private static Map<String, String> message(String type, String clubId, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("club_id", clubId);
        data.put("sender", "s" + type);
        data.put("from", "f" + type);
        data.put("message", text);
        return data;
    }

    /**
     * A new service is built and created for each message, and onMessageReceived runs on the test
     * thread, so its effects are visible as soon as this returns.
     */
    private void receive(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    /** The notification posted last: its title and text, and the user id its tap hands HomeActivity. */
    private String[] notification() {
        // Every message posts under the same NOTIFICATION_ID, so this reads the latest one; it
        // throws if none was posted.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MyFirebaseMessagingService.NOTIFICATION_ID);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        return new String[]{n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), open.getStringExtra("user_id")};
    }

    @Test
    public void adsBannerAndInterstitialEveryMinuteWhileInFront() {
        // After setup, one banner failure with code 3 is logged and no interstitial has been tried
        // yet.
        ActivityController<GuestActivity> guest = startGuest();
        assertEquals(1, logged("BANNER error3"));
        assertEquals(0, logged("InterstitialAd error3"));
        for (int minute = 1; minute <= 2; minute++) {
            // Moves the looper's clock on 60 s and runs what falls due, which should be one more
            // interstitial attempt per minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(minute, logged("InterstitialAd error3"));
        }
        guest.pause();
        // Once paused, 180 s of looper time add no attempts, so the count stays at the two made
        // while in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(2, logged("InterstitialAd error3"));
    }

    @Test
    public void pushTokenStoredOnGuestStartAndOnRefresh() {
        // Cleared first so the "local-" prefix can only come from starting the guest screen.
        Consts.regId = "";
        startGuest();
        assertTrue(Consts.regId.startsWith("local-"));
        assertEquals(Consts.regId, prefs("BELRAVEX").getString("TOKEN", null));

        // A refreshed token replaces both the static copy and the stored "TOKEN" entry.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("refreshed-1");
        assertEquals("refreshed-1", Consts.regId);
        assertEquals("refreshed-1", prefs("BELRAVEX").getString("TOKEN", null));
    }

    @Test
    public void pushMessageNotifiesAndStoresRequest() {
        // With login method "Email", the notification's user id is read from "email_person_id".
        prefs("prefs").edit().putString("flag_login", "Email").putString("email_person_id", "e-42").commit();
        Consts.gcm_flag_request = false;
        Consts.gcm_notification_val = 0;
        receive(message("2", "9", "Club invite"));
        String[] shown = notification();
        assertEquals("Cric'O", shown[0]);
        assertEquals("Club invite", shown[1]);
        assertEquals("e-42", shown[2]);
        SharedPreferences p = prefs("prefs");
        // The five stored fields are joined with "|" so that one assertion checks them all in
        // order.
        assertEquals("2|9|s2|f2|Club invite", p.getString("gcm_type", "") + "|" + p.getString("gcm_club_id", "") + "|"
                + p.getString("gcm_sender_id", "") + "|" + p.getString("gcm_from_id", "") + "|" + p.getString("gcm_message", ""));
        assertTrue(Consts.gcm_flag_request);
        // The notification counter goes from 0 to 1 for one message.
        assertEquals(1, Consts.gcm_notification_val);
    }

    /** Types 5 and 7 publish the club and drive the accept flag, type 2 the request flag; an empty club clears them. */
    @Test
    public void messageTypesSetTheirFlagsAndEmptyClubClears() {
        receive(message("5", "12", "Accepted"));
        assertTrue(Consts.gcm_flag_request_accept);
        assertEquals("12", Consts.gcm_Club_ID);
        assertEquals("5", prefs("prefs").getString("gcm_type", ""));

        // Type 7 with an empty club clears both the accept flag and the club id, yet the sender is
        // still stored.
        receive(message("7", "", "Left"));
        assertFalse(Consts.gcm_flag_request_accept);
        assertEquals("", Consts.gcm_Club_ID);
        assertEquals("s7", prefs("prefs").getString("gcm_sender_id", ""));

        Consts.gcm_flag_request = true;
        receive(message("2", "", "Withdrawn"));
        assertFalse(Consts.gcm_flag_request);

        // Type 3 stores only the message: type stays "2" and club id stays "" from the message
        // before.
        receive(message("3", "44", "Score update"));
        assertEquals("2", prefs("prefs").getString("gcm_type", ""));
        assertEquals("", prefs("prefs").getString("gcm_club_id", null));
        assertEquals("Score update", prefs("prefs").getString("gcm_message", ""));

        // With no "type" key the message text is still stored, and the club id keeps its earlier
        // "".
        Map<String, String> untyped = message("2", "9", "No type");
        untyped.remove("type");
        receive(untyped);
        assertEquals("No type", prefs("prefs").getString("gcm_message", ""));
        assertEquals("", prefs("prefs").getString("gcm_club_id", null));
    }

    /** The notification's user id comes from the key of the stored login method; none gives "". */
    @Test
    public void notificationUserIdFollowsLoginMethod() {
        prefs("prefs").edit().putString("user_id", "fb-1").putString("google_person_userid", "g-2")
                .putString("email_person_id", "e-3").commit();
        // Each row pairs a login method with the id the notification should carry; an empty method
        // gives "". The method is the assertion's failure message.
        String[][] cases = {{"Facebook", "fb-1"}, {"GooglePlus", "g-2"}, {"Email", "e-3"}, {"", ""}};
        for (String[] c : cases) {
            prefs("prefs").edit().putString("flag_login", c[0]).commit();
            receive(message("3", "", "m"));
            assertEquals(c[0], c[1], notification()[2]);
        }
    }

    @Test
    public void legacyPushReachesServiceWakefullyAndIsHandled() {
        prefs("prefs").edit().putString("flag_login", "Facebook").putString("user_id", "fb-7").commit();
        Consts.gcm_flag_request_accept = false;
        // The legacy receive action carries the message fields as plain extras, not as a
        // RemoteMessage.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Map.Entry<String, String> e : message("5", "31", "Request accepted").entrySet()) {
            push.putExtra(e.getKey(), e.getValue());
        }
        // Sent ordered so the receiver registered for this action gets it; idling the looper
        // delivers it.
        app.sendOrderedBroadcast(push, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The receiver must hold a wake lock while the service is pending; it is released once
        // handling ends.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // IntentService's worker thread is the test thread here; onHandleIntent waits 25 s first.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        assertEquals("Request accepted", notification()[1]);
        assertEquals("fb-7", notification()[2]);
        assertTrue(Consts.gcm_flag_request_accept);
        assertEquals("31", Consts.gcm_Club_ID);
        assertEquals("5|31|Request accepted", prefs("prefs").getString("gcm_type", "") + "|"
                + prefs("prefs").getString("gcm_club_id", "") + "|" + prefs("prefs").getString("gcm_message", ""));
        assertFalse(lock.isHeld());
    }
}
