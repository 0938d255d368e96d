/*
 * Gathers static state that screens share instead of passing it in intents. The endpoint URLs are
 * fixed once, when the class first loads. The static lists and maps hold match data (live,
 * upcoming and archived) that one screen fills and another reads. The table, GCM, guest-score and
 * Google-friends fields carry flags and ids between screens. Two helpers build image URLs and
 * check the network.
 */
package com.belravex.appsconst;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared constants and the state the screens hand to each other. Every server URL is built from
 * one base, which the "belravex.server" setting points at the game's server (this machine).
 */
public class Consts {

    public static String server = System.getProperty("belravex.server", "http://localhost:8080/");

    /**
     * Each URL is concatenated when the class loads; assigning server later does not change them.
     */
    public static String Live_Match_URL = server + "livematches";
    public static String archive_api = server + "archive";
    public static String upcoming_match_url = server + "upcoming";
    public static String coinUpdate_URL = server + "coin_update";
    public static String addUserPlayer_URL = server + "add_user_player";
    public static String getGuestPlayerScore = server + "guest_player_score";
    public static String emialLogin_URL = server + "email_login";
    public static String emialRegistration_URL = server + "email_registration";
    public static String emialForgotPassword_URL = server + "email_forgot_password";
    public static String googleplus_login_api = server + "googleplus_login";

    public static String regId = "";

    /**
     * These collections are mutable and shared by every screen; a new list replaces or clears the
     * old data only where a screen does so.
     */
    public static ArrayList<HashMap<String, String>> archie_list = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> archive_map = new HashMap<String, String>();
    public static ArrayList<HashMap<String, String>> up_list = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> up_list_series = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> up_live_list = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> up_live_map = new HashMap<String, String>();
    public static ArrayList<HashMap<String, String>> live_array_const = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> live_map_const = new HashMap<String, String>();

    /**
     * The club id, name, match id and player count of the table to show next, with Show_Table_Flag
     * marking that it is pending.
     */
    public static String Show_Table_Club_ID, Show_Table_Club_Name, Show_Table_Match_ID, Show_Table_No_of_player;
    public static boolean Show_Table_Flag = false;
    public static int tapOnPlayerText = 0;

    public static int gcm_notification_val = 0;
    public static boolean gcm_flag_request = false;
    public static boolean gcm_flag_request_accept = false;
    public static String gcm_Club_ID = "";

    public static int guest_play_user_score = 0;
    public static int guest_play_system_score = 0;
    public static boolean guest_play_count_flag = true;

    public static ArrayList<HashMap<String, String>> Goolgle_list_friends = new ArrayList<HashMap<String, String>>();
    public static List<String> Google_list_id = new ArrayList<String>();
    public static String Google_friends_list_id = "";

    /**
     * Team logos and flags are served by name from the server's images folder.
     */
    public static String imageUrl(String id) {
        // An id of "15.png" yields server + "images/15.png"; the id is appended unencoded.
        return server + "images/" + id;
    }

    public static boolean isInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
