/*
 * Shows a spinning ball while two Volley requests, queued through the application singleton, fetch
 * archived match ids and upcoming matches into static lists on Consts. The upcoming-match response
 * is parsed by upcomingMatch, and that or a request error ends in goMainActivityToNoRespose. That
 * method picks TourActivity or GuestActivity from the "tour_status" preference. When isInternet
 * reports no connection, InternetNotAvailable opens instead and neither request is sent. The
 * static prefs and editor set before leaving are what TourActivity writes through, so this screen
 * must run before the tour.
 */
package com.belravex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.belravex.appsconst.Consts;
import com.belravex.appsconst.BelravexApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * ballrotate is loaded in onCreate before OnStartAnimation uses it, and OnStopAnimation in
     * onStop resets both.
     */
    ImageView ball;
    Animation ballrotate;
    /**
     * Read once in onCreate from the "fb_id" preference and forwarded unchanged as the "fbid"
     * extra to whichever screen comes next.
     */
    private String fbid;
    /**
     * Null until goMainActivityToNoRespose first runs; TourActivity writes "tour_status" through
     * editor, so it depends on this class having run earlier in the same process.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;


    public static final String TAG_JSON = "---->Splash";
    /**
     * Keys read from each entry of the "matches" array by upcomingMatch (TAG_MATCHES names that
     * array itself); TAG_MATCHID is read from archive entries instead.
     */
    public static final String TAG_RESULT = "result";
    public static final String TAG_MATCHES = "matches";
    public static final String TAG_DT = "dt";
    public static final String TAG_MATCHES_OBJ_DESC = "desc";
    public static final String TAG_VNU = "vnu";
    public static final String TAG_STRTTM = "strttm";
    public static final String TAG_MATCHID = "matchId";
    public static final String TAG_MATCHTYPEID = "matchTypeId";
    public static final String TAG_TEAM1 = "team1";
    public static final String TAG_TEAM2 = "team2";
    public static final String TAG_ISTEST = "isTest";

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the ball and drops its animation whenever the activity leaves view, including
        // after finish() hands over to the next screen.
        OnStopAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        ball = findViewById(R.id.ball);

        BelravexApplication.getInstance().trackScreenView("SplashActivity");

        Answers.getInstance().logCustom(new CustomEvent("SplashActivity"));

        fbid = GenericUtility.getStringFromSharedPrefsForKey("fb_id", getApplicationContext());

        ballrotate = AnimationUtils.loadAnimation(this, R.anim.wheel_spin_anim1);
        OnStartAnimation();


        try {
            // When offline, the return skips apiUpcomingMatch, so no request is queued and the
            // splash is not finished.
            if (Consts.isInternet(SplashActivity.this)) {
                JsonArrayRequest mArchiveRequest = new JsonArrayRequest(
                        Consts.archive_api,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(final JSONArray response) {
                                Log.d(TAG_JSON, "Archive matches api Recieved");
                                if (response != null) {
                                    // Only fills Consts.archie_list; leaving the splash is left to
                                    // the upcoming-match path or an error.
                                    archiveMatch(response);
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        goMainActivityToNoRespose();
                        VolleyLog.d("Archive Api", "Error: " + error.getMessage());
                    }
                });
                BelravexApplication.getInstance().addToRequestQueue(mArchiveRequest, "archivematch");
            } else {
                Intent intent = new Intent(SplashActivity.this, InternetNotAvailable.class);
                startActivity(intent);
                return;
            }

        } catch (Exception e) {

            // An exception here is only printed; execution still continues to apiUpcomingMatch.
            e.printStackTrace();

        }

        // Both requests are in flight together. Leaving the splash is triggered by the
        // upcoming-match response or by an error from either request, whichever comes first.
        apiUpcomingMatch();

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
    }


    private void apiUpcomingMatch() {
        // Both live containers are replaced with empty ones before the request, so anything left
        // from an earlier run is dropped.
        Consts.live_map_const = new HashMap<String, String>();
        Consts.live_array_const = new ArrayList<HashMap<String, String>>();

        try {
            // If this check fails, InternetNotAvailable opens but the splash stays in place with
            // no request queued.
            if (Consts.isInternet(SplashActivity.this)) {

                JsonObjectRequest mUpcomingRequest = new JsonObjectRequest(
                        Consts.upcoming_match_url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                Log.d(TAG_JSON, "Upcoming Match Received");
                                if (response != null) {
                                    upcomingMatch(response);
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        goMainActivityToNoRespose();
                        VolleyLog.d("Upcoming Match Api", "Error: " + error.getMessage());
                    }

                });

                Log.d("Upcoming_matches", "Waiting For response...");
                BelravexApplication.getInstance().addToRequestQueue(mUpcomingRequest, "Upcoming_matches");
            } else {
                Intent intent = new Intent(SplashActivity.this, InternetNotAvailable.class);
                startActivity(intent);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Logs the Base64 of the SHA digest of each signing certificate of package "com.belravex". Lookup
     * failures are only printed.
     */
    @SuppressLint("NewApi")
    private void generateKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.belravex", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature, so each logged hash covers exactly one
                // certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
                System.out.println("key hash = " + keyHash);

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds Consts.up_list and Consts.up_list_series from the upcoming response, then navigates
     * on whatever was parsed. A missing result, matchTypeId, isTest or dt key throws to the outer
     * catch: matches already added stay, later ones and the series step are skipped, and
     * up_list_series keeps its previous contents.
     */
    public void upcomingMatch(JSONObject json) {
        try {
            String res = "";
            Consts.up_list = new ArrayList<HashMap<String, String>>();

            JSONArray jsonarr = json.getJSONArray(TAG_MATCHES);
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject object = jsonarr.getJSONObject(i);
                String str_dt = "";
                String str_vnu = "";
                String str_strttm = "";
                String str_team1_id = "";
                String str_team2_id = "";
                String str_matchid = "";
                String matchTypeId = "";
                String series_id = "";
                String match_name = "";
                String isTest = "";
                res = object.getString(TAG_RESULT);
                matchTypeId = object.getString(TAG_MATCHTYPEID);
                isTest = object.getString(TAG_ISTEST);
                str_dt = object.getString(TAG_DT);

                // Today is formatted and parsed back with the same pattern, so both dates sit at
                // midnight and compareTo < 0 means the match day is strictly after today. A match
                // dated today compares as 0 and is dropped; an unparsable dt lands in the inner
                // catch and only skips that entry.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("MMM d,yyyy");
                String formattedDate = df.format(c.getTime());
                try {
                    Date curr_date = df.parse(formattedDate);
                    Date match_date = df.parse(str_dt);
                    int dateComapre = curr_date.compareTo(match_date);
                    // only future, non-test matches without a result
                    if (dateComapre < 0 && isTest.equalsIgnoreCase("0") && res.trim().equals("")) {
                        // These fields are read only for kept matches; a missing one lands in the
                        // inner catch before the map is added, so the match is left out.
                        str_matchid = object.getString("matchid");
                        series_id = object.getString("seriesid");
                        str_team1_id = object.getString(TAG_TEAM1);
                        str_team2_id = object.getString(TAG_TEAM2);
                        str_strttm = object.getString(TAG_STRTTM);
                        str_vnu = object.getString(TAG_VNU);
                        match_name = object.getString(TAG_MATCHES_OBJ_DESC);
                        // Map keys differ from the JSON keys; any reader of up_list has to use
                        // these, spelled exactly as written.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("date", str_dt);
                        map.put("match_name", match_name);
                        map.put("vanue", str_vnu);
                        map.put("str_strttm", str_strttm);
                        map.put("matchid", str_matchid);
                        map.put("str_team1_id", str_team1_id);
                        map.put("str_team2_id", str_team2_id);
                        map.put("series_id", series_id);

                        Consts.up_list.add(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Consts.up_list_series = new ArrayList<HashMap<String, String>>();

            // A missing "series" array or entry key aborts to the outer catch, leaving
            // up_list_series with the entries added so far.
            JSONArray jsonarr_series = json.getJSONArray("series");
            for (int i = 0; i < jsonarr_series.length(); i++) {
                JSONObject object = jsonarr_series.getJSONObject(i);
                String series_name = "";
                String series_id = "";
                series_name = object.getString("name");
                series_id = object.getString("id");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", series_name);
                map.put("id", series_id);
                Consts.up_list_series.add(map);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("mye", e.toString());
        }
        // Reached even after a parse failure, so the splash still moves on once the upcoming
        // response arrives.
        generateKeyHash();
        goMainActivityToNoRespose();

    }

    /**
     * Also initialises the shared prefs and editor that TourActivity relies on. finish() keeps the
     * splash out of the back stack, and a second call (both requests answered) does nothing.
     */
    public void goMainActivityToNoRespose() {
        if (isFinishing()) {
            return;
        }
        generateKeyHash();
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();

        String tour_status = prefs.getString("tour_status", "");

        // Any non-empty value, as TourActivity stores after the tour or skip, sends the user
        // straight to GuestActivity; empty or absent means the tour has not been seen.
        if (tour_status.isEmpty() || tour_status.equals("")) {
            Intent intent = new Intent(SplashActivity.this, TourActivity.class);
            intent.putExtra("fbid", fbid);
            Log.d("Tour_activity", fbid);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, GuestActivity.class);
            intent.putExtra("fbid", fbid);
            Log.d("Splace Activity", fbid);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Replaces Consts.archie_list with one single-entry map per archive element, holding its
     * matchId under "str_matchId". An element without matchId is skipped by the inner catch; a
     * non-object element aborts to the outer catch with earlier entries kept. Consts.archive_map
     * ends up pointing at the last map added.
     */
    public void archiveMatch(JSONArray json) {
        String str_matchId_arc = "";
        try {
            Consts.archie_list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = json.getJSONObject(i);
                try {
                    str_matchId_arc = object.getString(TAG_MATCHID);
                    Consts.archive_map = new HashMap<String, String>();
                    Consts.archive_map.put("str_matchId", str_matchId_arc);
                    Consts.archie_list.add(Consts.archive_map);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Log.d("okk", Consts.live_array_const.size() + "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("mye", e.toString());

        }

    }

    public void OnStartAnimation() {

        // The background is set again here because OnStopAnimation clears it, so start and stop
        // can alternate.
        ball.setBackgroundResource(R.drawable.ball);
        ball.setVisibility(View.VISIBLE);
        ball.startAnimation(ballrotate);
    }

    public void OnStopAnimation() {
        // Resource id 0 removes the background, and setAnimation(null) drops the rotation so the
        // hidden view holds no animation.
        ball.setBackgroundResource(0);
        ball.setVisibility(View.GONE);
        ball.setAnimation(null);
    }
}
