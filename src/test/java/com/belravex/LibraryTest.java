/*
 * Tests the helper classes beneath the screens under Robolectric: the SQLite helper's club and
 * player tables, the shared-preference and stream utilities, the JSON POST client against a local
 * HTTP server, the download adapter against the shared test server, and two list adapters. A
 * single activity is built with each test instance and serves as the Context for the database
 * helper, the preferences and the adapters. JUnit 4 creates a new instance for every test method,
 * so each test gets its own activity and helper. The text and players helpers turn views and
 * cursors into short strings so that each expectation fits on one line.
 */
package com.belravex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.belravex.adapter.BuyBelravexAdapter;
import com.belravex.adapter.DownloadAdapter;
import com.belravex.adapter.LazyAdapter_UserInfo;
import com.belravex.lazylist.Utils;
import com.belravex.parser.HttpClientJSON;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LibraryTest extends AppTest {

    /**
     * The activity is taken through setup() to a resumed state, so it can serve as a Context and
     * can also host the progress dialog the download task shows.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DBHelper db = new DBHelper(activity);

    /**
     * Casts the found view to TextView, so an id that names some other kind of view fails with
     * ClassCastException instead of returning text.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the cursor's current position to its end and writes one "status:players" pair per
     * row. For a U row holding "9,10" and an S row holding "8" it returns "U:9,10 S:8", and an
     * empty cursor gives "".
     */
    private String players(Cursor c) {
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(c.getString(c.getColumnIndex(DBHelper.USER_STATUS))).append(':')
                    .append(c.getString(c.getColumnIndex(DBHelper.TEAM1_PLAYER))).append(' ');
        }
        // The cursor is closed here, so every caller passes a cursor it will not use again.
        c.close();
        // trim removes the single space left after the last pair.
        return s.toString().trim();
    }

    @Test
    public void dbHelperStoresClubsAndPlayers() {
        // Each club gets its own timestamp, so getDateTime below can single out one row. The
        // second club's path is only a placeholder.
        db.insertTableData("Lions", "3", "101", "/match/101/", "t1", "t2", "India", "Australia", "10", "2",
                "admin", "member", "", "0", "2024-05-01 10:00:00");
        db.insertTableData("Tigers", "2", "102", "DATAPATH", "t3", "t4", "England", "Pakistan", "20", "5",
                "admin", "member", "", "0", "2024-05-02 11:00:00");
        assertEquals(2, db.numberOfRows());
        assertEquals(Arrays.asList("Lions", "Tigers"), db.getAllTableData());

        // The second club is looked up by its exact stored timestamp to learn its generated
        // play_ID, and every later call keys on that id.
        Cursor tigers = db.getDateTime("2024-05-02 11:00:00");
        assertTrue(tigers.moveToFirst());
        int id = tigers.getInt(tigers.getColumnIndex(DBHelper.play_ID));
        tigers.close();
        // After the update, winner and status must change while the cash value of 5 passed at
        // insert stays the same.
        db.updateMatchStatus(id, "System", "1");
        // The String overload of getData returns the club row. The int overload used further down
        // returns player rows for that club.
        Cursor row = db.getData(String.valueOf(id));
        assertTrue(row.moveToFirst());
        assertEquals("System", row.getString(row.getColumnIndex(DBHelper.play_club_winner)));
        assertEquals(1, row.getInt(row.getColumnIndex(DBHelper.play_club_status)));
        assertEquals(5, row.getInt(row.getColumnIndex(DBHelper.play_cashof_run)));
        row.close();

        // A player row is filed under the club's id with status U and team-one players "1,2".
        db.insertPlayerData(String.valueOf(id), "U", "t3", "t4", "1,2", "3", "2", "0", "0", "1");
        assertEquals("U:1,2", players(db.getData(id)));
        // Filtering the main table on play_ID must match exactly the one club row.
        Cursor main = db.getMainTableData(id, DBHelper.TABLE_NAME, DBHelper.play_ID);
        assertEquals(1, main.getCount());
        main.close();

        // The delete returns the number of rows removed: 1 the first time and 0 when repeated,
        // which leaves only Lions.
        assertEquals(1, (int) db.deleteTableData(id));
        assertEquals(0, (int) db.deleteTableData(id));
        assertEquals(Arrays.asList("Lions"), db.getAllTableData());
    }

    /** Player rows are picked by club and status together; other clubs' and the other side's rows stay. */
    @Test
    public void playerRowsSelectedByClubAndStatus() {
        // Club 7 gets a U row and an S row, and club 8 gets a U row. A query must therefore match
        // club and status together to return a single row.
        db.insertPlayerData("7", "U", "a", "b", "1", "2", "5", "0", "0", "1");
        db.insertPlayerData("7", "S", "a", "b", "3", "4", "5", "0", "0", "2");
        db.insertPlayerData("8", "U", "a", "b", "5", "6", "5", "0", "0", "1");
        // "U:1" shows that both club 7's S row and club 8's U row are left out.
        assertEquals("U:1", players(db.getPlayerInfoTableData(7, "user_master", "CLUB_ID", "U")));

        // The first call replaces club 7's U players with "9,10" and the second sets its S players
        // to "8". Each call is keyed by club and status.
        db.updatePlayerData("7", "U", "9,10", "11", "2");
        db.updatePlayerDataRemaning("7", "S", "0", "1", "8", "4");
        assertEquals("U:9,10 S:8", players(db.getData(7)));
        // Club 8 still reads "U:5", so updates made for club 7 do not reach it.
        assertEquals("U:5", players(db.getData(8)));
    }

    @Test
    public void utilitiesKeepPrefsAndCopyStreams() {
        // The setter reports true for the write. The value is then read twice to check that
        // reading leaves it in place.
        assertTrue(GenericUtility.setStringToSharedPrefsForKey("fb_id", "100000000000001", activity));
        assertEquals("100000000000001", GenericUtility.getStringFromSharedPrefsForKey("fb_id", activity));
        assertEquals("100000000000001", GenericUtility.getStringFromSharedPrefsForKey("fb_id", activity));
        // A key that was never written reads as an empty string, not null.
        assertEquals("", GenericUtility.getStringFromSharedPrefsForKey("missing", activity));

        byte[] data = new byte[3000];
        // The (byte) cast makes the values cycle through the 256 byte patterns, so bytes lost or
        // reordered anywhere in the copy would change the result.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());

        // This stream yields the 3000 bytes and then throws on the next read, like a connection
        // dropped in the middle of a copy.
        InputStream dropped = new SequenceInputStream(new ByteArrayInputStream(data), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        // CopyStream must pass the read failure on as an UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> Utils.CopyStream(dropped, new ByteArrayOutputStream()));
    }

    /** The posted object reaches the server as JSON; an object reply comes back, any other reply gives null. */
    @Test
    public void sendHttpPostReturnsObjectReplies() throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler parses the request body as JSON. A body holding a "list" key gets a JSON
        // array back. Any other body gets an object echoing the request and the Content-type
        // header it arrived with.
        server.createContext("/", ex -> {
            byte[] body;
            try {
                JSONObject got = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = (got.has("list") ? "[1,2]" : new JSONObject().put("echo", got)
                        .put("type", ex.getRequestHeaders().getFirst("Content-type")).toString()).getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                // HttpHandler.handle may throw only IOException, so the JSON parse error is
                // wrapped in one.
                throw new IOException(e);
            }
            // A fixed length is sent so the client can read the exact body before the exchange is
            // closed.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/";
            // The non-ASCII name only survives if the client encodes the body as UTF-8 and decodes
            // the reply the same way.
            JSONObject reply = HttpClientJSON.SendHttpPost(url, new JSONObject().put("fb_id", "42").put("name", "Zoë Жукова"));
            assertEquals("42", reply.getJSONObject("echo").getString("fb_id"));
            assertEquals("Zoë Жукова", reply.getJSONObject("echo").getString("name"));
            assertEquals("application/json", reply.getString("type"));
            // A reply that is an array and not an object comes back as null.
            assertNull(HttpClientJSON.SendHttpPost(url, new JSONObject().put("list", true)));
        } finally {
            // stop(0) closes the server without delay and runs even when an assertion fails, which
            // frees the port.
            server.stop(0);
        }
    }

    @Test
    public void downloadAdapterFetchesJsonAndImagesAndRunsAsTask() throws Exception {
        DownloadAdapter download = new DownloadAdapter(activity);
        // A known path returns JSON text with a matches key. An unknown path returns "" instead of
        // throwing.
        assertTrue(new JSONObject(download.getJSONData(SERVER.url() + "upcoming")).has("matches"));
        assertEquals("", download.getJSONData(SERVER.url() + "nothing"));
        // The image bytes must decode into a 32 by 32 bitmap.
        Bitmap logo = download.downloadImage(SERVER.url() + "images/india.png");
        assertNotNull(logo);
        assertEquals(32, logo.getWidth());
        assertEquals(32, logo.getHeight());

        // Running the adapter as a task shows a ProgressDialog straight away. The test then waits
        // until the dialog closes once the fetch has ended.
        download.execute(SERVER.url() + "archive");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
    }

    @Test
    public void adaptersShowRowsOfTheirData() {
        // There is one row per string, and getView must inflate a row even with no convertView and
        // no parent.
        BuyBelravexAdapter buy = new BuyBelravexAdapter(activity, new String[]{"100 coins", "500 coins"});
        assertEquals(2, buy.getCount());
        assertEquals("500 coins", text(buy.getView(1, null, null), R.id.requestListItemName));

        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // Each triple holds cash, player number and team name, and the rows are built into maps
        // under the keys the adapter reads.
        for (String[] r : new String[][]{{"40", "3", "Lions_7"}, {"-", "11", "Tigers"}}) {
            HashMap<String, String> m = new HashMap<>();
            m.put("str_total_cash", r[0]);
            m.put("str_player_no", r[1]);
            m.put("str_team_name", r[2]);
            rows.add(m);
        }
        LazyAdapter_UserInfo info = new LazyAdapter_UserInfo(activity, rows);
        assertEquals(2, info.getCount());
        View first = info.getView(0, null, null);
        // "Lions_7" is shown as "Lions", without the underscore and what follows. The player
        // number "3" is shown with three leading spaces.
        assertEquals("40|   3|Lions", text(first, R.id.raw_cash) + "|" + text(first, R.id.raw_player_num) + "|"
                + text(first, R.id.raw_team_name));
        // Passing the first row as convertView checks that a recycled view has its team field
        // rewritten. "Tigers" has no underscore, so it is shown whole.
        assertEquals("Tigers", text(info.getView(1, first, null), R.id.raw_team_name));
    }
}
