/*
 * Keeps a local SQLite database with two tables: play, one row per match holding team names,
 * stakes, winner and status, and user_master, rows keyed by club_id and status holding team player
 * selections, remaining selections and totals. SQLiteOpenHelper calls onCreate once to build both
 * tables and onUpgrade to drop and rebuild them. Every other method opens the database on demand
 * through getWritableDatabase or getReadableDatabase. Insert and update methods take every value
 * as a String and rely on SQLite column affinity to store numeric text in integer columns. Query
 * methods return open Cursors that the caller must close; only getAllTableData closes its own.
 */
package com.belravex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper
{
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "GuestPlay";
    // Table name
    public static final String TABLE_NAME = "play";
    /**
     * Queries and ContentValues use the string values below, not the constant names. For example,
     * TEAM_PLAY_NO is the column team_play_no and REMAING_SELECTION is remaning_selection.
     */
    public static final String USER_MASTER_TABLE = "user_master";
    /**
     * Columns of user_master; the update methods and getPlayerInfoTableData address rows by the
     * pair club_id plus status, so several rows can share one club_id.
     */
    public static final String CLUB_ID = "club_id";
    public static final String USER_STATUS = "status";
    public static final String TEAM1_ID = "team1_id";
    public static final String TEAM2_ID = "team2_id";
    public static final String TEAM1_PLAYER = "team1_player";
    public static final String TEAM1_PLAYER_No = "team1_player_no";
    public static final String TEAM2_PLAYER = "team2_player";
    public static final String TEAM2_PLAYER_No = "team2_player_no";
    public static final String REMAING_SELECTION = "remaning_selection";
    public static final String TOTAL_RUN = "total_run";
    public static final String TOTAL_WICKET = "total_wicket";
    public static final String TEAM_PLAY_NO = "team_play_no";
    // Table columns
    public static final String ID = "id";

    /**
     * Columns of play; play_ID is the autoincrement key that getData(String), updateMatchStatus
     * and deleteTableData match on.
     */
    public static final String play_ID = "play_ID";
    public static final String play_NAME = "play_NAME";
    public static final String play_no_of_player = "play_no_of_player";
    public static final String play_match_id = "play_match_id";
    public static final String play_datapath = "play_datapath";
    public static final String play_team1_id = "play_team1_id";
    public static final String play_team2_id = "play_team2_id";
    public static final String play_team1_name = "play_team1_name";
    public static final String play_team2_name = "play_team2_name";
    public static final String play_runof_wicket = "play_runof_wicket";
    public static final String play_cashof_run = "play_cashof_run";
    public static final String play_club_admin = "play_club_admin";
    public static final String play_club_member = "play_club_member";
    public static final String play_club_winner = "play_club_winner";
    public static final String play_club_status = "play_club_status";
    public static final String play_created_date = "play_created_date";


    private HashMap hp;

    /**
     * SQLiteOpenHelper opens or creates the database file lazily, on the first getWritableDatabase
     * or getReadableDatabase call, so onCreate has not run yet when this constructor returns.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d("DBHelper", "Database Create Successfully");
    }

    // Creating Table
    private static final String DATABASE_CREATE = "create table IF NOT EXISTS " + TABLE_NAME + "(" +
            play_ID + " integer primary key autoincrement, " +
            play_NAME + " text, " +
            play_no_of_player + " integer, " +
            play_match_id + " integer, " +
            play_datapath + " text, " +
            play_team1_id + " text, " +
            play_team2_id + " text, " +
            play_team1_name + " text, " +
            play_team2_name + " text, " +
            play_runof_wicket + " integer, " +
            play_cashof_run + " integer, " +
            play_club_admin + " text, " +
            play_club_member + " text, " +
            play_club_winner + " text, " +
            play_club_status + " integer, " +
            play_created_date + " DATETIME " + " );";

    /**
     * Run and wicket totals are integer columns; player lists, remaining selection and
     * team_play_no are text.
     */
    private static final String PLAYER_MASTER = "create table IF NOT EXISTS " + USER_MASTER_TABLE + "(" +
            ID + " integer primary key autoincrement, " +
            CLUB_ID + " integer, " +
            USER_STATUS + " text, " +
            TEAM1_ID + " text, " +
            TEAM2_ID + " text, " +
            TEAM1_PLAYER + " text, " +
            TEAM2_PLAYER + " text, " +
            REMAING_SELECTION + " text, " +
            TOTAL_RUN + " integer, " +
            TOTAL_WICKET + " integer, " +
            TEAM_PLAY_NO + " text " + " );";


    /**
     * Runs only when the database file does not exist yet; IF NOT EXISTS keeps the second run
     * harmless when onUpgrade calls it after dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(DATABASE_CREATE);
        db.execSQL(PLAYER_MASTER);
        Log.d("DBHelper", "Table Created");
    }

    /**
     * Runs when DATABASE_VERSION is raised above the stored version; both tables are dropped, so
     * every stored match and player row is lost before onCreate rebuilds them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + USER_MASTER_TABLE);
        onCreate(db);
    }

    /**
     * Adds one user_master row; total_run and total_wicket arrive as text and are stored as
     * integers when they are numeric, for example "45" becomes 45.
     */
    public boolean insertPlayerData(String club_id, String status, String team1_id, String team2_id,
                                    String team1_player, String team2_player, String remaning,
                                    String total_run, String total_wicket, String team_no)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CLUB_ID, club_id);
        contentValues.put(USER_STATUS, status);
        contentValues.put(TEAM1_ID, team1_id);
        contentValues.put(TEAM2_ID, team2_id);
        contentValues.put(TEAM1_PLAYER, team1_player);
        contentValues.put(TEAM2_PLAYER, team2_player);
        contentValues.put(REMAING_SELECTION, remaning);
        contentValues.put(TOTAL_RUN, total_run);
        contentValues.put(TOTAL_WICKET, total_wicket);
        contentValues.put(TEAM_PLAY_NO, team_no);
        // The row id that insert returns, or -1 on failure, is not checked; the method returns
        // true whenever it completes.
        db.insert(USER_MASTER_TABLE, null, contentValues);
        Log.d("DBHelper", club_id + "--" + status + "--" + team1_id + "--" + team2_id + "--" + team1_player + "--" +
                team2_player + "--" + remaning + "--" + total_run + "--" + total_wicket + "--" + team_no);
        Log.d("DBHelper", "Data Inseted Successfully of USER MASTER");
        return true;
    }

    // Inserting Data
    public boolean insertTableData(String name, String no_players, String match_id, String data_path, String team1_id,
                                   String team2_id, String team1_name, String team2_name, String runof_wicket,
                                   String cashof_run, String club_admin, String club_member, String club_winner,
                                   String club_status, String created_date)
    {
        // Adds one play row; play_ID is left out so SQLite assigns the next autoincrement value.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(play_NAME, name);
        // no_players, match_id, runof_wicket, cashof_run and club_status go into integer columns,
        // where SQLite stores "11" as the integer 11 and keeps non-numeric text as text.
        contentValues.put(play_no_of_player, no_players);
        contentValues.put(play_match_id, match_id);
        contentValues.put(play_datapath, data_path);
        contentValues.put(play_team1_id, team1_id);
        contentValues.put(play_team2_id, team2_id);
        contentValues.put(play_team1_name, team1_name);
        contentValues.put(play_team2_name, team2_name);
        contentValues.put(play_runof_wicket, runof_wicket);
        contentValues.put(play_cashof_run, cashof_run);
        contentValues.put(play_club_admin, club_admin);
        contentValues.put(play_club_member, club_member);
        contentValues.put(play_club_winner, club_winner);
        contentValues.put(play_club_status, club_status);
        // Stored verbatim; getDateTime finds the row only by exact string equality, so callers
        // must pass the same format there.
        contentValues.put(play_created_date, created_date);

        db.insert(TABLE_NAME, null, contentValues);

        Log.d("DBHelper", "Data Inseted Successfully of MAIN");
        return true;
    }

    // Rows of user_master for one club
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The int is spliced into the SQL as a number, so getData(12) runs where club_id=12 on
        // user_master, while the String overload below queries play by play_ID instead.
        Cursor res = db.rawQuery("select * from " + USER_MASTER_TABLE + " where " + CLUB_ID + "=" + id, null);
        Log.d("DBHelper", id + "-- getData");
        return res;
    }

    // Row of play with the given id
    public Cursor getData(String Id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Bound as a parameter; getData("12") therefore reads the play row whose play_ID is 12,
        // not user_master.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where " + play_ID + "=?", new String[]{Id});
        Log.d("DBHelper", Id + "-- getData");
        return res;
    }

    public Cursor getDateTime(String created_date) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches play rows whose stored date text equals created_date exactly; an empty Cursor
        // comes back when none match.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where " + play_created_date + "=?", new String[]{created_date});
        Log.d("DBHelper", created_date + "-- getData");
        return res;
    }


    public Cursor getMainTableData(int id, String Table_name, String column_name) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Table_name and column_name are inserted verbatim into the SQL and must name an existing
        // table and column, otherwise rawQuery throws; id is compared as a number.
        Cursor res = db.rawQuery("select * from " + Table_name + " where " + column_name + "=" + id, null);
        Log.d("DBHelper", id + "--" + Table_name + "--" + column_name + "-- getData");
        return res;
    }

    public Cursor getPlayerInfoTableData(int id, String Table_name, String column_name, String column_status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The status column name is fixed to user_master's status column whatever Table_name is,
        // so the table passed in must have that column; column_status is bound as a parameter.
        Cursor res = db.rawQuery("select * from " + Table_name + " where " + column_name + "=" + id + " AND " + USER_STATUS + "=?", new String[]{column_status});
        Log.d("DBHelper", id + "--" + Table_name + "--" + column_name + "--" + column_status + "-- getData");
        return res;
    }

    // Get All Row From Table
    public Cursor getAllData()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        Log.d("DBHelper", "-- get All Data --");
        return res;
    }

    // For Number of Row Count
    public int numberOfRows()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long row count of play, cast here to int.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    public boolean updatePlayerData(String id, String status, String team1_player, String team2_player, String team_no)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TEAM1_PLAYER, team1_player);
        contentValues.put(TEAM2_PLAYER, team2_player);
        contentValues.put(TEAM_PLAY_NO, team_no);
        // Changes every user_master row matching both club_id and status; the count of changed
        // rows is not returned, and a match on no row still yields true.
        db.update(USER_MASTER_TABLE, contentValues, CLUB_ID + " = ? AND " + USER_STATUS + " = ?", new String[]{id, status});
        Log.d("DBHelper", team1_player + "--" + team2_player + "--" + team_no);
        Log.d("DBHelper", "Update Player Table");
        return true;
    }

    /**
     * Parameter order differs from updatePlayerData: remaining selection and team_no come before
     * the two player lists.
     */
    public boolean updatePlayerDataRemaning(String id, String status, String remaning, String team_no, String team1_player, String team2_player)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(REMAING_SELECTION, remaning);
        contentValues.put(TEAM_PLAY_NO, team_no);
        contentValues.put(TEAM1_PLAYER, team1_player);
        contentValues.put(TEAM2_PLAYER, team2_player);
        // Same club_id plus status match as updatePlayerData, additionally overwriting
        // remaning_selection.
        db.update(USER_MASTER_TABLE, contentValues, CLUB_ID + " = ? AND " + USER_STATUS + " = ?", new String[]{id, status});
        Log.d("DBHelper", "Update Player Table Remaning Player Section");
        Log.d("DBHelper", "ID-" + id + "status-" + status + "remaning-" + remaning + "final-Spin-" + team_no + "team1-pla-" + team1_player + "team2-play-" + team2_player);
        return true;
    }


    public boolean updateMatchStatus(int id, String winner, String m_status)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(play_club_winner, winner);
        contentValues.put(play_club_status, m_status);
        // The int id is converted to text to bind it; only winner and status change, other play
        // columns keep their values.
        db.update(TABLE_NAME, contentValues, play_ID + " = ? ", new String[]{String.valueOf(id)});
        Log.d("DBHelper", "Update Player Table Match_Status");
        Log.d("DBHelper", "ID : " + id + "-- winner" + winner + "-- M_status :" + m_status);
        return true;
    }



    public Integer deleteTableData(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of play rows deleted, 0 when no row has that play_ID.
        return db.delete(TABLE_NAME, play_ID + " = ? ", new String[]{Integer.toString(id)});
    }

    public ArrayList<String> getAllTableData() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            // Collects play_NAME of each row in the order the query returns them; the column index
            // is looked up again for every row.
            array_list.add(res.getString(res.getColumnIndex(play_NAME)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
