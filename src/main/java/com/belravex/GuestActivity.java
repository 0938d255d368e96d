/*
 * Runs the guest screen of a cricket club game: a user without an account picks a live or upcoming
 * match from a cover flow, creates a club stored through DBHelper, plays it in SpinActivity and
 * views server-scored standings, while Facebook, Google Plus and email logins lead on to
 * HomeActivity. onCreate binds the views, lets initialize_controlls build the static prefs editor,
 * mDatabase and the hidden Facebook button, starts the Volley load whose JSON array
 * livematches(JSONArray) turns into cover-flow rows, and wires click listeners that each show one
 * panel by switching visibilities. Successful logins write identity keys into the "prefs"
 * SharedPreferences, start HomeActivity and finish this Activity. Static Consts fields carry the
 * upcoming-match list, the archive list, the two guest scores and the Show_Table_* values read on
 * resume. OnStartAnimation and OnStopAnimation bracket network work by showing a spinning ball and
 * blocking touches.
 */
package com.belravex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.belravex.adapter.DownloadAdapter;
import com.belravex.adapter.FancyCoverFlowSampleAdapter;
import com.belravex.adapter.LazyAdapter;
import com.belravex.adapter.LazyAdapterMainActivity;
import com.belravex.adapter.LazyAdapter_Guest_userInfo;
import com.belravex.adapter.LazyAdapter_create_club_list;
import com.belravex.appsconst.Consts;
import com.belravex.appsconst.BelravexApplication;
import com.belravex.fancy.FancyCoverFlow;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google API callbacks drive Google Plus login: onConnected leads through
 * getProfileInformation to loginGooglePlus, and the people list that loginGooglePlus requests
 * comes back to onResult. The View.OnClickListener part serves only the five player-count rings
 * and the four stepper buttons registered in onCreate; every other view gets its own anonymous
 * listener.
 */
public class GuestActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>, View.OnClickListener {
    /**
     * Created in facebookSDKInitialize before super.onCreate; onActivityResult passes every result
     * to it, which is how the LoginButton callback registered in onCreate receives the outcome of
     * the Facebook login screen.
     */
    CallbackManager callbackManager;

    private static final String PROPERTY_APP_VERSION = "appVersion";

    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * In-memory record of the chosen login method. The check in onCreate runs before any listener
     * can set it, so there it still holds its initial value and the cover flow and hidden menu are
     * shown; the stored counterpart lives under "flag_login" in prefs.
     */
    public String Flag_login = "";

    /**
     * Request code for the Google sign-in resolution started in resolveSignInError;
     * onActivityResult matches it to clear mIntentInProgress and reconnect.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Request code of the Play Services error dialog in checkPlayServices; onActivityResult has no
     * branch for it, so that result reaches only callbackManager and the superclass.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**********
     * for GooglePlus
     **********/
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so every instance shares one preferences handle and one editor; both are assigned in
     * initialize_controlls, so listeners that commit through editor depend on that call having run
     * in onCreate. editor.clear() in loginGooglePlus removes every key in "prefs", including the
     * stored email and Facebook identity.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    /**
     * True while the Google resolution screen is open; onConnectionFailed ignores failures during
     * that time so a second resolution is not started on top of it. It is cleared in
     * onActivityResult and when starting the resolution throws.
     */
    private boolean mIntentInProgress;
    /**
     * Set by signInWithGplus so that onConnectionFailed resolves a failure only after the user
     * asked to sign in; a failure from the automatic connect in onStart is only remembered.
     * Cleared on a cancelled resolution and on connection.
     */
    private boolean mSignInClicked;
    /**
     * The latest failure that has a resolution, saved by onConnectionFailed; resolveSignInError
     * reads it, so a failure must have been recorded before sign-in is attempted.
     */
    private ConnectionResult mConnectionResult;
    public Context mContext;

    /**
     * JSON keys of the match feed read by livematches(JSONArray) and the livematches task. Some
     * share a value because the same key is read from both team objects: TAG_NAME and
     * TAG_TEAM2_OBJ_NAME are both "name", TAG_ID and TAG_TEAM2_OBJ_ID both "id", TAG_SNAME and
     * TAG_TEAM2_OBJ_SNAME both "sName".
     */
    public static final String TAG_SRS = "srs";
    public static final String TAG_SNAME = "sName";
    public static final String TAG_MCHDESC = "mchDesc";
    public static final String TAG_MATCHID = "matchId";
    public static final String TAG_STARTDT = "startdt";
    public static final String TAG_MCHSTATE = "mchState";
    public static final String TAG_TEAM1 = "team1";
    public static final String TAG_TEAM2 = "team2";
    public static final String TAG_NAME = "name";
    public static final String TAG_ID = "id";
    public static final String TAG_TYPE = "type";
    public static final String TAG_VALUEADD = "valueAdd";
    public static final String TAG_ALERTS = "alerts";
    public static final String TAG_HEADER = "header";
    public static final String TAG_MINISCORE = "miniscore";
    public static final String TAG_GRND = "grnd";
    public static final String TAG_BATTEAMSCORE = "batteamscore";
    public static final String TAG_MINISCORE_OBJ_OVERS = "overs";
    public static final String TAG_TEAM2_OBJ_ID = "id";
    public static final String TAG_BATTEAMID = "batteamid";
    public static final String TAG_BOWLTEAMID = "bowlteamid";
    public static final String TAG_BOWLTEAMSCORE = "bowlteamscore";
    public static final String TAG_BOWLTEAMOVERS = "bowlteamovers";
    public static final String TAG_TEAM2_OBJ_NAME = "name";
    public static final String TAG_TEAM2_OBJ_SNAME = "sName";
    public static final String TAG_DATAPATH = "datapath";
    private ListView listview_liveScoreMainPage;
    /**
     * Rows built by the livematches task for LazyAdapterMainActivity; a new list replaces it each
     * time that task finishes.
     */
    ArrayList<HashMap<String, String>> list;
    /**
     * Each parsing loop assigns a fresh HashMap to these fields before putting values, so rows
     * already added to a list are not changed by later iterations.
     */
    private HashMap<String, String> map, map_live_score, map_current_club, map_google_friends;
    static final String TAG_JSON = "---->Home";
    /**
     * list_live_score holds the cover-flow rows in card order; the card click reads index
     * fancyCard_itemClickPosition from it, so livematches(JSONArray) must have built it before a
     * card can be used. list_current_club holds the created-club rows in the same order as the
     * club list adapter.
     */
    ArrayList<HashMap<String, String>> list_live_score, list_google_friends, list_current_club, list_user_info;
    TextView txt_No_live_match, txt_already_sign_;
    /**
     * Set to 1 once a qualifying match is found. The livematches task resets it to 0 before
     * parsing and chooses between the list and the "no live match" text from it;
     * livematches(JSONArray) also sets it to 1 but does not reset it.
     */
    int livematch = 0;
    /**
     * True while the bottom menu is open; the title, the hidden menu and the upcoming-matches
     * panel read it to decide whether a tap opens or closes the menu.
     */
    boolean menu_open = false;
    String userID, personName, personGooglePlusProfile, email, personPhotoUrl;
    String token = "";
    String u_id;
    String regid;
    Intent intent;
    /**
     * Window in milliseconds within which a second back press leaves the Activity; see
     * onBackPressed.
     */
    private static final int BACK_PRESSED_DELAY = 2000;
    List<String> current_club_names;
    List<String> list_live_match_state;
    /**
     * Parallel lists filled by livematches(JSONArray) for each kept match in the same order; team
     * names are stored as full name, "_", short name.
     */
    List<String> list_match_desc, list_selected_datapath, list_selected_match_id, list_selected_team1_id, list_selected_team1_name, list_selected_team2_id, list_selected_team2_name;
    HashMap<String, ArrayList<String>> current_match_map;
    NetworkImageView img_team1_pic, img_team2_pic;
    ImageView img_user_reg_close, img_user_login_close, img_user_forgotpass_close;
    LinearLayout ll_live_matches, ll_select_match_flow, ll_userInfo, ll_login;
    private ImageView live_matches, create_club, how_to_play, upcoming_matches, current_club, login_menu;
    private LinearLayout ll_created_Club_list;
    private ListView list_created_club_list;
    private LinearLayout ll_Upcoming_matchs;
    private ListView lv_upcoming_matchs_listview;
    LinearLayout ll_How_to_play;
    private RelativeLayout rl_base;
    ImageView close_standings;
    private ImageView img_create_club_cash_of_run_minus, img_create_club_cash_of_run_plus, img_create_club_run_of_wicket_minus, img_create_club_run_of_wicket_plus;
    EditText txt_create_club_club_name_entrey;
    private TextView txt_create_club_run_of_wicket_text, txt_create_club_cash_of_run_text, txt_create_club_select_match_name;
    private String fbid = "";
    String error = "";
    int upcoming_counter = 1;
    TextView no_of_player_1, no_of_player_2, no_of_player_3, no_of_player_4, no_of_player_5;
    ImageView btnCreate_club, btnCreated_club_table;
    TextView playerView1, txt_team_name;
    ListView listview_userInfo;
    /**
     * Created at the end of initialize_controlls; every club list, table and player lookup goes
     * through it, so none of them can run before that call in onCreate.
     */
    DBHelper mDatabase;
    /**
     * Selection state: the card click copies the chosen match's fields into the str_selected_* and
     * short-name fields, and the create button reads them when inserting the club row.
     */
    String str_club_id, str_selected_club_name, str_selected_datapath, str_selected_match_id, str_selected_team1_id, str_selected_team1_name, str_selected_team2_id, str_selected_team2_name, team1_shot_name, team2_short_name;
    /**
     * Player count chosen with the five rings, "1" to "5"; it starts at "1", so a club created
     * without tapping a ring stores one player.
     */
    String str_num_player_temp = "1";
    String str_datapath, str_matchId, str__team1_id, str_team1_name, str_team2_obj_id, str_team2_obj_name;
    Animation ballrotate, slide_up, slide_down;
    ImageView img_email_sign_btn, img_email_signup, img_email__login_btn, img_email__forgotpass_btn;
    EditText edt_email_username_login, edt_email_password_login, edt_email_email_login;
    EditText edt_email_username_or_email_login, edt_email_password_login_login, edt_email_email_forgotpass;
    RelativeLayout ll_emai_signup_layout, ll_emai_forgotpass_layout;
    LinearLayout ll_emai_login_layout;
    TextView text_email_forgot_password, txt_name_taken;
    View main_menu, hidden_menu;
    private String facebook_user_id = "", facebook_user_name = "";
    String login_flag = "";
    private String Email_user_id, Email_userName, Email_email;
    MediaPlayer mp;
    LoginButton loginBtn;
    ProfileTracker profileTracker;
    FirebaseAnalytics mFirebaseAnalytics;
    ImageView menu_title;
    /**
     * Text shown in table_disc when a club has no turns left and its match is not complete, after
     * a return to the table in onResume, and by getGuestClubWinner for an unfinished match.
     */
    String middleText = "Tap on players to see the score";

    /**
     * True between onResume and onPause; the ad runnable reschedules itself, and the interstitial
     * is shown, only while it holds.
     */
    private boolean isInFront;
    /**
     * Created once with the Activity; onResult appends each loaded id without clearing it, so a
     * second load adds its ids after those of the first before the list is published to
     * Consts.Google_list_id.
     */
    List<String> list_google_plus = new ArrayList<>();
    InterstitialAd mInterstitialAd;
    Handler ads_handler;
    Runnable runads;

    /**
     * Shared Volley image loader from the application, used for the two team pictures in
     * player_Score_display.
     */
    ImageLoader mImageLoader;
    ImageView img_current_clun_system, img_current_clun_invite_friend3;
    LinearLayout ad_rl_21;
    ImageView table_btn;
    private Intent launchIntent;
    TextView table_name, table_disc;
    /**
     * Id of the club whose table is on screen. Set by a club-list tap, by club creation and by
     * onResume from Consts.Show_Table_Club_ID; read by table_btn and getPlayerDetails.
     */
    int club_id_select_list, grid_value;
    private FancyCoverFlow fancyCoverFlow;
    FancyCoverFlowSampleAdapter MyCover;
    /**
     * Index of the card centred in the cover flow, kept by the selection listener; the card click
     * listener reads this rather than its own position argument.
     */
    int fancyCard_itemClickPosition;
    RelativeLayout create_club_flow;
    String no_of_players_list;
    /**
     * Fields rather than locals so the asynchronous second pass of getGuestClubWinner can set them
     * and the table text can use them; when a completed club is opened they come from splitting
     * its stored winner string instead.
     */
    String Club_Winner, Grand_Total;
    ImageView ball, img_facebook_signup, img_google_signup;

    /**
     * Time in milliseconds of the last back press; static, so it starts at 0 and is shared by
     * every instance.
     */
    private static long back_pressed;

    /**
     * Order matters here: the Facebook SDK and callbackManager are set up before super.onCreate
     * and the layout, views are bound before initialize_controlls may start the ball animation,
     * and initialize_controlls creates prefs, editor, mDatabase and loginBtn before the listeners
     * that use them are registered. Network loads and saved-login checks follow, and a stored
     * email login or an fbid extra can start HomeActivity and call finish while onCreate is still
     * running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("appflw", "In main");

        facebookSDKInitialize();
        super.onCreate(savedInstanceState);
        /* Firebase token */
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // Runs asynchronously once Firebase has an instance id. The token goes into
                // Consts.regId, which email and Google logins send as gcm_token, and into the
                // "BELRAVEX" preferences under "TOKEN"; a login posted before this callback fires
                // sends whatever Consts.regId held before.
                String newToken = instanceIdResult.getToken();
                Log.e("ActivityTOKEN: ", newToken);
                Consts.regId = newToken;

                // A separate preferences file from the static "prefs" used elsewhere in this
                // class; this local editor hides the static field of the same name inside the
                // callback.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("BELRAVEX", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("TOKEN", newToken);
                editor.commit();
            }
        });
        BelravexApplication.getInstance().trackScreenView("Guest play Screen");
        setContentView(R.layout.guest_activity_main);
        // Initialises the Mobile Ads SDK, then loads one banner into adViewguest; the banner
        // listener below only logs.
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");
        AdView adView = findViewById(R.id.adViewguest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Add", "BANNER load");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("Add", "BANNER error" + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Add", "open");

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Interstitial cycle: the runnable first runs 60 000 ms after onCreate; while isInFront it
        // calls prepareAd and schedules itself again 60 000 ms later, otherwise it schedules
        // nothing further.
        ads_handler = new Handler();
        runads = new Runnable() {
            @Override
            public void run() {
                if (isInFront) {
                    prepareAd();

                    ads_handler.postDelayed(this, 60000);
                }
            }
        };
        ads_handler.postDelayed(runads, 60000);

        // ball and ballrotate must be bound before any OnStartAnimation call, and
        // initialize_controlls, reached later in onCreate, may already call it for a returning
        // email user.
        ball = findViewById(R.id.ball1);
        ballrotate = AnimationUtils.loadAnimation(this, R.anim.wheel_spin_anim1);
        // Bound again below with the txt_create_club_select_match_name1 id; the later assignment
        // is the one the create-club check reads.
        txt_create_club_select_match_name = findViewById(R.id.txt_create_club_select_match_name);
        fancyCoverFlow = findViewById(R.id.fancyCoverFlow1);
        mp = MediaPlayer.create(this, R.raw.click);
        menu_title = findViewById(R.id.menu_title1);
        main_menu = findViewById(R.id.rl_bottom_menu1);
        hidden_menu = findViewById(R.id.rl_bottom_hidden1);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        txt_No_live_match = findViewById(R.id.txt_No_live_match1);
        img_current_clun_invite_friend3 = findViewById(R.id.img_current_clun_invite_friend31);
        img_current_clun_system = findViewById(R.id.img_current_clun_system);
        current_club = findViewById(R.id.img_created_club1);
        ll_created_Club_list = findViewById(R.id.ll_created_Club_list1);
        list_created_club_list = findViewById(R.id.list_created_club_list1);
        table_btn = findViewById(R.id.table_btn1);
        table_disc = findViewById(R.id.table_disc1);
        table_name = findViewById(R.id.table_name1);
        rl_base = findViewById(R.id.rl_base1);
        create_club_flow = findViewById(R.id.create_club1);
        ll_userInfo = findViewById(R.id.ll_userInfo1);
        ll_select_match_flow = findViewById(R.id.ll_select_match_flow1);
        txt_create_club_club_name_entrey = findViewById(R.id.edt_create_club_club_name_entrey1);
        txt_create_club_run_of_wicket_text = findViewById(R.id.txt_create_club_run_of_wicket_text1);
        txt_create_club_cash_of_run_text = findViewById(R.id.txt_create_club_cash_of_run_text1);
        txt_create_club_select_match_name = findViewById(R.id.txt_create_club_select_match_name1);
        img_create_club_cash_of_run_minus = findViewById(R.id.img_create_club_cash_of_run_minus1);
        img_create_club_cash_of_run_plus = findViewById(R.id.img_create_club_cash_of_run_plus1);
        img_create_club_run_of_wicket_minus = findViewById(R.id.img_create_club_run_of_wicket_minus1);
        img_create_club_run_of_wicket_plus = findViewById(R.id.img_create_club_run_of_wicket_plus1);
        img_team1_pic = findViewById(R.id.img_team1_pic1);
        img_team2_pic = findViewById(R.id.img_team2_pic1);
        txt_team_name = findViewById(R.id.txt_team_name1);
        playerView1 = findViewById(R.id.playerView11);
        listview_userInfo = findViewById(R.id.listview_userInfo1);
        btnCreate_club = findViewById(R.id.btnCreate_club1);
        btnCreated_club_table = findViewById(R.id.btnCreated_club_table1);
        close_standings = findViewById(R.id.close_standings1);
        no_of_player_1 = findViewById(R.id.no_of_player_11);
        no_of_player_2 = findViewById(R.id.no_of_player_21);
        no_of_player_3 = findViewById(R.id.no_of_player_31);
        no_of_player_4 = findViewById(R.id.no_of_player_41);
        no_of_player_5 = findViewById(R.id.no_of_player_51);
        ll_live_matches = findViewById(R.id.ll_live_matches_activity2);
        live_matches = findViewById(R.id.img_livematches_main);
        listview_liveScoreMainPage = findViewById(R.id.listview_liveScoreMainPage1);

        ll_emai_forgotpass_layout = findViewById(R.id.ll_emai_forgotpass_layout);
        edt_email_email_forgotpass = findViewById(R.id.edt_email_email_forgotpass);
        img_email__forgotpass_btn = findViewById(R.id.img_email__forgotpass_btn);
        img_user_forgotpass_close = findViewById(R.id.img_user_forgotpass_close);
        // NO_EXTRACT_UI and NO_FULLSCREEN keep typing inside the layout instead of a full-screen
        // editor in landscape; IME_ACTION_NEXT on the first fields of each form and
        // IME_ACTION_DONE on the last set the keyboard's action key.
        edt_email_email_forgotpass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        ll_emai_login_layout = findViewById(R.id.ll_emai_login_layout);
        edt_email_username_or_email_login = findViewById(R.id.edt_email_username_or_email_login);
        edt_email_password_login_login = findViewById(R.id.edt_email_password_login_login);
        img_email__login_btn = findViewById(R.id.img_email__login_btn);
        img_user_login_close = findViewById(R.id.img_user_login_close);
        txt_already_sign_ = findViewById(R.id.txt_already_sign_);
        text_email_forgot_password = findViewById(R.id.text_email_forgot_password);
        edt_email_username_or_email_login.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        edt_email_password_login_login.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);


        ll_emai_signup_layout = findViewById(R.id.ll_emai_signup_layout);
        txt_name_taken = findViewById(R.id.txt_name_taken);
        edt_email_username_login = findViewById(R.id.edt_email_username_login);
        edt_email_password_login = findViewById(R.id.edt_email_password_login);
        edt_email_email_login = findViewById(R.id.edt_email_email_login);
        edt_email_username_login.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        edt_email_password_login.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        edt_email_email_login.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);


        img_email_sign_btn = findViewById(R.id.img_email_sign_login_btn);
        img_user_reg_close = findViewById(R.id.img_user_reg_close);
        ll_login = findViewById(R.id.ll_login);
        login_menu = findViewById(R.id.img_login_main);
        img_facebook_signup = findViewById(R.id.img_login_facebook_signup11);
        img_google_signup = findViewById(R.id.img_login_google_signup);
        img_email_signup = findViewById(R.id.img_login_email_signup);
        ll_How_to_play = findViewById(R.id.ll_How_to_play1);
        how_to_play = findViewById(R.id.img_how_to_play1);
        create_club = findViewById(R.id.img_create_club1);
        ad_rl_21 = findViewById(R.id.ad_rl_21);

        ll_Upcoming_matchs = findViewById(R.id.ll_Upcoming_matchs1);
        lv_upcoming_matchs_listview = findViewById(R.id.lv_upcoming_matchs_listview1);
        upcoming_matches = findViewById(R.id.img_upcoming_matches1);
        // Starting panel state. Flag_login is still empty here, so the final else branch runs and
        // the cover flow and hidden menu are shown.
        fancyCoverFlow.setVisibility(View.GONE);
        hidden_menu.setVisibility(View.GONE);
        if (Flag_login.equals("Facebook")) {
            fancyCoverFlow.setVisibility(View.GONE);
            hidden_menu.setVisibility(View.GONE);
        } else if (Flag_login.equals("GooglePlus")) {
            fancyCoverFlow.setVisibility(View.GONE);
            hidden_menu.setVisibility(View.GONE);
        } else if (Flag_login.equals("Email")) {
            fancyCoverFlow.setVisibility(View.GONE);
            hidden_menu.setVisibility(View.GONE);
        } else {
            fancyCoverFlow.setVisibility(View.VISIBLE);
            hidden_menu.setVisibility(View.VISIBLE);
        }
        // Everything else starts hidden. rl_base uses INVISIBLE rather than GONE, so the table
        // keeps its place in the layout while hidden; the same holds in every handler that hides
        // it.
        ad_rl_21.setVisibility(View.VISIBLE);
        ll_userInfo.setVisibility(View.GONE);
        ll_emai_forgotpass_layout.setVisibility(View.GONE);
        ll_emai_forgotpass_layout.setVisibility(View.GONE);
        ll_emai_login_layout.setVisibility(View.GONE);
        ll_emai_signup_layout.setVisibility(View.GONE);
        ll_created_Club_list.setVisibility(View.GONE);
        rl_base.setVisibility(View.INVISIBLE);
        btnCreate_club.setVisibility(View.GONE);
        main_menu.setVisibility(View.GONE);
        ll_Upcoming_matchs.setVisibility(View.GONE);
        ll_How_to_play.setVisibility(View.GONE);
        ll_login.setVisibility(View.GONE);

        // These nine views share the Activity's onClick, which tells them apart by identity.
        no_of_player_1.setOnClickListener(this);
        no_of_player_2.setOnClickListener(this);
        no_of_player_3.setOnClickListener(this);
        no_of_player_4.setOnClickListener(this);
        no_of_player_5.setOnClickListener(this);

        img_create_club_cash_of_run_minus.setOnClickListener(this);
        img_create_club_cash_of_run_plus.setOnClickListener(this);
        img_create_club_run_of_wicket_minus.setOnClickListener(this);
        img_create_club_run_of_wicket_plus.setOnClickListener(this);

        /*********
         * For GooglePlus
         ********/
        mImageLoader = BelravexApplication.getInstance().getImageLoader();
        mContext = getApplicationContext();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The client uses the Plus API and login scope with this Activity as both callback
        // receivers; onStart connects it and onStop disconnects it, so a previously approved
        // account can reach onConnected, and therefore the login flow, on any start.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addOnConnectionFailedListener(this).addScope(Plus.SCOPE_PLUS_LOGIN).build();

        /* Get Hash key */
        get_hash_key();


        // A stored "Email" login makes initialize_controlls call loginSuccess, which starts
        // HomeActivity and finishes this Activity; onCreate still runs to its end afterwards,
        // registering listeners and starting the live-match load.
        try {
            this.initialize_controlls();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // A non-empty fbid extra makes onCreate call getCurrentProfile further down, which moves
        // on to HomeActivity when a Facebook profile is already present.
        launchIntent = getIntent();
        fbid = launchIntent.getStringExtra("fbid");

        // First load of the cover flow through Volley; without a connection the
        // InternetNotAvailable screen is started instead and the cover flow stays empty.
        try {
            if (Consts.isInternet(GuestActivity.this)) {
                apiLivematches();
            } else {
                Intent i = new Intent(GuestActivity.this, InternetNotAvailable.class);
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Google Plus Sign Up
         **/
        img_google_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Login_click", "GooglePlus");

                // The method is stored in prefs before the connection succeeds; signInWithGplus
                // then resolves the failure last recorded by onConnectionFailed.
                Flag_login = "GooglePlus";
                editor.putString("flag_login", "GooglePlus");
                editor.commit();
                signInWithGplus();
            }
        });

        /**
         * Email - Registration
         **/
        img_email_signup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("Login_click", "EmailRegistration");

                // The fields are cleared before emailRegistration shows the form and binds its
                // submit button afresh.
                Flag_login = "EmailRegistration";

                editor.putString("flag_login", "EmailRegistration");
                editor.commit();


                edt_email_username_login.setText("");
                edt_email_password_login.setText("");
                edt_email_email_login.setText("");

                emailRegistration();
            }
        });

        /**
         * Sign In Click
         **/
        txt_already_sign_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_login.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.VISIBLE);
                ad_rl_21.setVisibility(View.GONE);

                Log.d("Login_click", "Email");

                // Only the in-memory flag is set here; loginSuccess writes "Email" to prefs once
                // the server accepts the credentials.
                Flag_login = "Email";

                edt_email_username_or_email_login.setText("");
                edt_email_password_login_login.setText("");

                emailLogin();
            }
        });

        /**
         * Forgot Password Click
         **/
        text_email_forgot_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the login form and shows the reset form; emailForgotPassword binds the
                // reset button.
                ll_login.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_forgotpass_layout.setVisibility(View.VISIBLE);
                ad_rl_21.setVisibility(View.GONE);

                Log.d("Login_click", "ForgotPassword");

                emailForgotPassword();

            }
        });

        /**************** Click event code Start ******************/
        hidden_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // menu_open is true while the bottom menu is open. The same toggle is repeated for
                // menu_title, and the two must stay in step.
                if (menu_open) {
                    Log.d("Mian2", "count true");
                    main_menu.startAnimation(slide_down);
                    menu_open = false;
                    hidden_menu.setVisibility(View.VISIBLE);
                    main_menu.setVisibility(View.GONE);
                } else {
                    Log.d("Mian2", "count false");
                    main_menu.startAnimation(slide_up);
                    menu_open = true;
                    main_menu.setVisibility(View.VISIBLE);
                    main_menu.bringToFront();
                }

            }
        });
        menu_title.bringToFront();
        menu_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (menu_open) {
                    Log.d("Mian2", "count true");
                    main_menu.startAnimation(slide_down);
                    menu_open = false;
                    hidden_menu.setVisibility(View.VISIBLE);
                    main_menu.setVisibility(View.GONE);
                } else {
                    Log.d("Mian2", "count false");
                    main_menu.startAnimation(slide_up);
                    menu_open = true;
                    main_menu.setVisibility(View.VISIBLE);
                    main_menu.bringToFront();
                }

            }
        });
        create_club.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every menu action closes the menu and resets menu_open so the next tap on the title
                // opens it again.
                main_menu.setVisibility(View.GONE);
                hidden_menu.setVisibility(View.VISIBLE);
                menu_open = false;

                // Creating a club starts from the cover flow of matches; the entry form appears
                // only after a card is tapped.
                fancyCoverFlow.setVisibility(View.VISIBLE);
                ll_userInfo.setVisibility(View.GONE);
                ad_rl_21.setVisibility(View.VISIBLE);
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_created_Club_list.setVisibility(View.GONE);
                rl_base.setVisibility(View.INVISIBLE);
                btnCreate_club.setVisibility(View.GONE);

                ll_Upcoming_matchs.setVisibility(View.GONE);
                ll_How_to_play.setVisibility(View.GONE);
            }
        });


        login_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                main_menu.setVisibility(View.GONE);
                hidden_menu.setVisibility(View.VISIBLE);
                ll_live_matches.setVisibility(View.GONE);
                menu_open = false;
                // Shows the login chooser with its three signup images and hides the other panels
                // and the banner.
                ll_login.setVisibility(View.VISIBLE);
                ad_rl_21.setVisibility(View.GONE);

                fancyCoverFlow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_created_Club_list.setVisibility(View.GONE);
                rl_base.setVisibility(View.INVISIBLE);
                btnCreate_club.setVisibility(View.GONE);
                create_club_flow.setVisibility(View.GONE);
                ll_Upcoming_matchs.setVisibility(View.GONE);
                ll_How_to_play.setVisibility(View.GONE);


            }
        });


        live_matches.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The last visibility call in this handler shows ll_live_matches; the livematches
                // task then fills the live-score list, which is separate from the cover flow.
                fancyCoverFlow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                ad_rl_21.setVisibility(View.VISIBLE);
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                btnCreate_club.setVisibility(View.GONE);
                main_menu.setVisibility(View.GONE);
                hidden_menu.setVisibility(View.VISIBLE);
                ll_live_matches.setVisibility(View.GONE);
                menu_open = false;
                ll_login.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                fancyCoverFlow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                ad_rl_21.setVisibility(View.VISIBLE);
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_created_Club_list.setVisibility(View.GONE);
                rl_base.setVisibility(View.INVISIBLE);
                btnCreate_club.setVisibility(View.GONE);
                create_club_flow.setVisibility(View.GONE);
                ll_Upcoming_matchs.setVisibility(View.GONE);
                ll_How_to_play.setVisibility(View.GONE);
                ll_live_matches.setVisibility(View.VISIBLE);

                try {
                    if (Consts.isInternet(GuestActivity.this)) {
                        // The task downloads on a background thread and parses on the main thread;
                        // see its onPostExecute.
                        new livematches().execute(Consts.Live_Match_URL);
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet is not available or slow", Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        how_to_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                howTo_Play();


            }
        });
        upcoming_matches.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                upComing_matches();


            }
        });
        // A tap anywhere on the upcoming-matches panel closes the bottom menu if it is open.
        ll_Upcoming_matchs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (menu_open) {
                    main_menu.startAnimation(slide_down);
                    menu_open = false;
                    hidden_menu.setVisibility(View.VISIBLE);
                    main_menu.setVisibility(View.GONE);
                    ll_live_matches.setVisibility(View.GONE);
                }
            }
        });
        img_facebook_signup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The visible image forwards to the hidden LoginButton, so the callback registered
                // on loginBtn below handles the result.
                loginBtn.performClick();


            }
        });

        // With a saved Facebook token at launch, the Graph batch fills the friend lists and
        // current user in the application object, and buttonsEnabled reloads the stored id and
        // name; this alone does not leave the screen.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            fetchUserInformationAndLogin(null, accessToken);
            buttonsEnabled();
        }

        // getCurrentProfile navigates only when the SDK already holds a current profile; otherwise
        // it reloads the matches.
        if (fbid != null && !fbid.equals("")) {
            getCurrentProfile();
        }

        /**************** Click event code Ends ******************/
        profileTracker = new ProfileTracker() {
            // Navigation after Facebook login happens here, not in the login callback: onSuccess
            // starts tracking, and a non-null profile is written to prefs and GenericUtility
            // before HomeActivity starts and this Activity finishes. A null profile reloads the
            // live matches and blanks the stored id and name.
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Profile.setCurrentProfile(currentProfile);

                if (currentProfile != null) {

                    OnStartAnimation();

                    fancyCoverFlow.setVisibility(View.GONE);
                    ll_userInfo.setVisibility(View.GONE);
                    hidden_menu.setVisibility(View.GONE);
                    main_menu.setVisibility(View.GONE);


                    Log.d("Login_click", "FacebookLogin");

                    Flag_login = "Facebook";

                    editor.putString("flag_login", "Facebook");
                    editor.commit();


                    Log.d("appflw", "In login main");
                    facebook_user_id = currentProfile.getId();
                    facebook_user_name = currentProfile.getName();
                    editor.putString("user_id", facebook_user_id);
                    editor.putString("user_name", facebook_user_name);
                    editor.commit();
                    Log.d("if user name and id=", facebook_user_id + " " + facebook_user_name);
                    // Reads back the values just committed, so the intent below carries exactly
                    // what prefs now holds.
                    facebook_user_id = prefs.getString("user_id", "");
                    facebook_user_name = prefs.getString("user_name", "");
                    Log.d("id name pass to intent=", facebook_user_id + " " + facebook_user_name);
                    GenericUtility.setStringToSharedPrefsForKey("fb_id", currentProfile.getId(), getApplicationContext());

                    editor.putString("flag_login", "Facebook");
                    editor.commit();

                    Intent i = new Intent(GuestActivity.this, HomeActivity.class);
                    i.putExtra("user_id", currentProfile.getId());
                    i.putExtra("user_name", facebook_user_name);
                    startActivity(i);
                    finish();

                } else {

                    try {
                        if (Consts.isInternet(GuestActivity.this)) {
                            apiLivematches();
                        } else {
                            Toast.makeText(getApplicationContext(), "Internet is not available or slow", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // A missing profile leaves empty strings, not absent keys, under "user_id" and
                    // "user_name".
                    facebook_user_id = "";
                    facebook_user_name = "";
                    editor.putString("user_id", facebook_user_id);
                    editor.putString("user_name", facebook_user_name);
                    editor.commit();
                    Log.d("else user name and id=", facebook_user_id + " " + facebook_user_name);
                }

            }
        };

        // onSuccess starts the profile tracker so the next profile change performs the navigation
        // above, and fetches Graph data with the new token; cancel and error are only logged.
        loginBtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("appflw", "onSuccess");
                profileTracker.startTracking();
                fetchUserInformationAndLogin(loginResult, null);
                buttonsEnabled();
                Log.d("FacebookSampleActivity", "Facebook session opened");


            }

            @Override
            public void onCancel() {
                Log.d("appflw", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("appflw", "onError");
            }
        });


        current_club.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // created_club_details rebuilds the club rows from the database, newest first, and
                // sets the adapter; these calls keep the panel shown around it.
                ll_created_Club_list.setVisibility(View.VISIBLE);
                created_club_details();
                ll_created_Club_list.setVisibility(View.VISIBLE);
            }
        });

        img_current_clun_system.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("click", "System");
                // "S" selects the system player's row for the club on screen, "U" the user's;
                // getPlayerDetails fetches scores only when that player has no turns left.
                getPlayerDetails("S");
            }
        });
        img_current_clun_invite_friend3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("click", "User");
                getPlayerDetails("U");
            }
        });
        list_created_club_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a saved club: the row comes from the "play" table by club id, with
                // columns 0 id, 1 name, 2 player count, 3 match id, 13 winner string and 14 match
                // status; the table then shows either the play button or a description, depending
                // on the remaining turns.
                rl_base.setBackgroundResource(0);
                ll_userInfo.setVisibility(View.GONE);
                fancyCoverFlow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                ad_rl_21.setVisibility(View.VISIBLE);
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_created_Club_list.setVisibility(View.GONE);
                rl_base.setVisibility(View.VISIBLE);
                ll_userInfo.setVisibility(View.GONE);
                btnCreate_club.setVisibility(View.GONE);
                ll_Upcoming_matchs.setVisibility(View.GONE);
                ll_How_to_play.setVisibility(View.GONE);
                create_club_flow.setVisibility(View.GONE);


                rl_base.setBackgroundResource(R.drawable.table);
                grid_value = 4;
                try {
                    if (Consts.isInternet(GuestActivity.this)) {

                        // position indexes list_current_club, which created_club_details built in
                        // the same order as the adapter rows; the club id is kept as a string and
                        // parsed back to int.
                        final String get_club_id = list_current_club.get(position).get("club_id");
                        Cursor cur = mDatabase.getMainTableData(Integer.parseInt(get_club_id), "play", "play_ID");
                        cur.moveToFirst();
                        club_id_select_list = cur.getInt(0);
                        String club_name = cur.getString(1);
                        no_of_players_list = String.valueOf(cur.getInt(2));

                        String match_status = cur.getString(14);
                        String winner = cur.getString(13);

                        str_selected_match_id = String.valueOf(cur.getInt(3));
                        Cursor cursor = mDatabase.getData(club_id_select_list);
                        Log.d("cursor", "" + cursor);
                        cursor.moveToFirst();

                        try {
                            Log.d("Match_status", match_status);
                            if (match_status.equals("complete")) {
                                // Reads the "winner_total" string written by updateMatchStatus,
                                // split at its last "_": "You_42" gives "You" and "42",
                                // "Miss_Cricy_42" gives "Miss_Cricy" and "42". A value without "_"
                                // throws on index 1 and is only logged by the catch below.
                                String winner_grandtotal[] = winner.split("_(?=[^_]*$)");
                                Club_Winner = winner_grandtotal[0];
                                Grand_Total = winner_grandtotal[1];
                                Log.d("Match_status", "--" + Club_Winner + "--" + Grand_Total);
                            } else {
                                // Not complete: getGuestClubWinner fetches both scores
                                // asynchronously and writes table_disc itself when the second
                                // reply arrives; until then Club_Winner and Grand_Total keep their
                                // earlier values.
                                getGuestClubWinner("U", club_id_select_list);
                            }
                        } catch (Exception e) {
                            Log.d("Exception Match_staus ", "--" + e);
                        }

                        // Remaining turns come from column 7 of the player row; if that read or
                        // parse fails, the club's player count is used, treating the club as
                        // unplayed.
                        int remain_selection = 0;
                        try {
                            remain_selection = Integer.parseInt(cursor.getString(7));
                            Log.d("Exception---", "" + remain_selection);
                        } catch (Exception e) {
                            Log.d("Exception---", "" + e);

                            remain_selection = cur.getInt(2);
                            Log.d("Exception---", "" + remain_selection);
                        }
                        cur.close();
                        cursor.close();

                        // Example: column 7 holding "0" hides the play button and shows the winner
                        // or middleText; "2" shows the play button so two more spins can be taken.
                        if (remain_selection <= 0) {
                            table_disc.setVisibility(View.VISIBLE);
                            table_btn.setVisibility(View.GONE);
                            Log.d("Match_status", match_status);
                            if (match_status.equals("complete")) {
                                System.out.println("club win call");
                                // Both are null only while no club in this Activity instance has
                                // set them.
                                if (Club_Winner == null && Grand_Total == null) {
                                    table_disc.setText("Match Over");
                                } else {
                                    table_disc.setText("Winner : " + Club_Winner + "\nGrand Total : " + Grand_Total);
                                }

                            } else {
                                table_disc.setText(middleText);
                            }
                            Log.d("Exception---", "table btn gone");
                        } else {
                            table_disc.setVisibility(View.GONE);
                            table_btn.setVisibility(View.VISIBLE);
                            Log.d("Exception---", "table btn visible");
                        }

                        str_selected_club_name = club_name;
                        table_name.setText(club_name);
                        Log.d("Select List - ", club_name + "--" + no_of_players_list + "--" + str_selected_match_id);

                    } else {
                        Intent i = new Intent(GuestActivity.this, InternetNotAvailable.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnCreate_club.setVisibility(View.GONE);

            }
        });
        // Keeps the index of the card centred in the cover flow for the click handler below.
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                fancyCard_itemClickPosition = position;
                Log.d("ItemSelected", "Selected" + fancyCard_itemClickPosition);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                System.out.println("cover flow position =" + fancyCard_itemClickPosition);


                fancyCoverFlow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                ad_rl_21.setVisibility(View.VISIBLE);
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_created_Club_list.setVisibility(View.GONE);
                rl_base.setVisibility(View.INVISIBLE);
                main_menu.setVisibility(View.GONE);
                ll_live_matches.setVisibility(View.GONE);
                ll_Upcoming_matchs.setVisibility(View.GONE);
                ll_How_to_play.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                create_club_flow.setVisibility(View.VISIBLE);
                btnCreate_club.setVisibility(View.VISIBLE);
                txt_create_club_club_name_entrey.setText("");


                // Copies the chosen row's match data; for upcoming entries added by
                // livematches(JSONArray) the datapath is "DATAPATH" and the short names equal the
                // full team names.
                str_selected_datapath = list_live_score.get(fancyCard_itemClickPosition).get("str_datapath");
                str_selected_match_id = list_live_score.get(fancyCard_itemClickPosition).get("str_matchId");
                str_selected_team1_id = list_live_score.get(fancyCard_itemClickPosition).get("str__team1_id");
                str_selected_team1_name = list_live_score.get(fancyCard_itemClickPosition).get("str_team1_name");
                str_selected_team2_id = list_live_score.get(fancyCard_itemClickPosition).get("str_team2_obj_id");
                str_selected_team2_name = list_live_score.get(fancyCard_itemClickPosition).get("str_team2_obj_name");
                team1_shot_name = list_live_score.get(fancyCard_itemClickPosition).get("str_sName");
                team2_short_name = list_live_score.get(fancyCard_itemClickPosition).get("str_team2_obj_sName");

                Log.d("fff", str_selected_datapath + "-----" + str_selected_match_id + "-----" +
                        str_selected_team1_name + "short name=" + team1_shot_name + " Team 2 :" + str_selected_team2_name + "short name=" + team2_short_name + "-----" + str_selected_team1_id + "-----");

                Log.d("fff", "team1 id : " + str_selected_team1_id + "team2 id : " + str_selected_team2_id + "-----");

                // The club name field starts with the match description, such as "Team A vs Team
                // B" for an upcoming entry, and the user may edit it.
                txt_create_club_club_name_entrey.setText(list_live_score.get(fancyCard_itemClickPosition).get("str_mchDesc"));
                txt_create_club_club_name_entrey.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            }
        });


        // Creates a club: validates the name and the match label, inserts a row with the selected
        // match data, the player count and the two stepper values, then looks the new row up by
        // its creation time to learn its id, leaving the play button ready.
        btnCreate_club.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {


                Log.d("click", "btnCreateClub Click");
                fancyCoverFlow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);
                ad_rl_21.setVisibility(View.VISIBLE);

                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_created_Club_list.setVisibility(View.GONE);
                rl_base.setVisibility(View.VISIBLE);
                btnCreate_club.setVisibility(View.GONE);
                ll_Upcoming_matchs.setVisibility(View.GONE);
                ll_How_to_play.setVisibility(View.GONE);
                create_club_flow.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.GONE);


                rl_base.setBackgroundResource(R.drawable.table);


                // Only the first failed check is reported; the panels above have already switched
                // to the table either way.
                if (txt_create_club_club_name_entrey.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Club name", Toast.LENGTH_LONG).show();
                } else if (txt_create_club_select_match_name.getText().toString().trim().equalsIgnoreCase("No live match")) {
                    Toast.makeText(getApplicationContext(), "No live match now", Toast.LENGTH_LONG).show();
                } else {
                    grid_value = 4;

                    try {
                        if (Consts.isInternet(GuestActivity.this)) {

                            String str_club_Name = txt_create_club_club_name_entrey.getText().toString();
                            String str_no_of_player = str_num_player_temp;

                            String str_run_of_wicket = txt_create_club_run_of_wicket_text.getText().toString();
                            String str_cash_of_run = txt_create_club_cash_of_run_text.getText().toString();

                            str_selected_club_name = str_club_Name;

                            // An empty selected datapath is replaced by "DATAPATH", the same text
                            // upcoming-match rows carry.
                            String datapath = !str_selected_datapath.equals("") && !str_selected_datapath.equals(null)
                                    ? str_selected_datapath : "DATAPATH";


                            table_name.setText(str_club_Name);
                            table_disc.setVisibility(View.GONE);
                            table_btn.setVisibility(View.VISIBLE);
                            Log.d("Exception---", "table btn visible");
                            // Minute resolution, "day:month:yy,hour:minute". The string is saved
                            // with the club and then used to look up the row just inserted, the
                            // last one with that string when clubs share a minute.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd:MM:yy,HH:mm");
                            String date = dateFormat.format(new Date());
                            Log.d("club-date", date);

                            // The stepper labels are stored as read from the screen, such as "20"
                            // and "15"; the date string is the last argument and the key for the
                            // lookup below.
                            mDatabase.insertTableData(str_club_Name, str_no_of_player, str_selected_match_id, datapath, str_selected_team1_id, str_selected_team2_id, team1_shot_name, team2_short_name, str_run_of_wicket, str_cash_of_run, "System", "", "", "1", date);

                            // If no row carries that string, getInt on the empty cursor throws,
                            // the catch below prints it and club_id_select_list keeps its previous
                            // value.
                            Cursor res = mDatabase.getDateTime(date);
                            res.moveToLast();

                            club_id_select_list = res.getInt(0);
                            res.close();

                            Log.d("insertData", str_club_Name + "--" + str_no_of_player + "--" + str_selected_match_id);
                            Log.d("club__id", "" + club_id_select_list);
                        } else {
                            Intent i = new Intent(GuestActivity.this, InternetNotAvailable.class);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    btnCreate_club.setVisibility(View.GONE);

                }

            }
        });


        // Play button: reads the club row, adds a "U" player row with the club's settings, then
        // reads the remaining turns from getData(int) column 7. With turns left it opens
        // SpinActivity; with none it hides the button. Each press inserts another "U" row before
        // the count is read.
        table_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Cursor cursor = mDatabase.getData("" + club_id_select_list);
                Log.d("cursor", "" + cursor);
                cursor.moveToFirst();

                // getData with a string id yields columns 0 id, 1 name, 2 player count, 3 match
                // id, 5 run of wicket, 6 cash of run, 7 and 8 team names.
                String club_id = String.valueOf(cursor.getInt(0));
                String noof_player = String.valueOf(cursor.getInt(2));
                String run_of_wicket = String.valueOf(cursor.getInt(5));
                String cash_of_run = String.valueOf(cursor.getInt(6));
                String team1_name = cursor.getString(7);
                String team2_name = cursor.getString(8);
                String match_id = String.valueOf(cursor.getInt(3));
                String club_nm = cursor.getString(1);
                cursor.close();

                mDatabase.insertPlayerData(club_id, "U", run_of_wicket, cash_of_run, "", "", noof_player, "", "", "");

                Log.d("SendSpin", club_id + "--" + noof_player + "--" + run_of_wicket + "--" + cash_of_run + "--" + team1_name + "--" + team2_name + "--");
                Cursor curr = mDatabase.getData(Integer.parseInt(club_id));
                Log.d("cursor", "" + curr);
                curr.moveToFirst();

                String str_remain_selection = curr.getString(7);
                curr.close();
                Log.d("remaing_player--", str_remain_selection);
                int remain_selection = Integer.parseInt(str_remain_selection);

                System.out.println("remain selection on press button=" + remain_selection);

                ll_userInfo.setVisibility(View.GONE);
                if (remain_selection > 0) {
                    table_disc.setVisibility(View.VISIBLE);
                    table_disc.setText(middleText);
                    table_btn.setVisibility(View.GONE);

                    Intent i = new Intent(GuestActivity.this, SpinActivity.class);
                    i.putExtra("club_name", club_nm);
                    i.putExtra("match_id", match_id);
                    i.putExtra("club_id", club_id);
                    i.putExtra("no_of_plyer", noof_player);
                    // Each team extra joins a team name and a setting with "_": team1 carries
                    // run_of_wicket and team2 cash_of_run, so teams "A" and "B" with 20 and 15 are
                    // sent as "A_20" and "B_15".
                    i.putExtra("team1", team1_name + "_" + run_of_wicket);
                    i.putExtra("team2", team2_name + "_" + cash_of_run);

                    startActivity(i);
                } else if (remain_selection <= 0) {
                    table_btn.setVisibility(View.GONE);
                    Toast.makeText(GuestActivity.this, "Your number of turn is over", Toast.LENGTH_LONG).show();
                }
            }
        });

        img_user_forgotpass_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each close button returns to the login chooser with the bottom menu hidden.
                ll_emai_forgotpass_layout.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                ad_rl_21.setVisibility(View.GONE);
                main_menu.setVisibility(View.GONE);
            }
        });

        img_user_login_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_emai_login_layout.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                main_menu.setVisibility(View.GONE);
            }
        });

        img_user_reg_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_emai_signup_layout.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                ad_rl_21.setVisibility(View.GONE);
                main_menu.setVisibility(View.GONE);

            }
        });

        close_standings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the standings hides the scores and brings back the club name and
                // description.
                ll_userInfo.setVisibility(View.GONE);
                table_name.setVisibility(View.VISIBLE);
                table_disc.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * The five rings set the player count string and draw the ring only on the tapped one. The
     * four steppers change numeric labels: cash of run moves in steps of 5 and run of wicket in
     * steps of 10, each stopping at the bounds in its guard.
     */
    @Override
    public void onClick(View v) {

        if (v == no_of_player_1) {
            no_of_player_1.setBackgroundResource(R.drawable.selector_ring2);
            no_of_player_2.setBackgroundResource(0);
            no_of_player_3.setBackgroundResource(0);
            no_of_player_4.setBackgroundResource(0);
            no_of_player_5.setBackgroundResource(0);
            str_num_player_temp = "1";

        } else if (v == no_of_player_2) {
            no_of_player_1.setBackgroundResource(0);
            no_of_player_2.setBackgroundResource(R.drawable.selector_ring2);

            no_of_player_3.setBackgroundResource(0);
            no_of_player_4.setBackgroundResource(0);
            no_of_player_5.setBackgroundResource(0);
            str_num_player_temp = "2";
        } else if (v == no_of_player_3) {
            no_of_player_1.setBackgroundResource(0);
            no_of_player_2.setBackgroundResource(0);
            no_of_player_3.setBackgroundResource(R.drawable.selector_ring2);
            no_of_player_4.setBackgroundResource(0);
            no_of_player_5.setBackgroundResource(0);
            str_num_player_temp = "3";
        } else if (v == no_of_player_4) {
            no_of_player_1.setBackgroundResource(0);
            no_of_player_2.setBackgroundResource(0);
            no_of_player_4.setBackgroundResource(R.drawable.selector_ring2);
            no_of_player_3.setBackgroundResource(0);
            no_of_player_5.setBackgroundResource(0);
            str_num_player_temp = "4";
        } else if (v == no_of_player_5) {
            no_of_player_1.setBackgroundResource(0);
            no_of_player_2.setBackgroundResource(0);
            no_of_player_5.setBackgroundResource(R.drawable.selector_ring2);
            no_of_player_4.setBackgroundResource(0);
            no_of_player_3.setBackgroundResource(0);
            str_num_player_temp = "5";
        } else if (v == img_create_club_cash_of_run_minus) {


            // Example: the label "15" becomes "10", then "5"; at 5 the guard skips the change. The
            // guards compare with !=, so they rely on the label starting on a multiple of 5
            // between 5 and 50.
            int current = Integer.parseInt(txt_create_club_cash_of_run_text.getText().toString());

            if (current != 5) {
                current = current - 5;

                String str_cash_of_run = String.valueOf(current);

                txt_create_club_cash_of_run_text.setText(str_cash_of_run);
            }


        } else if (v == img_create_club_cash_of_run_plus) {

            // Example: "45" becomes "50", after which a plus press does nothing.
            int current = Integer.parseInt(txt_create_club_cash_of_run_text.getText().toString());

            if (current != 50) {
                current = current + 5;

                String str_cash_of_run = String.valueOf(current);

                txt_create_club_cash_of_run_text.setText(str_cash_of_run);
            }
        } else if (v == img_create_club_run_of_wicket_minus) {

            int current = Integer.parseInt(txt_create_club_run_of_wicket_text.getText().toString());

            // Example: "30" becomes "20", then "10", where the guard stops it; the label must
            // start on a multiple of 10 between 10 and 50 for the guard to hold.
            if (current != 10) {
                current = current - 10;

                String str_run_of_wicket = String.valueOf(current);

                txt_create_club_run_of_wicket_text.setText(str_run_of_wicket);
            }
        } else if (v == img_create_club_run_of_wicket_plus) {

            int current = Integer.parseInt(txt_create_club_run_of_wicket_text.getText().toString());

            // Example: "40" becomes "50"; a further plus press is ignored.
            if (current != 50) {
                current = current + 10;

                String str_run_of_wicket = String.valueOf(current);

                txt_create_club_run_of_wicket_text.setText(str_run_of_wicket);
            }
        }
    }


    /**
     * Sets up state the rest of the class depends on: the hidden Facebook LoginButton, the static
     * prefs and editor, and mDatabase. A returning email user is sent on through loginSuccess
     * before the database helper is created.
     */
    public void initialize_controlls() throws PackageManager.NameNotFoundException {
        Log.d("activity", "GuestActivity -- Initialize-Controlls");

        // The hidden LoginButton, separate from the visible img_facebook_signup image that clicks
        // it.
        loginBtn = findViewById(R.id.img_login_facebook_signup);

        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Holds whichever login method was last stored. Only "Email" is acted on
        // here.
        login_flag = prefs.getString("flag_login", "");

        // The three identity keys read here must match those loginSuccess writes, including the
        // spelling "emal_person_email".
        if (login_flag.equals("Email")) {
            OnStartAnimation();
            fancyCoverFlow.setVisibility(View.GONE);
            hidden_menu.setVisibility(View.GONE);
            main_menu.setVisibility(View.GONE);
            Email_user_id = prefs.getString("email_person_id", "");
            Email_userName = prefs.getString("email_person_name", "");
            Email_email = prefs.getString("emal_person_email", "");
            loginSuccess(Email_user_id, Email_userName, Email_email);
            Log.d("EmailInfo", Email_user_id + "--" + Email_userName + Email_email);
            OnStopAnimation();
        }
        mDatabase = new DBHelper(this);


    }

    /**
     * Shows the score table of one player of the club on screen: it reads the player row for
     * Player_Status and the club row, and only when that player has no turns left posts the match
     * and settings to the score service, whose returned array goes to player_Score_display. With
     * turns left it shows the "Remaning Spining .." toast. Database errors are only logged.
     */
    public void getPlayerDetails(String Player_Status) {

        list_user_info = new ArrayList<>();
        Log.d("club_id", "" + club_id_select_list);

        try {
            // Player row columns used: 5 and 6, sent as team1_players and team2_players, and 7
            // remaining turns. Club row columns: 1 name, 3 match id, 4 datapath, 5 and 6 team ids,
            // 7 and 8 team names, 9 run of wicket, 10 cash of run.
            Cursor curr = mDatabase.getPlayerInfoTableData(club_id_select_list, "user_master", "CLUB_ID", Player_Status);
            curr.moveToFirst();

            Cursor cur = mDatabase.getMainTableData(club_id_select_list, "play", "play_ID");
            cur.moveToFirst();

            final String finalClub_name = cur.getString(1);

            final String finalTeam1_id = cur.getString(5);
            final String finalTeam2_id = cur.getString(6);
            final String no_of_players = String.valueOf(cur.getInt(2));
            final String finalTeam1_name = cur.getString(7);
            final String finalTeam2_name = cur.getString(8);

            final String finalDatapath = cur.getString(4);
            final String finalRun_of_wicket = String.valueOf(cur.getInt(9));
            final String finalCash_of_run = String.valueOf(cur.getInt(10));
            final String finalMatch_id = String.valueOf(cur.getInt(3));

            final String finalTeam1_no = curr.getString(5);
            final String finalTeam2_no = curr.getString(6);
            curr.getString(10);


            int rem_player = Integer.parseInt(curr.getString(7));
            curr.close();
            cur.close();

            Log.d("", finalDatapath + "--" + finalCash_of_run + "--" + finalRun_of_wicket);
            Log.d("rem_selection", "" + rem_player);

            int running = 0;
            String player_name = null;
            try {
                if (Player_Status.equals("S")) {
                    player_name = "Miss Cricy...";

                } else {
                    player_name = "You...";
                }
                // Example: column 7 holding "0" sends the request and sets running to 1; "3" sets
                // running to 2, and the toast below tells the user turns remain.
                if (rem_player == 0) {
                    Log.d("apiPlayerInfo", finalDatapath + "--" + finalMatch_id + "--" + finalTeam1_id + "--" + finalTeam2_id + "--" + finalTeam1_name + "--" + finalTeam2_name + "--" + finalTeam1_no + "--" + finalTeam2_no + "--" + finalRun_of_wicket + "--" + finalCash_of_run);
                    OnStartAnimation();
                    final String finalPlayername = player_name;
                    // Volley delivers both listeners on the main thread, so they can touch views;
                    // each stops the spinner started above, and an error of "true" shows a retry
                    // toast.
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            Consts.getGuestPlayerScore, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(GuestActivity.TAG_JSON, "API getPlayerDetails");

                            if (response != null) {

                                Log.d("apiPlayerInfo", "" + response);
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    String error = jObj.getString("error");
                                    if (error.equals("true")) {
                                        Log.d("apiPlayerInfo", jObj.getString("message"));
                                        Toast.makeText(getApplication(), "please try agian ..!", Toast.LENGTH_LONG).show();
                                    } else {

                                        JSONArray player_score_detail = jObj.getJSONArray("player_score_detail");
                                        player_Score_display(player_score_detail, finalClub_name, finalPlayername, finalTeam1_id, finalTeam2_id);

                                        Log.d("apiPlayerInfo", "Yes");

                                        Log.d("apiPlayerInfo", finalDatapath + "--" + finalMatch_id + "--" + finalTeam1_id + "--" + finalTeam2_id + "--" + finalTeam1_name + "--" + finalTeam2_name + "--" + finalTeam1_no + "--" + finalTeam2_no + "--" + finalRun_of_wicket + "--" + finalCash_of_run);


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            OnStopAnimation();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(GuestActivity.TAG_JSON, "Error: " + error.getMessage());
                            Toast.makeText(getBaseContext(), "Please Try Again ..!", Toast.LENGTH_LONG).show();
                            OnStopAnimation();
                        }
                    }) {

                        // getParams is called when Volley builds the body, so the captured final
                        // locals, not the mutable fields, are what gets posted.
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("datapath", finalDatapath);
                            params.put("match_id", finalMatch_id);
                            params.put("team1_id", finalTeam1_id);
                            params.put("team2_id", finalTeam2_id);
                            params.put("team1_name", finalTeam1_name);
                            params.put("team2_name", finalTeam2_name);
                            params.put("team1_players", finalTeam1_no);
                            params.put("team2_players", finalTeam2_no);
                            params.put("run_of_wicket", finalRun_of_wicket);
                            params.put("cash_of_run", finalCash_of_run);
                            return params;
                        }

                    };

                    Log.d("EmailLogin", "waiting...");
                    // Adding request to request queue
                    BelravexApplication.getInstance().addToRequestQueue(strReq, "EmailLogin");
                    // running records the branch taken: 1 request sent, 2 turns remain, 0 an
                    // exception before either.
                    running = 1;
                } else {
                    try {
                        player_name = "Remaning Spining ..";
                        System.out.println("Remaning Spining .. error");
                    } catch (Exception e) {
                    }
                    running = 2;
                }

            } catch (Exception e) {

            }
            if (running != 1) {

                if (running == 2) {
                    System.out.println("Player Spining is Remaning");
                    Toast.makeText(getApplicationContext(), player_name, Toast.LENGTH_LONG).show();
                    table_name.setVisibility(View.VISIBLE);

                }
            }
        } catch (Exception e) {
            Log.d("Exception-DB", "" + e);
        }


    }

    /**
     * Shows the standings overlay for one player: club name, player label, both team pictures from
     * Consts.imageUrl and the score rows through LazyAdapter_Guest_userInfo, hiding the table
     * controls behind it.
     */
    public void player_Score_display(JSONArray player_score_detail, String club_name, String player_name, String team1_id, String team2_id) {
        System.out.println("player found");
        rl_base.setVisibility(View.VISIBLE);

        ll_userInfo.setVisibility(View.VISIBLE);

        txt_team_name.setText(club_name);
        playerView1.setText(player_name);
        img_team1_pic.setImageUrl(Consts.imageUrl(team1_id), mImageLoader);
        img_team2_pic.setImageUrl(Consts.imageUrl(team2_id), mImageLoader);

        table_disc.setVisibility(View.GONE);
        table_btn.setVisibility(View.GONE);
        table_name.setVisibility(View.GONE);
        rl_base.setVisibility(View.VISIBLE);
        table_btn.setVisibility(View.GONE);
        table_disc.setVisibility(View.GONE);
        btnCreate_club.setVisibility(View.GONE);
        ll_Upcoming_matchs.setVisibility(View.GONE);
        ll_How_to_play.setVisibility(View.GONE);

        ll_created_Club_list.setVisibility(View.GONE);
        ll_userInfo.setVisibility(View.VISIBLE);

        listview_userInfo.setVisibility(View.VISIBLE);

        try {

            LazyAdapter_Guest_userInfo adapter = new LazyAdapter_Guest_userInfo(GuestActivity.this, player_score_detail);
            listview_userInfo.setAdapter(adapter);

        } catch (Exception e) {
            Log.d("Exception--", "" + e);
        }


    }

    /**
     * Works out a club's winner in two chained requests that share static state in Consts. Called
     * with "U", the first reply, finding Consts.guest_play_count_flag true, stores the user's
     * total, flips the flag and calls this method with "S"; the second reply stores the system
     * total, flips the flag back and compares. Equal totals give "Score is Level", otherwise the
     * higher side wins. The result goes to table_disc and, through updateMatchStatus, into the
     * club row.
     */
    public void getGuestClubWinner(String Player_Status, int current_club_id) {

        OnStartAnimation();

        // A one-element array so the anonymous listener can assign the status that the later
        // branches read.
        String match_status[] = {""};

        list_user_info = new ArrayList<>();
        Log.d("club_id", "" + club_id_select_list);

        try {
            Cursor curr = mDatabase.getPlayerInfoTableData(current_club_id, "user_master", "CLUB_ID", Player_Status);
            curr.moveToFirst();

            Cursor cur = mDatabase.getMainTableData(current_club_id, "play", "play_ID");
            cur.moveToFirst();

            final String finalClub_name = cur.getString(1);

            final String finalTeam1_id = cur.getString(5);
            final String finalTeam2_id = cur.getString(6);
            final String no_of_players = String.valueOf(cur.getInt(2));
            final String finalTeam1_name = cur.getString(7);
            final String finalTeam2_name = cur.getString(8);

            final String finalDatapath = cur.getString(4);
            final String finalRun_of_wicket = String.valueOf(cur.getInt(9));
            final String finalCash_of_run = String.valueOf(cur.getInt(10));
            final String finalMatch_id = String.valueOf(cur.getInt(3));

            final String finalTeam1_no = curr.getString(5);
            final String finalTeam2_no = curr.getString(6);
            curr.getString(10);


            int rem_player = Integer.parseInt(curr.getString(7));
            curr.close();
            cur.close();

            Log.d("", finalDatapath + "--" + finalCash_of_run + "--" + finalRun_of_wicket);
            Log.d("rem_selection", "" + rem_player);

            int running = 0;
            String player_name = null;
            try {
                if (Player_Status.equals("S")) {
                    player_name = "Miss Cricy...";

                } else {
                    player_name = "You...";
                }
                if (rem_player == 0) {
                    Log.d("apiPlayerInfo", finalDatapath + "--" + finalMatch_id + "--" + finalTeam1_id + "--" + finalTeam2_id + "--" + finalTeam1_name + "--" + finalTeam2_name + "--" + finalTeam1_no + "--" + finalTeam2_no + "--" + finalRun_of_wicket + "--" + finalCash_of_run);
                    OnStartAnimation();
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            Consts.getGuestPlayerScore, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(GuestActivity.TAG_JSON, "API getPlayerDetails");
                            if (response != null) {
                                Log.d("apiPlayerInfo", "" + response);
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    String error = jObj.getString("error");
                                    if (error.equals("true")) {
                                        Log.d("apiPlayerInfo", jObj.getString("message"));
                                        Toast.makeText(getApplication(), "please try agian ..!", Toast.LENGTH_LONG).show();
                                        OnStopAnimation();
                                    } else {
                                        // Example: total_cash entries "12", "-" and "30" give 42,
                                        // since "-" adds nothing. A system reply of "20" and "15"
                                        // gives 35, so the user wins with Grand_Total "42".
                                        int total_cash = 0;
                                        JSONArray player_score_detail = jObj.getJSONArray("player_score_detail");
                                        JSONObject finalObj = new JSONObject();
                                        for (int i = 0; i < player_score_detail.length(); i++) {
                                            String check_null = player_score_detail.getJSONObject(i).getString("total_cash");
                                            // "-" means no cash for this player
                                            if (!check_null.equals("-")) {
                                                total_cash += Integer.parseInt(check_null);
                                            }
                                            Log.d("apiPlayerInfo", "Total-cash : " + total_cash + "-- Check_null : " + check_null);
                                        }

                                        // Each reply carries its own status; the one from the
                                        // second reply is what gets displayed and stored.
                                        match_status[0] = jObj.getString("match_status");
                                        Log.d("apiPlayerInfo", "Total-cash : " + total_cash + "-- Match-status : " + match_status[0]);
                                        // Which Consts score is written depends on this call's
                                        // Player_Status, not on the pass, so the chain yields a
                                        // user-against-system comparison only when it starts with
                                        // "U".
                                        if (Player_Status.equals("U")) {
                                            Consts.guest_play_user_score = total_cash;
                                        } else {
                                            Consts.guest_play_system_score = total_cash;
                                        }

                                        // Example: with the flag true, the "U" reply sets it false
                                        // and requests "S"; the "S" reply then finds it false,
                                        // sets it true again for the next club and compares.
                                        if (Consts.guest_play_count_flag) {
                                            // first pass: fetch the system score next
                                            Consts.guest_play_count_flag = false;
                                            getGuestClubWinner("S", current_club_id);

                                            Log.d("apiPlayerInfo", "Second time Call");
                                        } else {
                                            Consts.guest_play_count_flag = true;
                                            /** get club winner **/
                                            if (Consts.guest_play_user_score == Consts.guest_play_system_score) {
                                                Club_Winner = "Score is Level";
                                                Grand_Total = String.valueOf(Consts.guest_play_user_score);
                                                Log.d("apiPlayerInfo", "club_winner :" + Club_Winner + "-- Grand_Total :" + Grand_Total);
                                            } else if (Consts.guest_play_user_score > Consts.guest_play_system_score) {
                                                Club_Winner = "You";
                                                Grand_Total = String.valueOf(Consts.guest_play_user_score);
                                                Log.d("apiPlayerInfo", "club_winner :" + Club_Winner + "-- Grand_Total :" + Grand_Total);
                                            } else {
                                                Club_Winner = "Miss_Cricy";
                                                Grand_Total = String.valueOf(Consts.guest_play_system_score);
                                                Log.d("apiPlayerInfo", "club_winner :" + Club_Winner + "-- Grand_Total :" + Grand_Total);
                                            }
                                            Log.d("Match_status", match_status[0]);
                                            // The winner is computed and stored for any status but
                                            // shown only when the status is "complete"; otherwise
                                            // middleText is shown.
                                            if (match_status[0].equals("complete")) {
                                                System.out.println("club win call");
                                                if (Club_Winner == null && Grand_Total == null) {
                                                    table_disc.setText("Match Over");
                                                } else {
                                                    table_disc.setText("Winner : " + Club_Winner + "\nGrand Total : " + Grand_Total);
                                                }
                                            } else {
                                                table_disc.setText(middleText);
                                            }

                                            // Stored as winner, "_", total, for example "You_42"
                                            // or "Score is Level_35"; the club-list tap splits
                                            // this string at its last "_" when the status is
                                            // "complete".
                                            mDatabase.updateMatchStatus(current_club_id, Club_Winner + "_" + Grand_Total, match_status[0]);
                                            OnStopAnimation();
                                        }

                                        Log.d("apiPlayerInfo", "Yes");

                                        Log.d("apiPlayerInfo", finalDatapath + "--" + finalMatch_id + "--" + finalTeam1_id + "--" + finalTeam2_id + "--" + finalTeam1_name + "--" + finalTeam2_name + "--" + finalTeam1_no + "--" + finalTeam2_no + "--" + finalRun_of_wicket + "--" + finalCash_of_run + "--" + total_cash + "--" + match_status[0]);


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    OnStopAnimation();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(GuestActivity.TAG_JSON, "Error: " + error.getMessage());
                            Toast.makeText(getBaseContext(), "Please Try Again ..!", Toast.LENGTH_LONG).show();
                            OnStopAnimation();
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("datapath", finalDatapath);
                            params.put("match_id", finalMatch_id);
                            params.put("team1_id", finalTeam1_id);
                            params.put("team2_id", finalTeam2_id);
                            params.put("team1_name", finalTeam1_name);
                            params.put("team2_name", finalTeam2_name);
                            params.put("team1_players", finalTeam1_no);
                            params.put("team2_players", finalTeam2_no);
                            params.put("run_of_wicket", finalRun_of_wicket);
                            params.put("cash_of_run", finalCash_of_run);
                            return params;
                        }

                    };

                    Log.d("Guest_play Match_Status", "waiting...");
                    // Adding request to request queue
                    BelravexApplication.getInstance().addToRequestQueue(strReq, "Guest_play Match_Status");
                    running = 1;
                } else {
                    try {
                        System.out.println("Remaning Spining .. error");
                    } catch (Exception e) {
                    }
                    // No request when turns remain, so neither score, the winner nor
                    // Consts.guest_play_count_flag changes, and the table text stays as it was.
                    OnStopAnimation();
                    running = 2;
                }

            } catch (Exception e) {

            }
            if (running != 1) {

                if (running == 2) {
                    System.out.println("Player Spining is Remaning");

                }
            }
        } catch (Exception e) {
            Log.d("Exception-DB", "" + e);
            OnStopAnimation();
        }


    }

    /**
     * Rebuilds the created-club list: hides the other panels, reads every club row from the
     * database newest first into list_current_club with ids, names and team data, and sets a
     * LazyAdapter_create_club_list when online and the list is not empty.
     */
    public void created_club_details() {

        ll_live_matches.setVisibility(View.GONE);
        create_club_flow.setVisibility(View.GONE);
        menu_open = false;
        fancyCoverFlow.setVisibility(View.GONE);
        ll_userInfo.setVisibility(View.GONE);
        ad_rl_21.setVisibility(View.VISIBLE);
        ll_emai_forgotpass_layout.setVisibility(View.GONE);
        ll_emai_signup_layout.setVisibility(View.GONE);
        ll_created_Club_list.setVisibility(View.GONE);
        rl_base.setVisibility(View.INVISIBLE);
        btnCreate_club.setVisibility(View.GONE);
        main_menu.setVisibility(View.GONE);
        ll_Upcoming_matchs.setVisibility(View.GONE);
        ll_How_to_play.setVisibility(View.GONE);
        ll_login.setVisibility(View.GONE);
        ad_rl_21.setVisibility(View.VISIBLE);
        ll_created_Club_list.setVisibility(View.VISIBLE);

        list_current_club = new ArrayList<>();
        current_club_names = new ArrayList<>();
        try {
            // The loop below walks backwards from the last row exactly numberOfRows times, so that
            // count and getAllData must describe the same rows.
            int rows_left = mDatabase.numberOfRows();
            Log.d("Number Of Row", "--" + rows_left);
            if (rows_left > 0) {

                Cursor cur = mDatabase.getAllData();

                // newest club first
                cur.moveToLast();
                while (rows_left > 0) {
                    str_club_id = String.valueOf(cur.getInt(0));
                    String club_name = cur.getString(1);
                    cur.getString(3);
                    String team2_name = cur.getString(8);
                    String team1_name = cur.getString(7);
                    String team1_id = cur.getString(5);
                    String team2_id = cur.getString(6);


                    current_club_names.add(club_name);
                    map_current_club = new HashMap<>();

                    map_current_club.put("club_name", club_name);
                    map_current_club.put("club_id", str_club_id);

                    // Team names go in with an "a_" prefix, the form LazyAdapter_create_club_list
                    // receives.
                    map_current_club.put("team2_name", "a_" + team2_name);
                    map_current_club.put("team1_name", "a_" + team1_name);

                    map_current_club.put("team1_id", team1_id);
                    map_current_club.put("team2_id", team2_id);

                    list_current_club.add(map_current_club);
                    cur.moveToPrevious();

                    rows_left--;
                }
                cur.close();
            } else {
                // Reached from a click handler on the main thread, where runOnUiThread runs the
                // action at once.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getApplicationContext(), "No club available", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {

        }
        try {
            if (Consts.isInternet(GuestActivity.this)) {

                // With no clubs or no connection the adapter is left as it was, so rows from an
                // earlier fill may remain on screen.
                if (!list_current_club.isEmpty()) {
                    LazyAdapter_create_club_list adapter_club_list = new LazyAdapter_create_club_list(GuestActivity.this, list_current_club);

                    list_created_club_list.setAdapter(adapter_club_list);
                }

            } else {
                Intent i = new Intent(GuestActivity.this, InternetNotAvailable.class);
                startActivity(i);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Shows the email login form and binds its submit button; setOnClickListener replaces any
     * earlier listener, so repeated calls do not stack requests. The animation calls around the
     * binding stop again at once; the real spinner runs inside the click.
     */
    public void emailLogin() {

        OnStartAnimation();


        ll_login.setVisibility(View.GONE);
        ll_emai_login_layout.setVisibility(View.VISIBLE);


        img_email__login_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                OnStartAnimation();

                // The username field also accepts an email; both values are posted as "email" and
                // "password" along with Consts.regId.
                String str_email_username = edt_email_username_or_email_login.getText().toString();
                String str_email_password = edt_email_password_login_login.getText().toString();


                // Fields are checked in order and only the first missing one is reported; the
                // spinner started above is stopped on that path.
                if (str_email_username.equals("")) {
                    Log.d("EmailRegStatus", "UserName is Required");
                    Toast.makeText(getApplication(), "UserName is Required", Toast.LENGTH_LONG).show();
                    OnStopAnimation();
                } else if (str_email_password.equals("")) {
                    Log.d("EmailRegStatus", "Password");
                    Toast.makeText(getApplication(), "Password is Required", Toast.LENGTH_LONG).show();
                    OnStopAnimation();
                } else {
                    Log.d("EmailLogin", "unm--" + str_email_username + "--" + Consts.regId);
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            Consts.emialLogin_URL, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d(GuestActivity.TAG_JSON, "API emailLogin");

                            if (response != null) {
                                Log.d("EmailLoginStatus", "" + response);
                                try {

                                    JSONObject jObj = new JSONObject(response);
                                    String error = jObj.getString("error");
                                    // The server reports failure with the string "true" in
                                    // "error"; only the password is cleared so the user can retry.
                                    if (error.equals("true")) {
                                        edt_email_password_login_login.setText("");
                                        Log.d("EmailLoginStatus", jObj.getString("message"));
                                        Toast.makeText(getApplication(), "In-Valid Email-ID or Password", Toast.LENGTH_LONG).show();
                                    } else {
                                        // data.id, data.username and data.email become the stored
                                        // email identity through loginSuccess, which leaves this
                                        // screen.
                                        String uid = jObj.getJSONObject("data").getString("id");
                                        String first_name = jObj.getJSONObject("data").getString("username");
                                        String emailid = jObj.getJSONObject("data").getString("email");

                                        loginSuccess(uid, first_name, emailid);
                                        Log.d("EmailLoginStatus", "Email Login Success");
                                        Toast.makeText(getApplication(), "Email Login Success", Toast.LENGTH_LONG).show();
                                        Answers.getInstance().logLogin(new LoginEvent().putMethod("Email")
                                                .putCustomAttribute("Event", "Email login success"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Answers.getInstance().logLogin(new LoginEvent().putMethod("Email")
                                            .putCustomAttribute("Event", "Email login fail").putCustomAttribute("serverError", shortError(e.getMessage())));
                                }

                                OnStopAnimation();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(GuestActivity.TAG_JSON, "Error: " + error.getMessage());
                            // hide the progress dialog
                            OnStopAnimation();
                            Answers.getInstance().logLogin(new LoginEvent().putMethod("Email")
                                    .putCustomAttribute("Event", "Email login fail").putCustomAttribute("serverError", shortError(error.getMessage())));
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            // Posting parameters to login url
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("email", str_email_username);
                            params.put("password", str_email_password);
                            params.put("gcm_token", Consts.regId);
                            return params;
                        }

                    };
                    // Adding request to request queue
                    BelravexApplication.getInstance().addToRequestQueue(strReq, "EmailLogin");
                }

            }
        });
        OnStopAnimation();
    }

    /**
     * Persists the email login so initialize_controlls can skip this screen on the next launch,
     * then starts HomeActivity with the id and name and finishes. The Facebook and Google Plus
     * paths start HomeActivity on their own.
     */
    public void loginSuccess(String uid, String first_name, String emailid) {

        editor.putString("flag_login", "Email");
        editor.putString("email_person_id", uid);
        editor.putString("email_person_name", first_name);
        editor.putString("emal_person_email", emailid);
        editor.commit();

        Intent intent = new Intent(GuestActivity.this, HomeActivity.class);
        intent.putExtra("user_id", uid);
        intent.putExtra("user_name", first_name);
        startActivity(intent);
        finish();
    }

    /**
     * Binds the reset button: an empty field shows a toast, otherwise the address is posted and
     * the reply is reported by toast and in Firebase and Answers events.
     */
    public void emailForgotPassword() {


        OnStartAnimation();


        img_email__forgotpass_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                OnStartAnimation();

                String str_email = edt_email_email_forgotpass.getText().toString();


                if (str_email.equals("")) {
                    Log.d("EmailForgotStatus", "Email is Required");
                    Toast.makeText(getApplication(), "Email is Required", Toast.LENGTH_LONG).show();
                    OnStopAnimation();
                } else {
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            Consts.emialForgotPassword_URL, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d(GuestActivity.TAG_JSON, "API EmailForgotPassowd");

                            // The spinner stops before parsing; the second call after parsing has
                            // nothing left to clear.
                            OnStopAnimation();
                            if (response != null) {
                                Log.d("EmailRegStatus", "" + response);
                                try {

                                    JSONObject jObj = new JSONObject(response);
                                    String error = jObj.getString("error");
                                    // Failure and parse errors log a "fail" event; success clears
                                    // the address field and logs "success".
                                    if (error.equals("true")) {
                                        Log.d("EmailForgotStatus", jObj.getString("message"));
                                        Toast.makeText(getApplication(), "In-valid Email ID", Toast.LENGTH_LONG).show();
                                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                                        Bundle params = new Bundle();
                                        params.putString("Forgot Password", "fail");
                                        mFirebaseAnalytics.logEvent("Forgot Password", params);
                                        Answers.getInstance().logCustom(new CustomEvent("Forgot password")
                                                .putCustomAttribute("Event", "forgot password fail"));
                                    } else {
                                        edt_email_email_forgotpass.setText("");
                                        Log.d("EmailForgotStatus", "Email ForgotPassword Success");
                                        Log.d("EmailForgotStatus", "Passwoed Send to your Email...");
                                        Toast.makeText(getApplication(), "Password Send to your Email...", Toast.LENGTH_LONG).show();
                                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                                        Bundle params = new Bundle();
                                        params.putString("Forgot Password", "success");
                                        mFirebaseAnalytics.logEvent("Forgot Password", params);
                                        Answers.getInstance().logCustom(new CustomEvent("Forgot password")
                                                .putCustomAttribute("Event", "forgot password success"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                                    Bundle params = new Bundle();
                                    params.putString("Forgot Password", "fail");
                                    mFirebaseAnalytics.logEvent("Forgot Password", params);
                                    Answers.getInstance().logCustom(new CustomEvent("Forgot password")
                                            .putCustomAttribute("Event", "forgot password fail").putCustomAttribute("serverError", shortError(e.getMessage())));
                                }
                                OnStopAnimation();

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(GuestActivity.TAG_JSON, "Error: " + error.getMessage());
                            // hide the progress dialog
                            OnStopAnimation();

                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                            Bundle params = new Bundle();
                            params.putString("Forgot Password", "fail");
                            mFirebaseAnalytics.logEvent("Forgot Password", params);
                            Answers.getInstance().logCustom(new CustomEvent("Forgot password")
                                    .putCustomAttribute("Event", "forgot password fail").putCustomAttribute("serverError", "Server error"));
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            // Posting parameters
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("email", str_email);
                            return params;
                        }

                    };
                    BelravexApplication.getInstance().addToRequestQueue(strReq, "EmailForgotPassword");
                }

            }
        });
        OnStopAnimation();
    }

    /**
     * Shows the sign-up form and binds its button; all three fields are required. Success clears
     * the form and returns to the login chooser without logging in; the server message "Username
     * already Taken", matched exactly, reveals txt_name_taken.
     */
    public void emailRegistration() {

        ll_login.setVisibility(View.GONE);
        ll_emai_signup_layout.setVisibility(View.VISIBLE);
        txt_name_taken.setVisibility(View.INVISIBLE);
        ad_rl_21.setVisibility(View.GONE);

        img_email_sign_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String str_email_username = edt_email_username_login.getText().toString();
                String str_email_password = edt_email_password_login.getText().toString();
                String str_email_email = edt_email_email_login.getText().toString();

                // Username, password and email are checked in that order and only the first
                // missing one is reported, before any spinner starts.
                if (str_email_username.equals("")) {
                    Log.d("EmailRegStatus", "UserName is Required");
                    Toast.makeText(getApplication(), "UserName is Required", Toast.LENGTH_LONG).show();
                } else if (str_email_password.equals("")) {
                    Log.d("EmailRegStatus", "Password");
                    Toast.makeText(getApplication(), "Password is Required", Toast.LENGTH_LONG).show();
                } else if (str_email_email.equals("")) {
                    Log.d("EmailRegStatus", "Email-ID");
                    Toast.makeText(getApplication(), "Email-ID is Required", Toast.LENGTH_LONG).show();
                } else {
                    OnStartAnimation();

                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            Consts.emialRegistration_URL, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d(GuestActivity.TAG_JSON, "API EmailRegistration");

                            OnStopAnimation();
                            if (response != null) {
                                Log.d("EmailRegStatus", "" + response);
                                try {

                                    JSONObject jObj = new JSONObject(response);
                                    String error = jObj.getString("error");
                                    if (error.equals("true")) {
                                        Log.d("EmailRegStatus", jObj.getString("message"));
                                        if (jObj.getString("message").equals("Username already Taken")) {
                                            txt_name_taken.setVisibility(View.VISIBLE);
                                        }
                                        Toast.makeText(getApplication(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                                    } else {
                                        edt_email_username_login.setText("");
                                        edt_email_password_login.setText("");
                                        edt_email_email_login.setText("");
                                        Log.d("EmailRegStatus", "Email Registration Success");
                                        Toast.makeText(getApplication(), "Email Registration Success", Toast.LENGTH_LONG).show();

                                        // Registration leads back to the chooser, where the user
                                        // signs in through the email login form.
                                        ll_login.setVisibility(View.VISIBLE);
                                        ll_emai_signup_layout.setVisibility(View.GONE);
                                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                                        Bundle params = new Bundle();
                                        params.putString("Email Registration", "Successfull");
                                        mFirebaseAnalytics.logEvent("Email Registration", params);
                                        Answers.getInstance().logCustom(new CustomEvent("Email Registration")
                                                .putCustomAttribute("Event", "Email Registration Successfull"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Answers.getInstance().logCustom(new CustomEvent("Email Registration")
                                            .putCustomAttribute("Event", "Email Registration failed").putCustomAttribute("serverError", shortError(e.getMessage())));

                                }

                                OnStopAnimation();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(GuestActivity.TAG_JSON, "Error: " + error.getMessage());
                            // hide the progress dialog
                            OnStopAnimation();
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                            Bundle params = new Bundle();
                            params.putString("Email Registration", "failed");
                            mFirebaseAnalytics.logEvent("Email Registration", params);
                            Answers.getInstance().logCustom(new CustomEvent("Email Registration")
                                    .putCustomAttribute("Event", "Email Registration failed").putCustomAttribute("serverError", shortError(error.getMessage())));
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            // Posting parameters
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("username", str_email_username);
                            params.put("password", str_email_password);
                            params.put("email", str_email_email);
                            return params;
                        }

                    };

                    BelravexApplication.getInstance().addToRequestQueue(strReq, "EmailRegistration");
                    OnStopAnimation();
                }
            }
        });
    }

    /**
     * First 20 characters of an error message for analytics, empty when there is none.
     */
    private static String shortError(String message) {
        if (message == null) {
            return "";
        }
        // Example: "Connection refused by server" gives "Connection refused b"; a message of 20
        // characters or fewer is returned whole.
        return message.substring(0, Math.min(20, message.length()));
    }

    /**
     * Restores a club table when Consts.Show_Table_Flag is set: the flag is cleared first so this
     * happens once, then the club id, player count, match id and name come from the
     * Consts.Show_Table_* fields and the table shows middleText without a play button. A
     * non-numeric club id throws on parseInt and is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        isInFront = true;
        // Checked on each resume; an unrecoverable Play Services state finishes the Activity.
        checkPlayServices();
        if (Consts.Show_Table_Flag) {
            Consts.Show_Table_Flag = false;
            rl_base.setBackgroundResource(0);
            fancyCoverFlow.setVisibility(View.GONE);
            ll_userInfo.setVisibility(View.GONE);
            ad_rl_21.setVisibility(View.VISIBLE);
            ll_emai_forgotpass_layout.setVisibility(View.GONE);
            ll_emai_login_layout.setVisibility(View.GONE);
            ll_emai_signup_layout.setVisibility(View.GONE);
            rl_base.setVisibility(View.VISIBLE);
            rl_base.setBackgroundResource(R.drawable.table);
            grid_value = 4;
            try {
                if (Consts.isInternet(GuestActivity.this)) {

                    final String get_club_id = Consts.Show_Table_Club_ID;
                    club_id_select_list = Integer.parseInt(get_club_id);
                    no_of_players_list = Consts.Show_Table_No_of_player;
                    str_selected_match_id = Consts.Show_Table_Match_ID;
                    table_disc.setVisibility(View.VISIBLE);
                    table_disc.setText(middleText);
                    table_btn.setVisibility(View.GONE);
                    Log.d("Exception---", "table btn gone");
                    str_selected_club_name = Consts.Show_Table_Club_Name;
                    table_name.setText(str_selected_club_name);
                    Log.d("ShoeTable", str_selected_club_name + "--" + no_of_players_list + "--" + str_selected_match_id);

                } else {
                    Intent i = new Intent(GuestActivity.this, InternetNotAvailable.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnCreate_club.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isInFront stops the ad runnable from rescheduling and keeps a late-loading
        // interstitial from showing.
        isInFront = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the tracker created in onCreate so it stops receiving profile changes.
        profileTracker.stopTracking();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }


    /**
     * Refreshes the Facebook id and name fields from prefs; it changes no view.
     */
    public void buttonsEnabled() {
        facebook_user_id = prefs.getString("user_id", "");
        facebook_user_name = prefs.getString("user_name", "");
        Log.d("id name pass to intent=", facebook_user_id + " " + facebook_user_name);

    }

    /**
     * Generate Hash-key
     **/
    private void get_hash_key() {

        // Add code to print out the key hash
        try {
            // Logs the Base64 SHA-1 digest of each signing certificate of "com.belravex", the key
            // hash that Facebook login registration asks for; Base64.DEFAULT ends the text with a
            // newline.
            PackageInfo info = getPackageManager().getPackageInfo("com.belravex", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the how-to-play panel and the banner, closing the menu.
     */
    public void howTo_Play() {
        main_menu.setVisibility(View.GONE);
        ll_live_matches.setVisibility(View.GONE);
        menu_open = false;
        hidden_menu.setVisibility(View.VISIBLE);

        ll_userInfo.setVisibility(View.GONE);
        fancyCoverFlow.setVisibility(View.GONE);
        ll_userInfo.setVisibility(View.GONE);
        ad_rl_21.setVisibility(View.VISIBLE);
        ll_emai_forgotpass_layout.setVisibility(View.GONE);
        ll_emai_login_layout.setVisibility(View.GONE);
        ll_emai_signup_layout.setVisibility(View.GONE);
        ll_created_Club_list.setVisibility(View.GONE);
        btnCreate_club.setVisibility(View.GONE);
        create_club_flow.setVisibility(View.GONE);
        ll_Upcoming_matchs.setVisibility(View.GONE);
        ll_How_to_play.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the upcoming-matches panel, filled from Consts.up_list when it has entries and the
     * device is online.
     */
    public void upComing_matches() {
        main_menu.setVisibility(View.GONE);
        ll_created_Club_list.setVisibility(View.GONE);
        hidden_menu.setVisibility(View.VISIBLE);
        ll_live_matches.setVisibility(View.GONE);
        menu_open = false;
        fancyCoverFlow.setVisibility(View.GONE);
        ll_userInfo.setVisibility(View.GONE);
        ad_rl_21.setVisibility(View.VISIBLE);
        ll_emai_forgotpass_layout.setVisibility(View.GONE);
        ll_emai_login_layout.setVisibility(View.GONE);
        ll_emai_signup_layout.setVisibility(View.GONE);
        ll_created_Club_list.setVisibility(View.GONE);
        rl_base.setVisibility(View.INVISIBLE);
        btnCreate_club.setVisibility(View.GONE);
        create_club_flow.setVisibility(View.GONE);
        ll_Upcoming_matchs.setVisibility(View.VISIBLE);
        ll_How_to_play.setVisibility(View.GONE);

        try {
            if (Consts.isInternet(GuestActivity.this)) {
                if (Consts.up_list.size() > 0) {
                    final LazyAdapter adapter = new LazyAdapter(this, Consts.up_list);
                    lv_upcoming_matchs_listview.setAdapter(adapter);
                }
            } else {
                Intent i = new Intent(GuestActivity.this, InternetNotAvailable.class);
                startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************
     * Live Match score for main page starts
     ***********************************************************************************/
    public class livematches extends AsyncTask<String, Void, String> {

        /**
         * The task downloads the live feed on a background thread through DownloadAdapter and
         * parses it on the main thread in onPostExecute, filling listview_liveScoreMainPage; it
         * leaves the cover flow untouched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("FFF:", "ON POST EXECUTE");
            OnStartAnimation();
        }

        @Override
        protected String doInBackground(String... url) {

            return new DownloadAdapter(GuestActivity.this).getJSONData(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                Log.d("FFF:", "ON POST EXECUTE");
                list = new ArrayList<HashMap<String, String>>();
                livematch = 0;

                list_live_match_state = new ArrayList<String>();
                // A null or non-array result throws here into the outer catch, which stops the
                // spinner and leaves the list as it was.
                JSONArray obj = new JSONArray(result);
                System.out.println("obj=" + obj);
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject json = obj.getJSONObject(i);
                    // A per-match try: a match missing a key is skipped and the rest still parse.
                    // livematch becomes 1 before the nested objects are read, so one broken
                    // in-progress match still hides the "no live match" text.
                    try {
                        JSONObject header = json.getJSONObject(TAG_HEADER);
                        String mchState = header.getString("mchState");


                        // "inprogress" is matched ignoring case, "innings break" exactly, so
                        // "InProgress" is kept but "Innings Break" is not.
                        if (mchState.equalsIgnoreCase("inprogress") || mchState.equals("innings break")) {

                            livematch = 1;
                            String mchDesc = header.getString(TAG_MCHDESC);

                            JSONObject valueadd = json.getJSONObject("valueAdd");
                            JSONObject balert = valueadd.getJSONObject("alerts");
                            String type = balert.getString("type");

                            System.out.println("str type=" + type);

                            JSONObject team1 = json.getJSONObject(TAG_TEAM1);
                            String team1_sName = team1.getString(TAG_SNAME);
                            str_team1_name = team1.getString(TAG_NAME);
                            str__team1_id = team1.getString(TAG_ID);

                            JSONObject minisc = json.getJSONObject(TAG_MINISCORE);
                            String batteamid = minisc.getString(TAG_BATTEAMID);

                            minisc.getString(TAG_BOWLTEAMID);
                            String bowl_score = minisc.getString(TAG_BOWLTEAMSCORE);
                            String bowl_overs = minisc.getString(TAG_BOWLTEAMOVERS);
                            String batteamscore = minisc.getString(TAG_BATTEAMSCORE);
                            String overs = minisc.getString(TAG_MINISCORE_OBJ_OVERS);


                            JSONObject team2 = json.getJSONObject(TAG_TEAM2);
                            String team2_sName = team2.getString(TAG_SNAME);

                            str_team2_obj_name = team2.getString(TAG_TEAM2_OBJ_NAME);
                            str_team2_obj_id = team2.getString(TAG_TEAM2_OBJ_ID);

                            list_live_match_state.add(mchState);
                            str_matchId = json.getString(TAG_MATCHID);

                            map = new HashMap<String, String>();
                            map.put("str_mchDesc", mchDesc);
                            map = new HashMap<String, String>();
                            // The batting team's short name goes under "str_sName2" and the other
                            // under "str_bowal_sName"; if batteamid matches neither team id, both
                            // keys are absent.
                            if (batteamid.equals(str__team1_id)) {
                                map.put("str_sName2", team1_sName);
                                map.put("str_bowal_sName", team2_sName);


                            } else if (batteamid.equals(str_team2_obj_id)) {
                                map.put("str_sName2", team2_sName);

                                map.put("str_bowal_sName", team1_sName);

                            }

                            map.put("str_mchDesc", mchDesc);
                            map.put("str_batteamscore", batteamscore);
                            map.put("str_overs", overs);
                            map.put("str_team2_obj_id", str_team2_obj_id);
                            map.put("str__team1_id", str__team1_id);
                            map.put("str_boawlteamscore", bowl_score);
                            map.put("str_bowl_overs", bowl_overs);
                            map.put("str_mchState", mchState);
                            list.add(map);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                OnStopAnimation();

                // Example: a feed whose matches are all complete leaves livematch at 0, so the
                // list hides and the white "no live match" text shows.
                if (livematch != 1) {

                    listview_liveScoreMainPage.setVisibility(View.GONE);
                    txt_No_live_match.setVisibility(View.VISIBLE);
                    txt_No_live_match.setText("There is no live match now");
                    txt_No_live_match.setTextColor(Color.WHITE);
                } else if (livematch == 1) {
                    txt_No_live_match.setVisibility(View.GONE);

                    listview_liveScoreMainPage.setVisibility(View.VISIBLE);
                    LazyAdapterMainActivity adapter1 = new LazyAdapterMainActivity(GuestActivity.this, list, livematch);
                    listview_liveScoreMainPage.setAdapter(adapter1);
                }


            } catch (Exception e) {
                OnStopAnimation();

                e.printStackTrace();
                Log.v("mye", e.toString());
            }

        }
    }

    /**
     * Fetches the feed as a JSON array through Volley and hands it to livematches(JSONArray),
     * which fills the cover flow; errors are only logged, leaving the cover flow as it was.
     */
    public void apiLivematches() {


        OnStartAnimation();

        // Creating volley request obj
        JsonArrayRequest jrlivematch = new JsonArrayRequest(Consts.Live_Match_URL,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG_JSON, "live match received");
                        OnStopAnimation();
                        if (response != null) {

                            livematches(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG_JSON, "Error: " + error.getMessage());
                // hide the progress dialog
                OnStopAnimation();
            }
        });

        Log.d("LiveMatches", "waiting...");
        // Adding request to request queue
        BelravexApplication.getInstance().addToRequestQueue(
                jrlivematch, "LiveMatches");
    }

    /**
     * Builds the cover-flow rows: every match not in Consts.archie_list and not of type "TEST"
     * becomes a map whose keys the card click reads, and with fewer than 6 such matches, upcoming
     * matches from Consts.up_list fill the list up to 5. A parsing error stops the method before
     * the adapter is set and is kept in error.
     */
    public void livematches(JSONArray obj) {
        try {
            System.out.println("original live live match=" + obj.toString());
            list_match_desc = new ArrayList<String>();
            current_match_map = new HashMap<String, ArrayList<String>>();
            list_live_score = new ArrayList<HashMap<String, String>>();
            list_selected_datapath = new ArrayList<String>();
            list_selected_match_id = new ArrayList<String>();
            list_selected_team1_id = new ArrayList<String>();
            list_selected_team1_name = new ArrayList<String>();
            list_selected_team2_id = new ArrayList<String>();
            list_selected_team2_name = new ArrayList<String>();

            list_live_match_state = new ArrayList<String>();

            int archived = 0;
            for (int i = 0; i < obj.length(); i++) {
                JSONObject json = obj.getJSONObject(i);
                str_matchId = json.getString(TAG_MATCHID);
                // skip matches already present in the archive list
                try {
                    Log.d("cmp_match_id", str_matchId);
                    int k = 0;
                    // Compares the match id with "str_matchId" of each archive row; archived ends
                    // at 1 only on a hit, since each unmatched step sets it back to 0.
                    while (k < Consts.archie_list.size()) {
                        if (str_matchId.equals(Consts.archie_list.get(k).get("str_matchId"))) {
                            archived = 1;
                            break;
                        }
                        k++;
                        archived = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (archived == 0) {
                    JSONObject header = json.getJSONObject(TAG_HEADER);
                    String type = header.getString(TAG_TYPE);
                    System.out.println("type=" + type);
                    // Only the exact text "TEST" is excluded; other match types are kept whatever
                    // their state.
                    if (!type.equals("TEST")) {
                        livematch = 1;
                        System.out.println("not test=" + type);

                        String startdt = header.getString(TAG_STARTDT);
                        String mchState = header.getString(TAG_MCHSTATE);
                        String mchDesc = header.getString(TAG_MCHDESC);


                        JSONObject team1 = json.getJSONObject(TAG_TEAM1);
                        String team1_sName = team1.getString(TAG_SNAME);
                        list_match_desc.add(mchDesc);
                        str_datapath = json.getString(TAG_DATAPATH);
                        list_selected_datapath.add(str_datapath);
                        str_team1_name = team1.getString(TAG_NAME);
                        str__team1_id = team1.getString(TAG_ID);

                        list_selected_team1_id.add(str__team1_id);
                        list_selected_team1_name.add(str_team1_name + "_" + team1_sName);

                        JSONObject team2 = json.getJSONObject(TAG_TEAM2);
                        String team2_sName = team2.getString(TAG_SNAME);
                        str_team2_obj_name = team2.getString(TAG_TEAM2_OBJ_NAME);
                        str_team2_obj_id = team2.getString(TAG_TEAM2_OBJ_ID);

                        list_selected_team2_id.add(str_team2_obj_id);
                        list_selected_team2_name.add(str_team2_obj_name + "_" + team2_sName);

                        String grnd = header.getString(TAG_GRND);
                        String srs = json.getString(TAG_SRS);

                        list_live_match_state.add(mchState);

                        map_live_score = new HashMap<>();
                        map_live_score.put("str_mchState", mchState);
                        map_live_score.put("str_mchDesc", mchDesc);
                        map_live_score.put("str_team1_name", str_team1_name);
                        map_live_score.put("str_team2_obj_name", str_team2_obj_name);
                        map_live_score.put("str_sName", team1_sName);
                        map_live_score.put("str_team2_obj_sName", team2_sName);
                        map_live_score.put("str_grnd", grnd);
                        map_live_score.put("str_srs", srs);
                        map_live_score.put("str_startdt", startdt);
                        map_live_score.put("str__team1_id", str__team1_id);
                        map_live_score.put("str_team2_obj_id", str_team2_obj_id);
                        map_live_score.put("str_datapath", str_datapath);
                        map_live_score.put("str_matchId", str_matchId);


                        Log.d("match_id", str_matchId);
                        list_live_score.add(map_live_score);
                        list_selected_match_id.add(str_matchId);

                        Log.d("aaa", "Live Matches:" + list_match_desc.toString());

                        upcoming_counter++;
                    }
                }
            }
            Consts.up_live_list = new ArrayList<HashMap<String, String>>();
            System.out.println("first list size=" + list_live_score);
            // fill the cover flow with upcoming matches
            if (list_live_score.size() < 6) {
                // Example: 2 live rows and 10 upcoming ones let q run from 0 to 2, adding 3 for 5
                // cards; with 5 live rows the condition fails at once and none is added.
                for (int q = 0; list_live_score.size() + q < 5 && q < Consts.up_list.size(); q++) {
                    String match_name = Consts.up_list.get(q).get("match_name");
                    // match_name is read as teams, comma, rest, and the teams as two names joined
                    // by " vs "; the date field is read as time, comma, date. A name without " vs
                    // " throws on index 1, ending the method before the adapter is set.
                    String teams = StrSplt(match_name, ",")[0];
                    String team1_name = StrSplt(teams, " vs ")[0];
                    String team2_name = StrSplt(teams, " vs ")[1];
                    String match_time = StrSplt(Consts.up_list.get(q).get("date"), ",")[0];
                    String match_date = StrSplt(Consts.up_list.get(q).get("date"), ",")[1];
                    String location = Consts.up_list.get(q).get("vanue");
                    String match_id = Consts.up_list.get(q).get("matchid");
                    String team1_id = Consts.up_list.get(q).get("str_team1_id");
                    String team2_id = Consts.up_list.get(q).get("str_team2_id");
                    System.out.println("team1 in upcoming" + team1_name);
                    String series_id = Consts.up_list.get(q).get("series_id");


                    System.out.println("series id=" + Consts.up_list.get(q).get("series_id"));

                    // The series name is looked up by series_id in Consts.up_list_series; without
                    // a hit the row has no "str_srs".
                    Consts.up_live_map = new HashMap<>();
                    for (int p = 0; p < Consts.up_list_series.size(); p++) {
                        if (series_id.equals(Consts.up_list_series.get(p).get("id"))) {
                            Consts.up_live_map.put("str_srs", Consts.up_list_series.get(p).get("name"));

                            System.out.println("series name=" + Consts.up_list_series.get(p).get("name"));
                            break;
                        }
                    }


                    Consts.up_live_map.put("str_startdt", match_time + " " + match_date);
                    Consts.up_live_map.put("str_team1_name", team1_name);
                    Consts.up_live_map.put("str_team2_obj_name", team2_name);

                    Consts.up_live_map.put("str_grnd", location);
                    Consts.up_live_map.put("str_mchDesc", team1_name + " vs " + team2_name);
                    // Upcoming rows carry only full team names, so those also fill the short-name
                    // keys, and the datapath is the literal "DATAPATH".
                    Consts.up_live_map.put("str_datapath", "DATAPATH");
                    Consts.up_live_map.put("str_matchId", match_id);
                    Consts.up_live_map.put("str__team1_id", team1_id);
                    Consts.up_live_map.put("str_team2_obj_id", team2_id);
                    Consts.up_live_map.put("str_team2_obj_sName", team2_name);
                    Consts.up_live_map.put("str_sName", team1_name);
                    Consts.up_live_list.add(Consts.up_live_map);
                }
                list_live_score.addAll(Consts.up_live_list);
            }
            Log.d("okk", "" + Consts.live_array_const.size());
            System.out.println("arrat list=" + Consts.live_array_const.toString());
            // The cover flow gets a new adapter over the combined list each time this method runs.
            MyCover = new FancyCoverFlowSampleAdapter(this, list_live_score);
            fancyCoverFlow.setAdapter(MyCover);

            Log.d("okk", "okk");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("mye", e.toString());
            error = e.toString();
        }
    }

    /**********************************
     * For GooglePlus
     *************************/
    @Override
    protected void onStart() {
        // Connecting on each start is what lets a previously approved Google account log in
        // without a tap, through onConnected.
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Starts the resolution screen for the stored failure, which returns to onActivityResult with
     * RC_SIGN_IN; if sending it fails, the flag is cleared and a fresh connect retries. A failure
     * without a resolution does nothing here.
     */
    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
                OnStopAnimation();

            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**** On Activity Result *******/
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A cancelled resolution clears mSignInClicked so the next failure is not resolved
        // unasked; either way the client reconnects unless a connect is already running. Every
        // result is then forwarded to callbackManager for the Facebook button.
        if (requestCode == RC_SIGN_IN) {
            if (responseCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
        callbackManager.onActivityResult(requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * method to get the information of current logged in user
     **/
    @Override
    public void onConnected(Bundle connectionHint) {
        // Any successful connection counts as a login, including the automatic one from onStart:
        // the flag is stored and getProfileInformation posts the Google id to the server.
        mSignInClicked = false;

        fancyCoverFlow.setVisibility(View.GONE);
        ll_userInfo.setVisibility(View.GONE);
        hidden_menu.setVisibility(View.GONE);
        main_menu.setVisibility(View.GONE);


        Log.d("Login_click", "GooglePlus onConnected");

        Flag_login = "GooglePlus";

        editor.putString("flag_login", "GooglePlus");
        editor.commit();

        getProfileInformation();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without a resolution an error dialog appears and the result is dropped; otherwise it is
        // stored, and resolved at once only if the user has clicked sign-in and no resolution is
        // already open.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }

        if (!mIntentInProgress) {
            mConnectionResult = result;

            if (mSignInClicked) {
                resolveSignInError();
            }
        }
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void getProfileInformation() {
        // Reads the current Person and account name, stores them under the google_person_* keys
        // with token and Consts.regId, then calls loginGooglePlus; a null person only shows a
        // toast.
        OnStartAnimation();
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                userID = currentPerson.getId();
                personName = currentPerson.getDisplayName();
                personPhotoUrl = currentPerson.getImage().getUrl();
                personGooglePlusProfile = currentPerson.getUrl();
                email = Plus.AccountApi.getAccountName(mGoogleApiClient);

                Log.e("GuestActivity", "ID" + userID + ", Name: " + personName + ", plusProfile: " + personGooglePlusProfile + ", email: " + email + ", Image: " + personPhotoUrl + ", Token: " + token + ", GCM Token" + Consts.regId);

                editor.putString("google_person_id", userID);
                editor.putString("google_person_name", personName);
                editor.putString("google_person_photourl", personPhotoUrl);
                editor.putString("google_person_profile", personGooglePlusProfile);
                editor.putString("google_person_email", email);
                editor.putString("google_person_token", token);
                editor.putString("google_person_gcm_token", Consts.regId);
                editor.commit();

                loginGooglePlus();
            } else {
                Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Google id, name and Consts.regId. On an error of "true" or a network error it
     * clears all of prefs, signs out and recreates the Activity; on success it stores the returned
     * uid and starts HomeActivity with the Google id, not the server uid. In parallel it asks for
     * the visible people, delivered to onResult.
     */
    public void loginGooglePlus() {

        Log.d("GooglePlus_Respose", "--GooglePlus_Respose--");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Consts.googleplus_login_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GooglePlus_Respose", response + "123");
                if (response != null) {
                    try {

                        JSONObject jObj = new JSONObject(response);
                        String error = jObj.getString("error");
                        if (error.equals("true")) {

                            editor.clear();
                            editor.commit();
                            Log.d("GoogleLoginStatus", jObj.getString("message"));
                            Toast.makeText(getApplication(), "In-Valid User", Toast.LENGTH_LONG).show();
                            signOutFromGplus();
                            recreate();

                        } else {
                            u_id = jObj.getString("uid");
                            editor.putString("google_person_userid", u_id);
                            editor.commit();
                            Log.d("GoogleLoginStatus", "--" + u_id);
                            Log.d("GoogleLoginStatus", "Google Login Success");
                            Answers.getInstance().logLogin(new LoginEvent()
                                    .putMethod("GooglePlus")
                                    .putSuccess(true));
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                            Bundle params = new Bundle();
                            params.putString("GooglePlus", "login success");
                            mFirebaseAnalytics.logEvent("GooglePlus", params);
                            intent = new Intent(GuestActivity.this,
                                    HomeActivity.class);
                            intent.putExtra("user_id", userID);
                            intent.putExtra("user_name", personName);
                            startActivity(intent);
                            finish();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("GoolgeplusLogin", "Exception - " + e);
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod("GooglePlus")
                                .putSuccess(false).putCustomAttribute("serverError", shortError(e.getMessage())));
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                        Bundle params = new Bundle();
                        params.putString("GooglePlus", "login fail");
                        mFirebaseAnalytics.logEvent("GooglePlus", params);
                    }
                    OnStopAnimation();
                }
                OnStopAnimation();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(GuestActivity.TAG_JSON, "Error: " + error.getMessage());
                Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod("GooglePlus")
                        .putSuccess(false).putCustomAttribute("serverError", shortError(error.getMessage())));
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(GuestActivity.this);
                Bundle params = new Bundle();
                params.putString("GooglePlus", "login fail");
                mFirebaseAnalytics.logEvent("GooglePlus", params);
                Log.d("GoolgeplusLogin", "Error - " + error);
                signOutFromGplus();
                editor.clear();
                editor.commit();
                recreate();
                OnStopAnimation();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<>();
                params.put("g_id", userID);
                params.put("g_name", personName);
                params.put("gcm_token", Consts.regId);
                Log.d("GuestActivity", "--" + userID + "--" + personName + "--" + token + "--" + Consts.regId);

                return params;
            }

        };

        Log.d("googlepluslogin", "waiting...");
        // Adding request to request queue
        BelravexApplication.getInstance().addToRequestQueue(strReq, "googlepluslogin");

        // Sent alongside the login request, not after it; onResult handles the answer on its own.
        PendingResult<People.LoadPeopleResult> result = Plus.PeopleApi.loadVisible(
                mGoogleApiClient, null);
        result.setResultCallback(this);


    }


    /**
     * Sign-in into google
     */
    private void signInWithGplus() {
        // Acts only when no connect is running; sets mSignInClicked and resolves the stored
        // failure.
        if (!mGoogleApiClient.isConnecting()) {
            OnStartAnimation();
            mSignInClicked = true;
            resolveSignInError();
        }
    }

    /**
     * Sign-out from google
     */
    public void signOutFromGplus() {
        // Does nothing when the client is not connected; otherwise clears the chosen account and
        // reconnects at once.
        if (mGoogleApiClient.isConnected()) {
            Log.d("Login", "SignOut call");
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

        // Reconnects at once whatever the cause.
        mGoogleApiClient.connect();

    }

    /**
     * Same outcome as the profile tracker's callback: with a current Facebook profile it stores
     * the id and name and moves to HomeActivity; without one it loads the live matches and blanks
     * the stored Facebook keys.
     */
    public void getCurrentProfile() {
        Profile profile = Profile.getCurrentProfile();

        if (profile != null) {

            OnStartAnimation();

            fancyCoverFlow.setVisibility(View.GONE);
            ll_userInfo.setVisibility(View.GONE);
            hidden_menu.setVisibility(View.GONE);
            main_menu.setVisibility(View.GONE);


            Log.d("Login_click", "FacebookLogin");

            Flag_login = "Facebook";

            editor.putString("flag_login", "Facebook");
            editor.commit();


            Log.d("appflw", "In login main");
            facebook_user_id = profile.getId();
            facebook_user_name = profile.getName();
            editor.putString("user_id", facebook_user_id);
            editor.putString("user_name", facebook_user_name);
            editor.commit();
            Log.d("if user name and id=", facebook_user_id + " " + facebook_user_name);
            facebook_user_id = prefs.getString("user_id", "");
            facebook_user_name = prefs.getString("user_name", "");
            Log.d("id name pass to intent=", facebook_user_id + " " + facebook_user_name);
            GenericUtility.setStringToSharedPrefsForKey("fb_id", profile.getId(), getApplicationContext());
            editor.putString("flag_login", "Facebook");
            editor.commit();
            Intent i = new Intent(GuestActivity.this, HomeActivity.class);
            i.putExtra("user_id", profile.getId());
            i.putExtra("user_name", facebook_user_name);

            startActivity(i);
            finish();


        } else {

            try {
                if (Consts.isInternet(GuestActivity.this)) {
                    // Two loads: the task fills the live-score list and apiLivematches the cover
                    // flow.
                    new livematches().execute(Consts.Live_Match_URL);
                    apiLivematches();
                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not available or slow", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            facebook_user_id = "";
            facebook_user_name = "";
            editor.putString("user_id", facebook_user_id);
            editor.putString("user_name", facebook_user_name);
            editor.commit();
            Log.d("else user name and id=", facebook_user_id + " " + facebook_user_name);
        }

    }

    /**
     * The main class used here is {@link Plus}.
     **/
    @Override
    public void onResult(People.LoadPeopleResult peopleData) {
        // On success every visible person becomes a row of id, display name and image URL with an
        // empty email; the rows, the id list and a comma-joined id string go into Consts. A failed
        // status is only logged.
        if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
            PersonBuffer personBuffer = peopleData.getPersonBuffer();

            list_google_friends = new ArrayList<HashMap<String, String>>();

            StringBuilder gmailfrndslist = new StringBuilder();

            try {
                int count = personBuffer.getCount();
                for (int i = 0; i < count; i++) {
                    String str_id = personBuffer.get(i).getId();
                    String str_first_name = personBuffer.get(i).getDisplayName();
                    String str_url = personBuffer.get(i).getImage().getUrl();

                    map_google_friends = new HashMap<String, String>();
                    map_google_friends.put("str_id", str_id);

                    map_google_friends.put("str_first_name", str_first_name);
                    map_google_friends.put("str_url", str_url);
                    map_google_friends.put("str_email", "");
                    list_google_friends.add(map_google_friends);

                    list_google_plus.add(str_id);
                    // The joined string ends with a comma: ids "a" and "b" give "a,b,".
                    gmailfrndslist.append(str_id).append(",");

                    Log.d("GuestActivity", "Display name: " + personBuffer.get(i).getDisplayName() + "--" + personBuffer.get(i).getId() + "--");
                }

                Consts.Goolgle_list_friends = list_google_friends;

                Consts.Google_list_id = list_google_plus;
                Consts.Google_friends_list_id = gmailfrndslist.toString();


                Log.d("MainAct-Constas", "" + Consts.Goolgle_list_friends);
                Log.d("MainAct-Constas", "" + Consts.Google_list_id);
                Log.d("MainAct-Constas", "" + Consts.Google_friends_list_id);
                OnStopAnimation();
            } finally {
                // The buffer is released in finally so it is freed even if the loop throws.
                personBuffer.release();
            }
        } else {
            Log.e("GuestActivity", "Error requesting visible circles: " + peopleData.getStatus());
        }
    }


    /**
     * String.split takes a regular expression; "," and " vs " contain no special characters, and
     * trailing empty strings are dropped, so "a,b," gives two parts.
     */
    public String[] StrSplt(String str, String splitter) {
        return str.split(splitter);
    }


    /**
     * Shows the spinning ball and makes the window ignore touches. Calls do not count: one
     * OnStopAnimation undoes any number of starts, and a path that never reaches it leaves the
     * screen untouchable.
     */
    public void OnStartAnimation() {
        ball.setBackgroundResource(R.drawable.ball);
        ball.setVisibility(View.VISIBLE);
        ball.startAnimation(ballrotate);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Hides the ball and restores touch input; calling it when nothing is running changes nothing
     * visible.
     */
    public void OnStopAnimation() {
        ball.setBackgroundResource(0);
        ball.setVisibility(View.GONE);
        ball.setAnimation(null);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast; a second press before t + 2000 ms exits; a
        // later press shows the toast again. The time is updated on every press.
        if (back_pressed + BACK_PRESSED_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Runs three Graph requests in one batch with the given or login token: /me/friends with id,
     * first_name and picture into the application's invitable friends, the friends list with names
     * into GraphUser objects, and the current user. With no token nothing is sent.
     */
    private void fetchUserInformationAndLogin(LoginResult loginResult,
                                              AccessToken accessToken) {
        if (loginResult != null)
            accessToken = loginResult.getAccessToken();
        if (accessToken != null) {
            GraphRequestBatch batch = new GraphRequestBatch();
            GraphRequest invitableRequest = GraphRequest.newGraphPathRequest(
                    accessToken,
                    "/me/friends",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            FacebookRequestError error = response.getError();
                            if (error != null)
                                Log.e("FriendSmash", error.toString());
                            else if (response != null)
                                try {
                                    JSONObject res = new JSONObject(response.getRawResponse());
                                    JSONArray jsonArray = res.getJSONArray("data");
                                    List<JSONObject> friends = new ArrayList<JSONObject>();
                                    // Each element is added even when optJSONObject returns null
                                    // for it.
                                    if (jsonArray.length() > 0) {
                                        for (int index = 0; index < jsonArray.length(); index++) {
                                            friends.add(jsonArray.optJSONObject(index));
                                        }
                                    }
                                    BelravexApplication app = ((BelravexApplication) getApplication());
                                    app.setInvitableFriends(friends);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        }
                    });
            Bundle invitableParams = new Bundle();
            invitableParams.putString("fields", "id,first_name,picture");
            invitableRequest.setParameters(invitableParams);
            batch.add(invitableRequest);

            GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(
                    accessToken,
                    new GraphRequest.GraphJSONArrayCallback() {
                        @Override
                        public void onCompleted(
                                JSONArray jsonArray,
                                GraphResponse response) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                Log.e("FriendSmash", error.toString());
                            } else {
                                List<GraphUser> friends = new ArrayList<GraphUser>();
                                JSONObject object;
                                // A friend missing a name field is skipped; the others are still
                                // added.
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    try {
                                        object = jsonArray.getJSONObject(index);
                                        GraphUser user = new GraphUser();
                                        String name = object.getString("name");
                                        String firstName = object.getString("first_name");
                                        String lastName = object.getString("last_name");
                                        user.setId(object.getString("id"));
                                        user.setName(name);
                                        user.setFirst_name(firstName);
                                        user.setLast_name(lastName);

                                        friends.add(user);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BelravexApplication app = ((BelravexApplication) getApplication());
                                app.setFriends(friends);

                            }
                        }
                    });
            Bundle friendsParams = new Bundle();
            friendsParams.putString("fields", "name,first_name,last_name");
            friendsRequest.setParameters(friendsParams);
            batch.add(friendsRequest);

            batch.add(GraphRequest.newMeRequest(accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object,
                                                GraphResponse response) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                Log.e("FriendSmash", error.toString());
                            } else {
                                if (object != null) {
                                    Log.v("graphresponse", object.toString());
                                    try {
                                        GraphUser u = new GraphUser();
                                        String id = "";
                                        // Fields are copied only when present, so absent ones stay
                                        // unset on the GraphUser.
                                        if (object.has("id")) {
                                            id = object.getString("id");
                                            u.setId(id);
                                        }
                                        if (object.has("name")) {
                                            u.setName(object.getString("name"));
                                        }
                                        if (object.has("first_name")) {
                                            u.setFirst_name(object
                                                    .getString("first_name"));
                                        }
                                        if (object.has("last_name")) {
                                            u.setLast_name(object.getString("last_name"));
                                        }
                                        if (object.has("gender")) {
                                            u.setGender(object.getString("gender"));
                                        }
                                        if (object.has("birthday")) {
                                            u.setBirthday(object.getString("birthday"));
                                        }
                                        if (object.has("email")) {
                                            u.setEmail(object.getString("email"));
                                        }
                                        if (object.has("about")) {
                                            u.setAbout(object.getString("about"));
                                        }
                                        if (object.has("picture")) {
                                            JSONObject picObj = object
                                                    .getJSONObject("picture");
                                            JSONObject dataObj = picObj
                                                    .getJSONObject("data");
                                            String url = dataObj
                                                    .getString("url");
                                            // The stored picture address is built from the user
                                            // id.
                                            u.setPicture("http://graph.facebook.com/" + id + "/picture");
                                        }
                                        if (object.has("age_range")) {
                                            JSONObject ageRangeObj = object.getJSONObject("age_range");
                                            if (ageRangeObj.has("min")) {
                                                String minAgeRgange = ageRangeObj.getString("min");
                                            }
                                        }
                                        if (object.has("friends")) {
                                            JSONObject friendsObj = object.getJSONObject("friends");
                                            JSONArray friendsArr = friendsObj.getJSONArray("data");
                                            for (int i = 0; i < friendsArr
                                                    .length(); i++) {
                                                String fId = friendsArr
                                                        .getJSONObject(i)
                                                        .getString("id");
                                                String fName = friendsArr
                                                        .getJSONObject(
                                                                i)
                                                        .getString("name");
                                            }
                                        }
                                        ((BelravexApplication) getApplication()).setCurrentFBUser(u);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }));
            // Sends the batch asynchronously; each callback fills its own part of the application
            // object.
            batch.executeAsync();
        }
    }

    /**
     * For Facebook
     **/
    protected void facebookSDKInitialize() {
        // Initialises the Facebook SDK with the application context and creates the manager that
        // onActivityResult feeds.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    private boolean checkPlayServices() {
        // A recoverable problem shows the Play Services dialog with
        // PLAY_SERVICES_RESOLUTION_REQUEST; any other non-success result finishes the Activity.
        // Returns true only on SUCCESS.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.d("Connection Result", "Success");
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                System.out.println("not supported device");
                finish();
            }
            return false;
        }
        return true;
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // A private preferences file named after the class's simple name, "GuestActivity",
        // separate from "prefs".
        return getSharedPreferences(GuestActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private int getAppVersion(Context context) {
        // The installed version code of this package; a missing package becomes a
        // RuntimeException.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    public void prepareAd() {

        // Each call builds and loads a new interstitial; it is shown on load only if the Activity
        // is still in front, otherwise it is dropped.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (isInFront) {
                    mInterstitialAd.show();
                }
                Log.e("Add", "InterstitialAd load");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("Add", "InterstitialAd error" + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }


    /**
     * Hides the soft keyboard when touching outside the focused text field.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a finger lifts or moves outside the focused EditText; other
        // events, other views and web views pass straight through, and the event is always
        // dispatched.
        View v = getCurrentFocus();
        if ((ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_MOVE) || !(v instanceof EditText) || v.getClass().getName().startsWith("android.webkit."))
            return super.dispatchTouchEvent(ev);
        int[] src = new int[2];
        v.getLocationOnScreen(src);
        // Converts the raw screen point into the parent's coordinates. Example: view left 40,
        // screen x 100, touch at raw x 90 gives 90 + 40 − 100 = 30, left of 40, so the keyboard
        // hides.
        float x = ev.getRawX() + v.getLeft() - src[0];
        float y = ev.getRawY() + v.getTop() - src[1];
        if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        return super.dispatchTouchEvent(ev);
    }
}
