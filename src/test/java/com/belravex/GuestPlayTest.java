/*
 * Drives GuestActivity and SpinActivity against the shared game server. A club is made by tapping
 * a match card in the cover flow and pressing create, and its table button starts SpinActivity.
 * The tests then read the rows left behind straight from the activity's database through getData
 * and getPlayerInfoTableData. Each test keeps its activity in ctl and a. Spins become repeatable
 * by replacing SpinActivity's random sources with scripted ones, and endSpins writes the rows a
 * finished spin session leaves, so score and winner checks need no spinning.
 */
package com.belravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belravex.appsconst.Consts;
import com.belravex.fancy.FancyCoverFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Guest play in GuestActivity and SpinActivity: clubs, spins, score sheets, menu and keys, then their rules. */
public class GuestPlayTest extends AppTest {

    /**
     * The table description shown while a club has not reached a final result.
     */
    private static final String HINT = "Tap on players to see the score";
    private ActivityController<GuestActivity> ctl;
    private GuestActivity a;

    private void start() {
        ctl = Robolectric.buildActivity(GuestActivity.class).setup();
        a = ctl.get();
        FancyCoverFlow flow = a.findViewById(R.id.fancyCoverFlow1);
        // The cards come from the server asynchronously, so start waits until the adapter is set
        // and at least one card is laid out.
        await(() -> flow.getAdapter() != null && flow.getChildCount() > 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Menu "create club", then a tap on card n: the user centres it and taps it. */
    private void tapCard(int n) {
        click(R.id.img_create_club1);
        FancyCoverFlow flow = a.findViewById(R.id.fancyCoverFlow1);
        // Idling after setSelection lets the Gallery lay out the selected card, so getSelectedView
        // returns the card that is clicked.
        flow.setSelection(n);
        idle();
        flow.performItemClick(flow.getSelectedView(), n, n);
    }

    /** Creates a club on card n with the form's current settings; returns the club id of its table. */
    private int create(int card, String name) {
        tapCard(card);
        ((EditText) a.findViewById(R.id.edt_create_club_club_name_entrey1)).setText(name);
        click(R.id.btnCreate_club1);
        // club_id_select_list holds the id of the club whose table is shown, which right after
        // creation is the new club.
        return a.club_id_select_list;
    }

    /** Writes the rows SpinActivity leaves when the rounds end: the system's "S" row, the guest's final picks. */
    private void endSpins(int id, String u1, String u2, String s1, String s2) {
        // The system's "S" row is inserted, while the guest's "U" row, written when the table
        // started, is updated to its final picks with 0 remaining.
        a.mDatabase.insertPlayerData("" + id, "S", "", "", s1, s2, "0", "", "", "");
        a.mDatabase.updatePlayerDataRemaning("" + id, "U", "0", "", u1, u2);
    }

    /** A one-player club on card n whose spins have ended with these picks. */
    private int club(int card, String name, String u1, String u2, String s1, String s2) {
        int id = create(card, name);
        // Pressing the table button creates the guest's "U" row, which endSpins then updates.
        click(R.id.table_btn1);
        endSpins(id, u1, u2, s1, s2);
        return id;
    }

    /** Menu "created clubs", then a tap on row n of the list. */
    private void openClub(int n) {
        click(R.id.img_created_club1);
        ((ListView) a.findViewById(R.id.list_created_club_list1)).performItemClick(null, n, n);
    }

    /** Columns 3..7 (team ids, team1 picks, team2 picks, remaining) of the club's user_master row of that side. */
    private String side(int id, String status) {
        Cursor c = a.mDatabase.getPlayerInfoTableData(id, "user_master", "club_id", status);
        assertTrue(c.moveToFirst());
        // Columns 3..7 are joined with '|', so a fresh two-player table on card 0 reads
        // "11|12|||2".
        StringBuilder s = new StringBuilder(c.getString(3));
        for (int col = 4; col <= 7; col++) s.append('|').append(c.getString(col));
        c.close();
        return s.toString();
    }

    /** The "team_number:" list of the picks stored in the club's user_master row of that side. */
    private String picks(int id, String status) {
        Cursor c = a.mDatabase.getPlayerInfoTableData(id, "user_master", "club_id", status);
        assertTrue(c.moveToFirst());
        String v = c.getString(10);
        c.close();
        return v;
    }

    /**
     * Reads one column of the club's row from getData; the tests read column 13 for the
     * "name_total" result and column 14 for the match status.
     */
    private String play(int id, int column) {
        Cursor c = a.mDatabase.getData("" + id);
        c.moveToFirst();
        String v = c.getString(column);
        c.close();
        return v;
    }

    /** "cash player team;" per row of a list of player_info_raw rows. */
    private static String rows(ListView lv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            for (int id : new int[]{R.id.raw_cash, R.id.raw_player_num, R.id.raw_team_name}) {
                // Each row gives "cash player team" followed by ';', so two rows read like "155 3
                // NBR;85 5 EPT;".
                s.append(((TextView) r.findViewById(id)).getText().toString().trim()).append(id == R.id.raw_team_name ? ";" : " ");
            }
        }
        return s.toString();
    }

    /** A Random giving these values to nextInt in turn (side, then player - 1, per spin). */
    private static Random script(int... v) {
        // Each spin takes two values, so a script of six values covers three spins; one more call
        // throws ArrayIndexOutOfBoundsException.
        return new Random() {
            int n;

            @Override
            public int nextInt(int bound) {
                return v[n++];
            }
        };
    }

    private SpinActivity spinFor(Intent i) {
        return Robolectric.buildActivity(SpinActivity.class, i).setup().get();
    }

    /** One tap on the switch, then the 4 s timer (its own thread) that shows the label and the switch again. */
    private static void spin(SpinActivity s) {
        s.switchon.performClick();
        // The timer runs on its own thread, so await keeps idling the main looper until it shows
        // the switch again.
        await(() -> s.switchon.getVisibility() == View.VISIBLE);
    }

    @Test
    public void createClubFromCard() {
        start();
        // Card 2 is match 3003, whose title fills the club name field.
        tapCard(2);
        assertEquals(View.VISIBLE, shown(R.id.create_club1));
        assertEquals("Highfield vs Lakeside, 4th Match", text(R.id.edt_create_club_club_name_entrey1));
        click(R.id.no_of_player_31);
        // Choosing 3 players moves the selector ring from the 1-player button to the 3-player
        // button.
        assertNull(a.findViewById(R.id.no_of_player_11).getBackground());
        assertEquals(R.drawable.selector_ring2,
                shadowOf(a.findViewById(R.id.no_of_player_31).getBackground()).getCreatedFromResId());
        for (int i = 0; i < 3; i++) click(R.id.img_create_club_cash_of_run_plus1);
        click(R.id.img_create_club_run_of_wicket_plus1);
        click(R.id.img_create_club_run_of_wicket_plus1);
        click(R.id.btnCreate_club1);

        int id = a.club_id_select_list;
        Cursor c = a.mDatabase.getData("" + id);
        assertTrue(c.moveToFirst());
        StringBuilder row = new StringBuilder();
        for (int col = 1; col <= 14; col++) row.append(c.getString(col)).append('|');
        c.close();
        // Columns 9 and 10 show 30 and 20: run of wicket 10 + 2×10 and cash of run 5 + 3×5, from
        // the defaults. Column 11 is "System" and column 14 is 1.
        assertEquals("Highfield vs Lakeside, 4th Match|3|3003|/match/3003/|15|16|HFD|LKS|30|20|System|||1|",
                row.toString());
        assertEquals(View.VISIBLE, shown(R.id.rl_base1));
        assertEquals("Highfield vs Lakeside, 4th Match", text(R.id.table_name1));
        assertEquals(View.VISIBLE, shown(R.id.table_btn1));

        tapCard(0);
        ((EditText) a.findViewById(R.id.edt_create_club_club_name_entrey1)).setText("  ");
        // A name of only spaces is rejected with a toast, and no second row is written.
        click(R.id.btnCreate_club1);
        assertEquals("Please Enter Club name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.mDatabase.numberOfRows());

        // a second club in the same minute: its table plays that club
        int second = create(0, "Second");
        click(R.id.table_btn1);
        Intent spin = shadowOf(a).getNextStartedActivity();
        assertEquals("Second", spin.getStringExtra("club_name"));
        assertEquals("" + second, spin.getStringExtra("club_id"));
        // Club ids come from the database and rise by one, so the second club is id + 1 and its
        // table opens that club, not the first.
        assertEquals(id + 1, second);
    }

    @Test
    public void guestSpin() {
        start();
        // Choosing 2 players gives two accepted picks per session.
        click(R.id.no_of_player_21);
        int id = create(0, "Spin club");
        click(R.id.table_btn1);
        // Starting the table writes the guest row with no picks and 2 remaining, swaps the button
        // for the hint and starts SpinActivity.
        assertEquals("11|12|||2", side(id, "U"));
        assertEquals(HINT, text(R.id.table_disc1));
        assertEquals(View.GONE, shown(R.id.table_btn1));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SpinActivity.class.getName(), i.getComponent().getClassName());

        SpinActivity s = spinFor(i);
        // Back is ignored while spinning, so the activity stays open.
        s.onBackPressed();
        assertFalse(s.isFinishing());
        // guest: team2 no. 5, the same again, team1 no. 3; system: team1 no. 7, team2 no. 1
        s.random = script(1, 4, 1, 4, 0, 2);
        s.systemRandom = script(0, 6, 1, 0);
        spin(s);
        TextView label = (TextView) s.llayoutPlayerSelectedText.getChildAt(0);
        assertEquals("EPT 5: ", label.getText().toString());
        assertEquals("11|12||5|2", side(id, "U"));
        spin(s);
        assertEquals(2, s.round_no);
        assertEquals(1, s.llayoutPlayerSelectedText.getChildCount());
        spin(s);
        assertEquals("11|12|3|5|2", side(id, "U"));
        int labels = s.llayoutPlayerSelectedText.getChildCount();
        assertEquals("NBR 3: ", ((TextView) s.llayoutPlayerSelectedText.getChildAt(labels - 1)).getText().toString());

        // After two accepted picks the next tap ends the session: a toast, finish,
        // comma-terminated picks in both rows with 0 remaining, and the "team_number:" lists.
        s.switchon.performClick();
        assertEquals("Your No. of round is over", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        assertEquals("11|12|3,|5,|0", side(id, "U"));
        assertEquals("11|12|7,|1,|0", side(id, "S"));
        assertEquals("EPT_5:NBR_3:", picks(id, "U"));
        assertEquals("NBR_7:EPT_1:", picks(id, "S"));

        // Pausing and resuming GuestActivity consumes Show_Table_Flag and redraws the table of the
        // club just played.
        ctl.pause().resume();
        assertFalse(Consts.Show_Table_Flag);
        assertEquals("Spin club", text(R.id.table_name1));
        assertEquals(HINT, text(R.id.table_disc1));
        assertEquals(View.GONE, shown(R.id.table_btn1));
    }

    @Test
    public void scoreSheet() {
        start();
        int id = create(0, "Sheet");
        click(R.id.table_btn1);
        // Before both rows are final the score sheet is refused with a toast and stays hidden.
        click(R.id.img_current_clun_invite_friend31);
        assertEquals("Remaning Spining ..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(R.id.ll_userInfo1));

        endSpins(id, "3,", "5,", "7,", "1,");
        click(R.id.img_current_clun_invite_friend31);
        ListView lv = a.findViewById(R.id.listview_userInfo1);
        await(() -> lv.getAdapter() != null);
        assertEquals(View.VISIBLE, shown(R.id.ll_userInfo1));
        assertEquals("You...", text(R.id.playerView11));
        assertEquals("Sheet", text(R.id.txt_team_name1));
        // cash of run 5, run of wicket 10: 33 out, 17 not out
        assertEquals("155 3 NBR;85 5 EPT;", rows(lv));
        // Switching to the system sheet reloads the list, so the test waits for the header to
        // change.
        click(R.id.img_current_clun_system);
        await(() -> text(R.id.playerView11).equals("Miss Cricy..."));
        assertEquals("45 7 NBR;50 1 EPT;", rows(lv));
    }

    @Test
    public void myClubsAndWinner() {
        start();
        create(0, "First");
        // Card 2 is match 3003; the guest picks team1 no. 8 and the system team1 no. 8's opposite
        // row stays empty.
        int won = club(2, "Second", "2,", "", "8,", "");
        // The list is newest first, so row 1 is "First", which has not been played and still
        // offers its table button.
        openClub(1);
        ListView list = a.findViewById(R.id.list_created_club_list1);
        String[] shown = new String[2];
        for (int n = 0; n < 2; n++) {
            View r = list.getAdapter().getView(n, null, list);
            shown[n] = ((TextView) r.findViewById(R.id.txt_current_club_text_inflater_text)).getText() + ": "
                    + ((TextView) r.findViewById(R.id.txtTeamName)).getText();
        }
        assertEquals("Second: HFD vs LKS, First: NBR vs EPT", String.join(", ", shown));
        assertEquals("First", text(R.id.table_name1));
        assertEquals(View.VISIBLE, shown(R.id.table_btn1));
        // Opening a club leaves the window touchable.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        openClub(0);
        assertEquals(View.GONE, shown(R.id.table_btn1));
        // 47 out at cash 5, wicket 10 against a player who has not batted
        await(() -> "complete".equals(play(won, 14)));
        assertEquals("Winner : You\nGrand Total : 225", text(R.id.table_disc1));
        // The result is stored as winner and total joined by '_'.
        assertEquals("You_225", play(won, 13));
        ((TextView) a.findViewById(R.id.table_disc1)).setText("");
        // After clearing the text, reopening the club shows the stored result again.
        openClub(0);
        assertEquals("Winner : You\nGrand Total : 225", text(R.id.table_disc1));
    }

    @Test
    public void menuAndHowToPlay() {
        start();
        int menu = R.id.rl_bottom_menu1;
        assertEquals(View.GONE, shown(menu));
        // The title and the hidden strip below it each toggle the bottom menu.
        click(R.id.menu_title1);
        assertEquals(View.VISIBLE, shown(menu));
        click(R.id.rl_bottom_hidden1);
        assertEquals(View.GONE, shown(menu));
        click(R.id.rl_bottom_hidden1);
        assertEquals(View.VISIBLE, shown(menu));
        click(R.id.menu_title1);
        assertEquals(View.GONE, shown(menu));
        click(R.id.menu_title1);
        // Opening How to play also closes the menu.
        click(R.id.img_how_to_play1);
        assertEquals(View.VISIBLE, shown(R.id.ll_How_to_play1));
        assertEquals(View.GONE, shown(menu));
        click(R.id.menu_title1);
        assertEquals(View.VISIBLE, shown(menu));
    }

    private boolean touchKeepsKeyboard(int x, int y) {
        // Only an ACTION_UP at the given point is sent; the return value reports whether the
        // keyboard is still shown afterwards.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    @Test
    public void backTwiceExitsAndTouchHidesKeyboard() {
        start();
        tapCard(0);
        idle();
        EditText edit = a.findViewById(R.id.edt_create_club_club_name_entrey1);
        assertTrue(edit.requestFocus());
        shadowOf(a).setCurrentFocus(edit);
        a.getSystemService(InputMethodManager.class).showSoftInput(edit, 0);
        int[] at = new int[2];
        edit.getLocationOnScreen(at);
        // A touch inside the focused field keeps the keyboard, and one 20 px below the field hides
        // it.
        assertTrue(touchKeepsKeyboard(at[0] + 1, at[1] + 1));
        assertFalse(touchKeepsKeyboard(at[0] + 1, at[1] + edit.getHeight() + 20));

        // the window is timed by the wall clock
        a.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        try {
            // Sleeping 2.1 s lets the first press lapse, so the next press only warns again and
            // the press after it exits.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowToast.reset();
        a.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void stepperBounds() {
        start();
        // Each entry holds the minus button, plus button, text, lowest value and step: cash of run
        // 5 in steps of 5, run of wicket 10 in steps of 10.
        int[][] steppers = {{R.id.img_create_club_cash_of_run_minus1, R.id.img_create_club_cash_of_run_plus1,
                R.id.txt_create_club_cash_of_run_text1, 5, 5}, {R.id.img_create_club_run_of_wicket_minus1,
                R.id.img_create_club_run_of_wicket_plus1, R.id.txt_create_club_run_of_wicket_text1, 10, 10}};
        for (int[] st : steppers) {
            click(st[0]);
            assertEquals("" + st[3], text(st[2]));
            // Both counters top out at 50: one more plus leaves 50, and minus then drops one step.
            for (int v = st[3] + st[4]; v <= 50; v += st[4]) {
                click(st[1]);
                assertEquals("" + v, text(st[2]));
            }
            click(st[1]);
            assertEquals("50", text(st[2]));
            click(st[0]);
            assertEquals("" + (50 - st[4]), text(st[2]));
        }
    }

    @Test
    public void repeatRejectedOnlyOnTheSameSide() {
        start();
        int id = create(0, "Repeats");
        click(R.id.table_btn1);
        SpinActivity s = spinFor(shadowOf(a).getNextStartedActivity());
        // Team1 no. 5 (player index 4) is picked directly; store writes it and match accepts it,
        // taking round_no to 2.
        s.spin_side = 0;
        s.spin_player_no = 4;
        s.store();
        s.match();
        assertEquals(2, s.round_no);
        s.spin_side = 1;
        // The same number on team2 is accepted (round 3), but repeating it on team2 is rejected
        // and round_no stays 3.
        s.match();
        assertEquals(3, s.round_no);
        s.match();
        assertEquals(3, s.round_no);
        assertEquals("11|12|4|4|1", side(id, "U"));
    }

    @Test
    public void winnerTakesTwoPassesAndCountsDashAsNothing() {
        start();
        // match 3003: team1 no. 8 and 9, team2 no. 6 have not batted; team2 no. 3 made 55 not out
        int level = club(2, "Level", "8,", "", "", "6,");
        int cricy = club(2, "Cricy", "9,", "", "", "3,");
        openClub(1);
        await(() -> "complete".equals(play(level, 14)));
        // Equal totals give "Score is Level" as the winner with a total of 0.
        assertEquals("Winner : Score is Level\nGrand Total : 0", text(R.id.table_disc1));
        openClub(0);
        await(() -> "complete".equals(play(cricy, 14)));
        assertEquals("Winner : Miss_Cricy\nGrand Total : 275", text(R.id.table_disc1));
        ((TextView) a.findViewById(R.id.table_disc1)).setText("");
        // Reopening after clearing the text shows the stored system win again.
        openClub(0);
        assertEquals("Winner : Miss_Cricy\nGrand Total : 275", text(R.id.table_disc1));
    }

    @Test
    public void unfinishedMatchKeepsTheHint() {
        start();
        int id = club(0, "Live", "3,", "", "7,", "");
        openClub(0);
        // Match 0 is still running, so the status is "inprogress" and the hint stays, though the
        // guest's 155 is already stored.
        await(() -> "inprogress".equals(play(id, 14)));
        assertEquals(HINT, text(R.id.table_disc1));
        assertEquals(View.GONE, shown(R.id.table_btn1));
        assertEquals("You_155", play(id, 13));
    }
}
