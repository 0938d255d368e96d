/*
 * Checks the match screens fed by the shared test server: the splash loading the archive and
 * upcoming lists into static Consts lists, and the guest screen's cover flow, live-score list,
 * upcoming list and offline screen. Dates are computed from today through day(), so the
 * expectations hold on any run. Tests that swap a Consts URL restore it in finally, because Consts
 * fields are static and outlive a test. The rule tests report the network down and then hand-built
 * JSON straight to SplashActivity.upcomingMatch and GuestActivity.livematches.
 */
package com.belravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravex.adapter.FancyCoverFlowSampleAdapter;
import com.belravex.appsconst.BelravexApplication;
import com.belravex.appsconst.Consts;
import com.belravex.fancy.FancyCoverFlow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MatchScreensTest extends AppTest {

    /**
     * The card fields in the order the expected strings read: first team, second team, series,
     * date, ground. The order follows what each view actually shows, whatever its id is called.
     */
    private static final int[] CARD = {R.id.txtTeamName, R.id.txtVanue, R.id.txtDate1, R.id.txtDate, R.id.txt_time};
    /**
     * The match title, then the batting side's short name, score and overs, then the same three
     * for the other side.
     */
    private static final int[] LIVE_ROW = {R.id.txtTeamName, R.id.txt_team1_name, R.id.txt_team1_score,
            R.id.txt_team1_overs, R.id.txt_team2_name, R.id.txt_team2_score, R.id.txt_team2_overs};

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The date the server gives a match that many days from today. */
    private static String day(int offset) {
        // The pattern gives an abbreviated English month, the day without padding, a comma and the
        // year with no space. Upcoming cards and rows show it with the comma replaced by a space.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("MMM d,yyyy", Locale.ENGLISH));
    }

    private static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        // Texts are joined with "|" and nothing is added before the first one.
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }

    private static List<String> rows(Adapter a, ViewGroup parent, int... ids) {
        List<String> out = new ArrayList<>();
        // Each row is inflated fresh, with a null convertView, against the real parent so the
        // row's layout parameters resolve.
        for (int i = 0; i < a.getCount(); i++) out.add(texts(a.getView(i, null, parent), ids));
        return out;
    }

    private static List<String> ids(List<HashMap<String, String>> list, String key) {
        List<String> out = new ArrayList<>();
        // A map that lacks the key adds null to the list.
        for (HashMap<String, String> m : list) out.add(m.get(key));
        return out;
    }

    private static void network(boolean on) {
        // The shadow ConnectivityManager reports a connected or a disconnected WiFi network, which
        // is what the screens check before going online.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Launches the splash from the launcher and returns the screen it opens once both lists are in Consts. */
    private static Intent splash() {
        // The lists are reset so the wait below cannot be satisfied by data left in Consts by an
        // earlier test.
        Consts.archie_list = new ArrayList<>();
        Consts.up_list = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.belravex");
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // Both conditions are needed: the splash finishing and the archive list filled. The intent
        // returned is the one the splash started.
        await(() -> s.isFinishing() && !Consts.archie_list.isEmpty());
        return shadowOf(s).getNextStartedActivity();
    }

    /** The guest screen as the splash opens it, once the cover flow has its cards. */
    private static GuestActivity guest() {
        // The stored tour_status makes the splash go on to the guest screen, as the first test
        // checks.
        app().getSharedPreferences("prefs", 0).edit().putString("tour_status", "tour_is_completed").commit();
        GuestActivity g = Robolectric.buildActivity(GuestActivity.class, splash()).setup().get();
        // The cover flow gets its adapter only after the guest screen's own fetch, so the test
        // waits for it.
        await(() -> flow(g).getAdapter() != null);
        return g;
    }

    private static FancyCoverFlow flow(GuestActivity g) {
        return g.findViewById(R.id.fancyCoverFlow1);
    }

    // ---- screens ----

    @Test
    public void splashLoadsListsAndLaterLaunchOpensGuestWithFbid() {
        app().getSharedPreferences("prefs", 0).edit().putString("tour_status", "tour_is_completed").commit();
        // The kept fb_id must be forwarded to the guest screen as the "fbid" extra.
        GenericUtility.setStringToSharedPrefsForKey("fb_id", "100000000000001", app());
        Intent next = splash();
        assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100000000000001", next.getStringExtra("fbid"));
        // Only match 3005 is kept in the archive list.
        assertEquals(1, Consts.archie_list.size());
        assertEquals("3005", Consts.archie_list.get(0).get("str_matchId"));
        // All ten upcoming matches are kept, in the order the server sent them.
        assertEquals(List.of("4001", "4002", "4003", "4004", "4005", "4006", "4007", "4008", "4009", "4010"),
                ids(Consts.up_list, "matchid"));
        // Each upcoming entry is a flat map of strings: a day-based date, the full match title,
        // ground, start time, ids and series.
        assertEquals(Map.of("date", day(1), "match_name", "Northbridge vs Westhaven, 6th Match", "vanue", "Harbour Oval",
                "str_strttm", "19:30", "matchid", "4001", "str_team1_id", "11", "str_team2_id", "13", "series_id", "201"),
                Consts.up_list.get(0));
        // The series list is kept next to the matches, and its first entry is the series of the
        // first upcoming match.
        assertEquals(4, Consts.up_list_series.size());
        assertEquals(Map.of("id", "201", "name", "Coastal T20 Cup"), Consts.up_list_series.get(0));
    }

    @Test
    public void noConnectionOpensInternetNotAvailableWhichRefreshClosesOnlyWhenConnected() {
        network(false);
        // With the network down, the guest screen opens InternetNotAvailable instead of loading.
        GuestActivity g = Robolectric.buildActivity(GuestActivity.class, new Intent()).setup().get();
        Intent shown = shadowOf(g).getNextStartedActivity();
        assertEquals(InternetNotAvailable.class.getName(), shown.getComponent().getClassName());

        InternetNotAvailable screen = Robolectric.buildActivity(InternetNotAvailable.class, shown).setup().get();
        screen.findViewById(R.id.btnRefresh).performClick();
        // Refresh while offline shows a toast and keeps the screen open. Once the network is back,
        // refresh closes it.
        assertEquals("Internet is unavailable or slow", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        network(true);
        screen.findViewById(R.id.btnRefresh).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void coverFlowShowsLiveMatchesWithoutArchivedOrTestPaddedWithUpcoming() {
        GuestActivity g = guest();
        FancyCoverFlow flow = flow(g);
        FancyCoverFlowSampleAdapter cover = (FancyCoverFlowSampleAdapter) flow.getAdapter();
        // Live matches 3001 to 3003 come first, and upcoming 4001 and 4002 follow, making five
        // cards. No archived or Test match appears.
        assertEquals(List.of("3001", "3002", "3003", "4001", "4002"), ids(cover.arr, "str_matchId"));
        List<String> cards = rows(cover, flow, CARD);
        // The live card shows its date as the server sent it, with the comma, while the upcoming
        // cards below use a space.
        assertEquals("Northbridge|Eastport|Coastal T20 Cup|" + day(0) + "|Harbour Oval", cards.get(0));
        assertEquals("Northbridge|Westhaven|Coastal T20 Cup|" + day(1).replace(",", " ") + "|Harbour Oval", cards.get(3));
        assertEquals("Southmoor|Westhaven|Northern ODI Series|" + day(2).replace(",", " ") + "|Moor Park", cards.get(4));
    }

    /** Rows show the batting side first: team 2 (EPT) bats in 3001, team 1 (WHV, RVM) in 3002 and 3004. */
    @Test
    public void liveScoresListPlayingMatchesBattingSideFirstOrSayNoneIsLive() {
        GuestActivity g = guest();
        ListView list = g.findViewById(R.id.listview_liveScoreMainPage1);
        g.findViewById(R.id.img_livematches_main).performClick();
        await(() -> list.getAdapter() != null);
        // In 3001 the second-listed team is batting, so its short name and score come first.
        assertEquals(List.of("Northbridge vs Eastport, 5th Match|EPT|101/3|14.2|NBR|144/5|20.0",
                "Westhaven vs Southmoor, 2nd ODI|WHV|281/7|50.0|SMR|0/0|0.0",
                "Rivermouth vs Stonegate, 1st Test|RVM|186/3|61.3|SGT|0/0|0.0"), rows(list.getAdapter(), list, LIVE_ROW));

        // the archive call answers matches none of which is in play
        String live = Consts.Live_Match_URL;
        // The archive endpoint answers with matches that are not in play, so the list is hidden
        // and the no-live message shows.
        Consts.Live_Match_URL = Consts.archive_api;
        try {
            TextView none = g.findViewById(R.id.txt_No_live_match1);
            g.findViewById(R.id.img_livematches_main).performClick();
            // The wait ends on either outcome, and the assertions then require the label to be
            // visible and the list gone.
            await(() -> none.getVisibility() == View.VISIBLE || list.getAdapter().getCount() == 0);
            assertEquals(View.VISIBLE, none.getVisibility());
            assertEquals("There is no live match now", none.getText().toString());
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            Consts.Live_Match_URL = live;
        }
    }

    @Test
    public void upcomingMatchesListDateTimeMatchVenueAndLogos() {
        GuestActivity g = guest();
        g.findViewById(R.id.img_upcoming_matches1).performClick();
        ListView list = g.findViewById(R.id.lv_upcoming_matchs_listview1);
        int[] row = {R.id.txtDate, R.id.txt_time, R.id.txtTeamName, R.id.txtVanue};
        List<String> rows = rows(list.getAdapter(), list, row);
        // All ten upcoming matches are listed. The title drops the part after its comma, for
        // example ", 6th Match".
        assertEquals(10, rows.size());
        assertEquals(day(1).replace(",", " ") + "|19:30|Northbridge vs Westhaven|Harbour Oval", rows.get(0));
        assertEquals(day(12).replace(",", " ") + "|15:00|Rivermouth vs Stonegate|Stonegate Park", rows.get(9));
        // Idling for 100 ms lets the list lay out its child views. The team logos load
        // asynchronously, so the test waits until both ImageViews have a drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.getChildAt(0);
        await(() -> ((ImageView) first.findViewById(R.id.team_left)).getDrawable() != null
                && ((ImageView) first.findViewById(R.id.team_right)).getDrawable() != null);
    }

    // ---- rules ----

    /** An archive request that fails while the upcoming list arrives still opens the next screen once. */
    @Test
    public void splashMovesOnOnceWhenTheArchiveFails() {
        app().getSharedPreferences("prefs", 0).edit().putString("tour_status", "tour_is_completed").commit();
        String archive = Consts.archive_api;
        // The archive URL points at a path the server does not serve, so that request fails while
        // the upcoming one succeeds.
        Consts.archive_api = SERVER.url() + "nothing";
        int[] answered = {0};
        // The count covers every finished request, so 2 means both the archive and the upcoming
        // request have ended.
        BelravexApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> answered[0]++);
        try {
            Consts.up_list = new ArrayList<>();
            SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(() -> answered[0] == 2);
            assertFalse(Consts.up_list.isEmpty());
            assertEquals(GuestActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            // A second started activity would show up here, and null proves the guest screen was
            // opened only once.
            assertNull(shadowOf(s).getNextStartedActivity());
        } finally {
            Consts.archive_api = archive;
        }
    }

    private static JSONObject upcoming(String id, int offset, String isTest, String result) throws Exception {
        // Builds one upcoming match with fixed teams and series 201. Only the date offset, the
        // isTest flag and the result string vary.
        return new JSONObject().put("matchid", id).put("seriesid", "201").put("team1", "11").put("team2", "12")
                .put("dt", day(offset)).put("strttm", "10:00").put("vnu", "V").put("desc", "A vs B, 1st")
                .put("result", result).put("matchTypeId", "3").put("isTest", isTest);
    }

    @Test
    public void splashKeepsOnlyFutureNonTestUndecidedMatches() throws Exception {
        network(false);
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Past and same-day matches are dropped, as are the Test match and the match with a
        // result. "later" has a result of a single space and is kept, so a whitespace-only result
        // counts as undecided.
        s.upcomingMatch(new JSONObject().put("matches", new JSONArray().put(upcoming("past", -1, "0", ""))
                        .put(upcoming("today", 0, "0", "")).put(upcoming("kept", 1, "0", ""))
                        .put(upcoming("test", 2, "1", "")).put(upcoming("decided", 2, "0", "A won by 5 runs"))
                        .put(upcoming("later", 30, "0", " ")))
                .put("series", new JSONArray().put(new JSONObject().put("id", "201").put("name", "S"))));
        assertEquals(List.of("kept", "later"), ids(Consts.up_list, "matchid"));
    }

    private static JSONObject live(String id, String type) throws Exception {
        // Both sides share one team object, and every match is marked "inprogress". Only the match
        // type and id vary.
        JSONObject team = new JSONObject().put("id", "1" + id).put("name", "T" + id).put("sName", "S");
        return new JSONObject().put("matchId", id).put("datapath", "/m/").put("srs", "R")
                .put("header", new JSONObject().put("type", type).put("mchState", "inprogress").put("mchDesc", id)
                        .put("startdt", day(0)).put("grnd", "G"))
                .put("team1", team).put("team2", team);
    }

    /** Fewer upcoming matches (and no series) than the padding wants keep the live cards; the upcoming screen lists just those. */
    @Test
    public void coverFlowDropsArchivedAndTestAndScreensCopeWithFewUpcoming() throws Exception {
        network(false);
        GuestActivity g = Robolectric.buildActivity(GuestActivity.class, new Intent()).setup().get();
        // a1 and a2 are the archived ids, one upcoming match is given, and there are no series.
        Consts.archie_list = new ArrayList<>(List.of(new HashMap<>(Map.of("str_matchId", "a1")),
                new HashMap<>(Map.of("str_matchId", "a2"))));
        Consts.up_list = new ArrayList<>(List.of(new HashMap<>(Map.of("match_name", "X vs Y, 1st", "date", day(1),
                "vanue", "V", "matchid", "u1", "str_team1_id", "1", "str_team2_id", "2", "series_id", "9"))));
        Consts.up_list_series = new ArrayList<>();
        // a1 and a2 are archived and t is a Test, so only l1 and l2 become cards, and the single
        // upcoming match u1 follows them.
        g.livematches(new JSONArray().put(live("a2", "T20")).put(live("l1", "T20")).put(live("t", "TEST"))
                .put(live("a1", "ODI")).put(live("l2", "ODI")));
        FancyCoverFlowSampleAdapter cover = (FancyCoverFlowSampleAdapter) flow(g).getAdapter();
        assertEquals(List.of("l1", "l2", "u1"), ids(cover.arr, "str_matchId"));
        // The network is switched back on so that opening the upcoming screen is not sent to the
        // offline screen.
        network(true);
        g.findViewById(R.id.img_upcoming_matches1).performClick();
        ListView list = g.findViewById(R.id.lv_upcoming_matchs_listview1);
        // With no series available, the row still shows the title cut at its comma and the ground.
        assertEquals(List.of("X vs Y|V"), rows(list.getAdapter(), list, R.id.txtTeamName, R.id.txtVanue));
    }
}
