/*
 * Runs the sign-in flows end to end under Robolectric: email sign-up, login and password reset on
 * the guest screen, Facebook and Google sign-in, the entry screen, the spin screen and the
 * coin-update request. The system properties belravex.facebook.account and belravex.google.account
 * choose the account a sign-in button returns, as "id|name" or "id|name|email", and signOut clears
 * them after every test. Results are read from the "prefs" file, toasts, started intents and the
 * HomeActivity each flow ends in. Server replies arrive asynchronously, so each check on a reply
 * first waits for it.
 */
package com.belravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belravex.appsconst.BelravexApplication;
import com.belravex.appsconst.Consts;
import com.android.volley.Request;
import com.facebook.Profile;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class LoginTest extends AppTest {

    @After
    public void signOut() {
        // Clearing both properties after each test brings back the default accounts, so an account
        // one test sets cannot reach the next.
        System.clearProperty("belravex.facebook.account");
        System.clearProperty("belravex.google.account");
    }

    private static SharedPreferences prefs() {
        // The app keeps its login state in the "prefs" file, and mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    private static GuestActivity guest(String fbid) {
        // The "fbid" extra is where a start passes the kept Facebook id, which makes the guest
        // screen act for a returning user.
        return Robolectric.buildActivity(GuestActivity.class, new Intent().putExtra("fbid", fbid)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE, the values the tests compare against.
        return a.findViewById(id).getVisibility();
    }

    /** Clicks and returns the toast it brings, waiting while the server answers. */
    private static String toastOf(Activity a, int id) {
        // The current toast is captured before the click. The wait then ends only on a new toast
        // object, even when its text repeats the previous one.
        Toast before = ShadowToast.getLatestToast();
        a.findViewById(id).performClick();
        await(() -> ShadowToast.getLatestToast() != before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String register(GuestActivity g, String name, String password, String email) {
        // Opens the login panel, then the sign-up panel, fills all three fields and submits. Empty
        // arguments let callers check the validation order.
        g.findViewById(R.id.img_login_main).performClick();
        g.findViewById(R.id.img_login_email_signup).performClick();
        type(g, R.id.edt_email_username_login, name);
        type(g, R.id.edt_email_password_login, password);
        type(g, R.id.edt_email_email_login, email);
        return toastOf(g, R.id.img_email_sign_login_btn);
    }

    /** The activity finished into HomeActivity, which shows whom it was opened for. */
    private static void assertHome(Activity from, String userId, String userName) {
        // Opening HomeActivity must also finish the starting screen.
        assertTrue(from.isFinishing());
        Intent home;
        // Skips any other activities the screen started until the HomeActivity intent is found. If
        // there is none, the queue returns null and the test fails when getComponent is called.
        do {
            home = shadowOf(from).getNextStartedActivity();
        } while (!home.getComponent().getClassName().equals(HomeActivity.class.getName()));
        assertEquals(userId, home.getStringExtra("user_id"));
        // HomeActivity is built from the captured intent, so its header shows what the flow
        // actually passed it, expected as "name (id)".
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(userName + " (" + userId + ")", text(h, R.id.txt_home_user));
    }

    private static void assertFacebookLogin(Activity from, String id, String name) {
        // Runs the main looper's pending work so that callbacks posted by the Facebook sign-in
        // have stored their values before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id, prefs().getString("user_id", null));
        assertEquals(name, prefs().getString("user_name", null));
        // The fb_id stored here is the value a later start sends back as "fbid".
        assertEquals(id, GenericUtility.getStringFromSharedPrefsForKey("fb_id", from));
        BelravexApplication app = (BelravexApplication) from.getApplication();
        assertEquals(id, app.getCurrentFBUser().id);
        assertEquals(name, app.getCurrentFBUser().name);
        // This account has no friends and no invitable friends, so both lists the application
        // keeps are empty.
        assertTrue(app.getFriends().isEmpty());
        assertTrue(app.getInvitableFriends().isEmpty());
        assertHome(from, id, name);
    }

    @Test
    public void emailRegistration() {
        GuestActivity g = guest("");
        g.findViewById(R.id.img_login_main).performClick();
        assertEquals(View.VISIBLE, shown(g, R.id.ll_login));
        // Idling lets layout run, and a height above 0 shows the panel was actually laid out, not
        // just marked visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(g.findViewById(R.id.ll_login).getHeight() > 0);
        g.findViewById(R.id.img_login_email_signup).performClick();
        assertEquals(View.VISIBLE, shown(g, R.id.ll_emai_signup_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(g.findViewById(R.id.ll_emai_signup_layout).getHeight() > 0);
        // Empty fields are checked in a fixed order, username then password then email, and each
        // toast names the first field that is missing.
        assertEquals("UserName is Required", toastOf(g, R.id.img_email_sign_login_btn));
        type(g, R.id.edt_email_username_login, "h5reg");
        assertEquals("Password is Required", toastOf(g, R.id.img_email_sign_login_btn));
        type(g, R.id.edt_email_password_login, "pw");
        assertEquals("Email-ID is Required", toastOf(g, R.id.img_email_sign_login_btn));
        type(g, R.id.edt_email_email_login, "h5reg@example.org");
        // A successful sign-up clears all three fields, hides the sign-up panel and shows the
        // login panel again.
        assertEquals("Email Registration Success", toastOf(g, R.id.img_email_sign_login_btn));
        assertEquals("", text(g, R.id.edt_email_username_login) + text(g, R.id.edt_email_password_login)
                + text(g, R.id.edt_email_email_login));
        assertEquals(View.VISIBLE, shown(g, R.id.ll_login));
        assertEquals(View.GONE, shown(g, R.id.ll_emai_signup_layout));

        // The name-taken label starts INVISIBLE, so it keeps its space in the layout before it
        // appears.
        assertEquals(View.INVISIBLE, shown(g, R.id.txt_name_taken));
        // "H5Reg" differs from the name registered above only in letter case, yet it is refused as
        // taken.
        assertEquals("Username already Taken", register(g, "H5Reg", "other", "other@example.org"));
        assertEquals(View.VISIBLE, shown(g, R.id.txt_name_taken));
    }

    @Test
    public void emailLoginAndNextStart() {
        GuestActivity g = guest("");
        register(g, "h5login", "secret", "h5login@example.org");
        // The "already signed" link switches to the email login panel.
        g.findViewById(R.id.txt_already_sign_).performClick();
        assertEquals(View.VISIBLE, shown(g, R.id.ll_emai_login_layout));
        assertEquals("UserName is Required", toastOf(g, R.id.img_email__login_btn));
        type(g, R.id.edt_email_username_or_email_login, "h5login");
        assertEquals("Password is Required", toastOf(g, R.id.img_email__login_btn));
        type(g, R.id.edt_email_password_login_login, "wrong");
        // A failed login clears only the password and keeps the typed username.
        assertEquals("In-Valid Email-ID or Password", toastOf(g, R.id.img_email__login_btn));
        assertEquals("", text(g, R.id.edt_email_password_login_login));
        assertEquals("h5login", text(g, R.id.edt_email_username_or_email_login));
        type(g, R.id.edt_email_password_login_login, "secret");
        assertEquals("Email Login Success", toastOf(g, R.id.img_email__login_btn));

        // A successful login stores flag_login as "Email" together with the id, name and email
        // under the keys the app reads at the next start. The id is all digits.
        assertEquals("Email", prefs().getString("flag_login", null));
        String uid = prefs().getString("email_person_id", "");
        assertTrue(uid.matches("\\d+"));
        assertEquals("h5login", prefs().getString("email_person_name", null));
        assertEquals("h5login@example.org", prefs().getString("emal_person_email", null));
        assertHome(g, uid, "h5login");

        // A new guest screen with no Facebook id goes straight home, using the email login already
        // stored.
        assertHome(guest(""), uid, "h5login");
    }

    @Test
    public void forgotPassword() {
        GuestActivity g = guest("");
        register(g, "h5forgot", "pw", "h5forgot@example.org");
        g.findViewById(R.id.txt_already_sign_).performClick();
        // The forgot-password link opens its own panel, which is checked next.
        g.findViewById(R.id.text_email_forgot_password).performClick();
        assertEquals(View.VISIBLE, shown(g, R.id.ll_emai_forgotpass_layout));
        assertEquals("Email is Required", toastOf(g, R.id.img_email__forgotpass_btn));
        type(g, R.id.edt_email_email_forgotpass, "nobody@example.org");
        // An address that was never registered is refused. The registered address is accepted, and
        // the field is then cleared.
        assertEquals("In-valid Email ID", toastOf(g, R.id.img_email__forgotpass_btn));
        type(g, R.id.edt_email_email_forgotpass, "h5forgot@example.org");
        assertEquals("Password Send to your Email...", toastOf(g, R.id.img_email__forgotpass_btn));
        assertEquals("", text(g, R.id.edt_email_email_forgotpass));
    }

    @Test
    public void facebookLoginFromGuest() {
        GuestActivity g = guest("");
        // With no account property set, the Facebook button signs in the default account,
        // 100200300 "Local Player". The click stores flag_login as "Facebook".
        g.findViewById(R.id.img_login_facebook_signup11).performClick();
        assertEquals("Facebook", prefs().getString("flag_login", null));
        assertFacebookLogin(g, "100200300", "Local Player");
    }

    /** Google button, account chosen, server login; returns the activity that asked. */
    private static GuestActivity googleLogin() {
        GuestActivity g = guest("");
        // The Google button stores flag_login as "GooglePlus" and starts the account chooser for a
        // result.
        g.findViewById(R.id.img_login_google_signup).performClick();
        assertEquals("GooglePlus", prefs().getString("flag_login", null));
        ShadowActivity.IntentForResult chooser = shadowOf(g).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.common.AccountChooser", chooser.intent.getComponent().getClassName());
        // Returning RESULT_OK with an empty intent acts as if an account had been picked, and the
        // server login follows from that.
        shadowOf(g).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        return g;
    }

    @Test
    public void googleLogin_storesProfileAndServerUid() {
        GuestActivity g = googleLogin();
        // The server login is asynchronous, so the test waits for the screen to finish before
        // reading prefs.
        await(g::isFinishing);
        assertEquals("g-4242", prefs().getString("google_person_id", null));
        assertEquals("Local Player", prefs().getString("google_person_name", null));
        assertEquals("player@localhost", prefs().getString("google_person_email", null));
        // google_person_id comes from the account, while google_person_userid holds the all-digit
        // id the server returned.
        assertTrue(prefs().getString("google_person_userid", "").matches("\\d+"));
        assertHome(g, "g-4242", "Local Player");
    }

    @Test
    public void googleLogin_refusedClearsPrefsAndRecreates() {
        // This account has an empty id, and the server refuses it with "In-Valid User".
        System.setProperty("belravex.google.account", "|No Id|noid@localhost");
        // A value written in advance shows that the refusal clears every stored key, including
        // ones the Google flow never wrote.
        prefs().edit().putString("user_name", "stored earlier").commit();
        GuestActivity g = googleLogin();
        await(() -> "In-Valid User".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs().getAll().isEmpty());
        // Destroyed but not finishing means the activity was recreated, not closed.
        assertTrue(g.isDestroyed() && !g.isFinishing());
    }

    /** Logs in as the Facebook user the server knows, then enters again with the kept fb_id as "fbid". */
    @Test
    public void entryScreen() throws Exception {
        // Clearing the current Profile makes the entry screen start signed out, with the login
        // button showing.
        Profile.setCurrentProfile(null);
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, shown(plain, R.id.fb_login_button));
        ListView live = plain.findViewById(R.id.listview_liveScoreMainPage);
        await(() -> live.getAdapter() != null);
        // The live-score list is filled from the server with three matches.
        assertEquals(3, live.getAdapter().getCount());

        // This property makes the login button sign in this account, and the intent's empty "fbid"
        // marks a first start.
        System.setProperty("belravex.facebook.account", "100000000000001|Demo Player");
        MainActivity first = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fbid", "")).setup().get();
        assertEquals(View.VISIBLE, shown(first, R.id.fb_login_button));
        first.findViewById(R.id.fb_login_button).performClick();
        assertFacebookLogin(first, "100000000000001", "Demo Player");

        // regId is reset so the wait below can only pass once a new token has been assigned. The
        // listener keeps the finished coin-update request.
        Consts.regId = "";
        Request<?>[] coinUpdate = new Request<?>[1];
        BelravexApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().equals(Consts.coinUpdate_URL)) coinUpdate[0] = request;
        });
        // The match totals are only printed, so standard output is captured and then restored in
        // finally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            MainActivity next = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra("fbid", GenericUtility.getStringFromSharedPrefsForKey("fb_id", first))).setup().get();
            // A start that carries the kept fb_id hides the login button.
            assertEquals(View.GONE, shown(next, R.id.fb_login_button));
            // The printed totals must read 6 matches and 2 losses for this account.
            await(() -> printed.toString().contains("TOTAL MATCH6") && printed.toString().contains("LOOSE MATCH2"));
            // The token assigned in the test environment starts with "local-", and the coin update
            // is sent after it.
            await(() -> Consts.regId.startsWith("local-") && coinUpdate[0] != null);
            // The coin update's body must carry the token that was just assigned, as "token="
            // followed by its value.
            assertTrue(new String(coinUpdate[0].getBody()).contains("token=" + Consts.regId));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void loggedInSpinPostsEachPick() {
        // Each row gives a login kind, the prefs key holding that kind's user id, and the id to
        // store.
        String[][] logins = {{"Facebook", "user_id", "100200300"}, {"GooglePlus", "google_person_userid", "1900"},
                {"Email", "email_person_id", "1901"}};
        for (String[] login : logins) {
            // Prefs are cleared on each pass so keys left by an earlier login kind have no effect.
            // rem_selection is set to 3.
            prefs().edit().clear().putString("flag_login", login[0]).putString(login[1], login[2])
                    .putInt("rem_selection", 3).commit();
            SpinActivity spin = Robolectric.buildActivity(SpinActivity.class, new Intent()
                    .putExtra("team1", "Northbridge_11").putExtra("team2", "Eastport_12")
                    .putExtra("club_id", "h5-" + login[0])).setup().get();
            // Replacing the activity's Random with a seeded one after setup makes the sides and
            // players picked the same on every run.
            spin.random = new Random(7);
            Set<Integer>[] picked = new Set[]{new TreeSet<>(), new TreeSet<>()};
            Set<Integer> sides = new TreeSet<>();
            while (spin.round_no <= 3) {
                int stored = spin.round_no;
                // Setting remaining_player to null marks that this round's reply has not arrived
                // yet.
                spin.remaining_player = null;
                spin.findViewById(R.id.imageSwitchOn).performClick();
                // A click that leaves round_no unchanged started no round, so the loop clicks
                // again.
                if (spin.round_no == stored) continue;
                await(() -> spin.remaining_player != null);
                picked[spin.spin_side].add(spin.spin_player_no);
                sides.add(spin.spin_side);
                StringBuilder free = new StringBuilder();
                // Builds the players 1 to 11 that are not yet picked for this side, joined by
                // commas. For example, once 4 is picked the string reads "1,2,3,5,6,7,8,9,10,11".
                for (int p = 1; p <= 11; p++) if (!picked[spin.spin_side].contains(p)) free.append(free.length() > 0 ? "," : "").append(p);
                // The login kind is the assertion message, so a failure shows which login flow
                // posted the wrong pick.
                assertEquals(login[0], free.toString(), spin.remaining_player);
            }
            // With seed 7, the three rounds pick both sides at least once.
            assertEquals(2, sides.size());
        }
    }

    /** A coin update reply that is not JSON is dropped; the entry screen stays up. */
    @Test
    public void coinUpdateReplyThatIsNotJsonIsDropped() throws Exception {
        // Every request gets an HTML body with status 200, which is not JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        });
        server.start();
        // The coin-update URL is pointed at this server and restored in finally, because Consts is
        // static and would otherwise carry into later tests.
        String coinUpdate = Consts.coinUpdate_URL;
        Consts.coinUpdate_URL = "http://localhost:" + server.getAddress().getPort() + "/coin_update";
        boolean[] answered = {false};
        // The listener flags when the coin-update request finishes, with either a reply or an
        // error.
        BelravexApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> answered[0] |= r.getUrl().equals(Consts.coinUpdate_URL));
        try {
            MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fbid", "1")).setup().get();
            await(() -> answered[0]);
            // The screen stays open, so the unparsable reply is dropped without closing anything.
            assertFalse(m.isFinishing());
        } finally {
            Consts.coinUpdate_URL = coinUpdate;
            server.stop(0);
        }
    }

    @Test
    public void requiredFieldsAreCheckedInOrder() {
        GuestActivity g = guest("");
        // A username left empty is reported even when a later field is filled in, both on sign-up
        // and, below, on login.
        assertEquals("UserName is Required", register(g, "", "pw", "a@example.org"));
        assertEquals("Password is Required", register(g, "h5order", "", "a@example.org"));
        g.findViewById(R.id.img_login_main).performClick();
        // The "already signed" link moves to the login panel, where only the password is filled.
        g.findViewById(R.id.txt_already_sign_).performClick();
        type(g, R.id.edt_email_password_login_login, "pw");
        assertEquals("UserName is Required", toastOf(g, R.id.img_email__login_btn));
    }

    @Test
    public void nextStartReadsStoredLogins() {
        GuestActivity g = guest("");
        // After the Facebook sign-in, a guest screen started with the kept fb_id goes home for
        // that account.
        g.findViewById(R.id.img_login_facebook_signup11).performClick();
        assertHome(guest(GenericUtility.getStringFromSharedPrefsForKey("fb_id", g)), "100200300", "Local Player");

        GuestActivity google = googleLogin();
        await(google::isFinishing);
        // After the Google login, a guest screen started with no Facebook id finishes on its own
        // and opens home for the stored Google account.
        GuestActivity again = guest("");
        await(again::isFinishing);
        assertHome(again, "g-4242", "Local Player");
    }
}
