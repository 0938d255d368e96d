/*
 * Runs the launch screen: it posts a coin-update request through the application's Volley queue,
 * gets a GCM registration ID in the background, and either loads live matches or hands a logged-in
 * user on to HomeActivity. Facebook login goes through the LoginButton, whose result reaches the
 * FacebookCallback only because onActivityResult forwards it to callbackManager. On success the
 * ProfileTracker is started and a Graph batch stores friends and the current user in
 * BelravexApplication. When the tracker sees a profile it saves id and name in the "prefs" file,
 * starts HomeActivity and finishes; with no profile it clears them and loads matches again. The
 * static prefs and editor are set in initialize_controlls, which has to run before the tracker or
 * buttonsEnabled reads them.
 */
package com.belravex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.belravex.adapter.DownloadAdapter;
import com.belravex.adapter.LazyAdapterMainActivity;
import com.belravex.appsconst.Consts;
import com.belravex.appsconst.BelravexApplication;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Static handle on the "prefs" file, assigned in initialize_controlls and read by the profile
	 * tracker and buttonsEnabled; it stays null until initialize_controlls has run in some
	 * instance.
	 */
	public static SharedPreferences prefs;
	private static final String EMAIL = "email";
	/**
	 * JSON keys read by livematches.onPostExecute from the live match feed; TAG_SNAME and
	 * TAG_TEAM2_OBJ_SNAME share the value "sName", and TAG_ID and TAG_TEAM2_OBJ_ID share "id".
	 */
	public static final String TAG_NAME = "name";
	public static final String TAG_SNAME = "sName";
	public static final String TAG_MCHSTATE = "mchState";
	public static final String TAG_MCHDESC = "mchDesc";
	public static final String url = "";
	public static final String TAG_VALUEADD = "valueAdd";
	public static final String TAG_ALERTS = "alerts";
	public static final String TAG_TYPE = "type";
	public static final String TAG_TEAM1 = "team1";
	public static final String TAG_TEAM2 = "team2";
	public static final String TAG_ID = "id";
	public static final String TAG_MINISCORE = "miniscore";
	public static final String TAG_BATTEAMSCORE = "batteamscore";
	public static final String TAG_BOWLTEAMSCORE = "bowlteamscore";
	public static final String TAG_MINISCORE_OBJ_OVERS = "overs";
	public static final String TAG_BOWLTEAMOVERS = "bowlteamovers";
	public static final String TAG_BATTEAMID = "batteamid";
	public static final String TAG_BOWLTEAMID = "bowlteamid";
	public static final String TAG_MATCHID = "matchId";
	public static final String TAG_TEAM2_OBJ_SNAME = "sName";
	public static final String TAG_TEAM2_OBJ_ID = "id";
	public static final String TAG_TEAM2_OBJ_NAME = "name";
	/**
	 * Keys read by updateCoins from the coin-update response.
	 */
	public static final String TAG_USER_DETAIL = "user_detail";
	public static final String TAG_ERROR = "error";
	public static final String TAG_HEADER = "header";
	public static final String TAG_TOTAL_CASH = "total_cash";
	public static final String TAG_TOTAL_MATCH = "total_match";
	public static final String TAG_LOSE_MATCH = "lose_match";
	public static final String TAG_USER_NAME = "user_name";
	public static final String TAG_LAST_LOGIN = "last_login";
	public static final String TAG_MINREQCASHCLUB = "minReqCashClub";
	public static final String TAG_WIN_MATCH = "win_match";
	public static final String TAG_REG_DATE = "reg_date";
	public static final String TAG_INVITE_NOTI_STATUS = "invite_noti_status";
	public static final String TAG_TOTAL_GROUP_JOIN = "total_group_join";
	public static final String TAG_CLUB_STATUS_NOTI_STATUS = "club_status_noti_status";

	/**
	 * Editor over the same "prefs" file; its puts reach the file only on commit().
	 */
	public static SharedPreferences.Editor editor;
	Animation ballrotate;
	CallbackManager callbackManager;
	ImageView ball;
	/**
	 * Rows for LazyAdapterMainActivity, one map per live match, rebuilt on each livematches run.
	 */
	ArrayList<HashMap<String, String>> list;
	private HashMap<String, String> map;
	List<String> list_live_match_state;
	/**
	 * Taken from the launch intent's "fbid" extra before initialize_controlls, which uses it to
	 * decide the login button's visibility.
	 */
	private String fbid;
	private Intent launchIntent;
	// GCM sender ID (project number)
	String SENDER_ID = "YOUR_GCM_SENDER_ID";

	// GCM tag used for debugging / filtering Log entries
	static final String TAG = "GCMDemo";
	/**
	 * Request code for the Play Services error dialog shown by checkPlayServices.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	GoogleCloudMessaging gcm;
	/**
	 * Cached GCM ID from getRegId; an empty string means none is stored or the app version
	 * changed, which starts registerInBackground.
	 */
	String regid;

	/**
	 * Keys in the GCM preferences file returned by getGCMPreferences, kept apart from the "prefs"
	 * file.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	private LoginButton loginBtn;
	private String facebook_user_id = "";
	private String facebook_user_name = "";

	/**
	 * Overwritten for each live match parsed, so after a run they hold the values of the last
	 * parsed match.
	 */
	String str_team1_name, str__team1_id, str_team2_obj_name,
			str_team2_obj_id, str_matchId;
	/**
	 * Set to 1 once any match in progress or at an innings break is seen; nothing here sets it
	 * back to 0, so it stays 1 for the rest of this instance's life.
	 */
	int livematch = 0;
	private ListView listview_liveScoreMainPage;
	TextView txt_No_live_match;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("appflw", "In main");
		super.onCreate(savedInstanceState);
		// Creates callbackManager, which registerCallback and onActivityResult both use, before
		// the layout holding the LoginButton is inflated.
		facebookSDKInitialize();

		setContentView(R.layout.activity_main);

		// HERE WE IMPLEMENT THE COIN UPDATION BY CALLING THE API.

		StringRequest coinUpdateRequest = new StringRequest(Request.Method.POST,
				Consts.coinUpdate_URL, new Response.Listener<String>() {

			// The body is parsed as a JSON object; text that fails to parse is logged and dropped,
			// so updateCoins only ever gets a parsed object.
			@Override
			public void onResponse(String response) {
				Log.d("---->Main", "Update coin recieved");
				Log.d("---->Main", "Update coin recieved" + response);
				if (response != null) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response);
					} catch (JSONException e) {
						jsonObject = null;
						e.printStackTrace();
					}
					if (jsonObject != null) {
						updateCoins(jsonObject);
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Update coin Api", "Error: " + error.getMessage());
			}
		}) {
			// Sends fb_id from the stored user_id and token from Consts.regId, which the
			// background registrations started later in onCreate assign, so the token is whatever
			// value Consts.regId holds when Volley builds the body.
			@Override
			protected Map<String, String> getParams() {
				// Read from the preferences file itself: the static prefs is assigned in
				// initialize_controlls further down in onCreate, which may not have run yet when
				// the queue builds the request body.
				SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
				facebook_user_id = prefs.getString("user_id", "");

				facebook_user_name = prefs.getString("user_name", "");
				String android_id = Settings.Secure.getString(
						getContentResolver(), Settings.Secure.ANDROID_ID);
				Map<String, String> params = new HashMap<String, String>();
				params.put("fb_id", facebook_user_id);
				params.put("token", Consts.regId);

				return params;
			}

		};
		// The request runs asynchronously; Volley delivers onResponse on the main thread, so
		// updateCoins runs there.
		Log.d("coinUpdate", "waiting...");
		BelravexApplication.getInstance().addToRequestQueue(coinUpdateRequest,
				"coinUpdate");

		launchIntent = getIntent();
		fbid = launchIntent.getStringExtra("fbid");

		// //FOR GOOGLE PLAY SERVICE***********************

		// Check device for Play Services APK.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			// getRegId returns an empty string when no ID is stored or the stored app version
			// differs, and that empty value triggers registerInBackground.
			regid = getRegId(getApplicationContext());

			if (regid.isEmpty()) {
				registerInBackground();

			}
		} else {
			Log.i("GCMDemo", "No valid Google Play Services APK found.");
		}

		// regid is only assigned when checkPlayServices passed, so this can log null;
		// registerDevice runs in either case.
		Log.d("fff", regid + "called");
		// A second background registration that also writes Consts.regId and can run at the same
		// time as registerInBackground.
		registerDevice();


		ball = findViewById(R.id.ball);
		ballrotate = AnimationUtils.loadAnimation(this, R.anim.wheel_spin_anim1);
		txt_No_live_match = findViewById(R.id.txt_No_live_match);

		get_hash_key();
		try {
			// Sets loginBtn, prefs and editor, which the tracker below, the no-profile check and
			// registerCallback all dereference; a NameNotFoundException is only printed.
			initialize_controlls();
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// The SDK's ProfileTracker begins tracking when constructed, so this callback can fire for
		// the first profile change after this point.
		final ProfileTracker profileTracker = new ProfileTracker() {

			@Override
			protected void onCurrentProfileChanged(Profile oldProfile,
					Profile newProfile) {
				// Stops tracking first so one profile change is handled once; onSuccess starts it
				// again for a new login.
				stopTracking();
				if (newProfile != null) {
					Profile.setCurrentProfile(newProfile);
					OnStartAnimation();
					loginBtn.setVisibility(View.GONE);

					Log.d("appflw", "In login main");
					facebook_user_id = newProfile.getId();
					facebook_user_name = newProfile.getName();

					// The id and name are committed and read back from prefs, so the intent's
					// user_name comes from the file while user_id comes straight from the profile.
					editor.putString("user_id", facebook_user_id);
					editor.putString("user_name", facebook_user_name);
					editor.commit();
					Log.d("if user name and id=", facebook_user_id + " "
							+ facebook_user_name);

					facebook_user_id = prefs.getString("user_id", "");
					facebook_user_name = prefs.getString("user_name", "");
					Log.d("id name pass to intent=", facebook_user_id + " "
							+ facebook_user_name);
					// set the fb id
					GenericUtility.setStringToSharedPrefsForKey("fb_id",
							newProfile.getId(), getApplicationContext());
					Intent intent = new Intent(MainActivity.this,
							HomeActivity.class);
					intent.putExtra("user_id", newProfile.getId());
					intent.putExtra("user_name", facebook_user_name);

					startActivity(intent);
					// Finishing removes this screen, so Back from HomeActivity does not return to
					// the login screen.
					finish();

				} else {
					// No profile means the user logged out: matches are reloaded when online, the
					// login button is shown, and the stored id and name are cleared.
					try {

						if (Consts.isInternet(MainActivity.this)) {

							new livematches().execute(Consts.Live_Match_URL);
							loginBtn.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(getApplicationContext(),
									"Internet is not available or slow",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// With these emptied, a later coin-update request sends an empty fb_id.
					facebook_user_id = "";
					facebook_user_name = "";
					editor.putString("user_id", facebook_user_id);
					editor.putString("user_name", facebook_user_name);
					editor.commit();
					Log.d("else user name and id=", facebook_user_id + " "
							+ facebook_user_name);

				}
			}
		};

		// The tracker hears only later changes, so with no profile now the live matches are
		// loaded here.
		if (Profile.getCurrentProfile() == null && Consts.isInternet(this)) {
			new livematches().execute(Consts.Live_Match_URL);
		}

		// The callback fires only after onActivityResult passes the login activity's result to
		// callbackManager.
		loginBtn.registerCallback(callbackManager,// it handles the success,
				// cancel, error events pragmatically
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Log.d("appflw", "onSuccess");
						// Restarts the tracker, which stopped itself on its last change, so the
						// profile this login sets reaches it and opens HomeActivity.
						profileTracker.startTracking();
						fetchUserInformationAndLogin(loginResult);
						// Reads prefs into the two fields; it shows whatever id and name were last
						// committed there.
						buttonsEnabled();
						Log.d("FacebookSampleActivity", "Facebook session opened");
					}

					@Override
					public void onCancel() {
						Log.d("appflw", "onCancel");
					}

					@Override
					public void onError(FacebookException error) {
						Log.d("appflw", "onError");
					}
				});
	}

	/**
	 * Shows the ball and spins it; livematches.onPreExecute and the logged-in path of the tracker
	 * call it.
	 */
	public void OnStartAnimation() {

		ball.setVisibility(ImageView.VISIBLE);
		ball.startAnimation(ballrotate);

	}

	protected void facebookSDKInitialize() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
	}

	/**
	 * Hides the ball and clears its animation; onPostExecute calls it on both success and failure.
	 */
	public void OnStopAnimation() {
		ball.setVisibility(ImageView.GONE);
		ball.setAnimation(null);
	}

	/**
	 * Batches three Graph requests: taggable friends, the friend list and the user's own profile.
	 * Each callback stores its result in BelravexApplication and logs a Graph error instead.
	 */
	private void fetchUserInformationAndLogin(LoginResult loginResult) {

		AccessToken accessToken = loginResult.getAccessToken();

		// With no access token none of the three Graph requests is made.
		if (accessToken != null) {

			// Create a RequestBatch for many graph request and response
			GraphRequestBatch requestBatch = new GraphRequestBatch();
			// request for the friends stored as invitable friends
			GraphRequest invitableFriendsRequest = GraphRequest.newGraphPathRequest(accessToken,
					"/me/friends", new GraphRequest.Callback() {

						@Override
						public void onCompleted(GraphResponse response) {
							// A Graph error is only logged, and BelravexApplication keeps whatever
							// list it had.
							FacebookRequestError error = response.getError();
							if (error != null) {
								Log.e("FriendSmash", error.toString());
							} else if (response != null) {
								try {
									JSONObject rawResult = new JSONObject(
											response.getRawResponse());
									JSONArray data = rawResult
											.getJSONArray("data");

									List<JSONObject> list = new ArrayList<JSONObject>();
									// optJSONObject yields null for an element that is not an
									// object, so such an element becomes a null entry in the list.
									if (data.length() > 0) {
										for (int i = 0; i < data.length(); i++) {
											list.add(data.optJSONObject(i));
										}
									}
									((BelravexApplication) getApplication())
											.setInvitableFriends(list);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
			Bundle invitableFriendsParams = new Bundle();
			// Asks only for id, first name and picture on each friend.
			invitableFriendsParams.putString("fields", "id,first_name,picture");
			invitableFriendsRequest.setParameters(invitableFriendsParams);
			requestBatch.add(invitableFriendsRequest);

			// to get total friendlist
			GraphRequest friendRequests = GraphRequest.newMyFriendsRequest(
					accessToken, new GraphRequest.GraphJSONArrayCallback() {

						@Override
						public void onCompleted(JSONArray data,
								GraphResponse response) {
							// Each friend is read with getString, so one missing name, first_name,
							// last_name or id skips that friend while the others still go into
							// usersList.
							FacebookRequestError error = response.getError();
							if (error != null) {
								Log.e("FriendSmash", error.toString());
							} else {
								List<GraphUser> usersList = new ArrayList<GraphUser>();
								for (int i = 0; i < data.length(); i++) {
									try {
										JSONObject jsonobject = data
												.getJSONObject(i);
										GraphUser user = new GraphUser();
										String str_name = jsonobject
												.getString("name");
										String str_firstName = jsonobject
												.getString("first_name");
										String str_last_name = jsonobject
												.getString("last_name");
										user.setId(jsonobject.getString("id"));

										user.setName(str_name);
										user.setFirst_name(str_firstName);
										user.setLast_name(str_last_name);
										usersList.add(user);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								((BelravexApplication) getApplication())
										.setFriends(usersList);
							}

						}
					});
			// Asks only for the name fields the loop above reads.
			Bundle friendRequestParams = new Bundle();
			friendRequestParams.putString("fields",
					"name,first_name,last_name");
			friendRequests.setParameters(friendRequestParams);
			requestBatch.add(friendRequests);

			// to get login person details+ age range+ id
			GraphRequest request = GraphRequest.newMeRequest(accessToken,
					new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(JSONObject me,
								GraphResponse response) {

							// An error or a null object leaves the stored current user unchanged.
							FacebookRequestError error = response.getError();
							if (error != null) {
								Log.e("FriendSmash", error.toString());
							} else if (me != null) {
								Log.v("graphresponse", me.toString());
								try {
									GraphUser user = new GraphUser();
									String str_name = "";
									String str_id = "";
									// Each field is set only when its key exists, so absent keys
									// leave the GraphUser field unset instead of throwing; a
									// JSONException in the nested reads below skips
									// setCurrentFBUser for this response.
									if (me.has("id")) {
										str_id = me.getString("id");
										user.setId(str_id);
									}
									if (me.has("name")) {
										str_name = me.getString("name");
										user.setName(str_name);
									}
									if (me.has("first_name")) {
										String str_firstName = me
												.getString("first_name");
										user.setFirst_name(str_firstName);
									}
									if (me.has("last_name")) {
										String str_last_name = me
												.getString("last_name");
										user.setLast_name(str_last_name);
									}
									if (me.has("gender")) {
										String str_gender = me
												.getString("gender");
										user.setGender(str_gender);
									}
									if (me.has("birthday")) {
										String str_birthdate = me
												.getString("birthday");
										user.setBirthday(str_birthdate);
									}
									if (me.has("email")) {
										String str_email = me
												.getString("email");
										user.setEmail(str_email);
									}
									if (me.has("about")) {
										String str_about = me
												.getString("about");
										user.setAbout(str_about);
									}
									if (me.has("picture")) {
										JSONObject picture = me
												.getJSONObject("picture");
										JSONObject data = picture
												.getJSONObject("data");
										String pictureUrl = data
												.getString("url");
										// str_id is filled only when "id" was present, so without
										// it the picture URL has an empty id segment.
										String str_pictureUrl = "http://graph.facebook.com/"
												+ str_id + "/picture";
										user.setPicture(str_pictureUrl);
									}
									if (me.has("age_range")) {
										JSONObject adgeRange = me
												.getJSONObject("age_range");
										if (adgeRange.has("min")) {
											String minType = adgeRange
													.getString("min");
										}
									}

									if (me.has("friends")) {
										JSONArray friendList = me
												.getJSONObject("friends")
												.getJSONArray("data");

										for (int j = 0; j < friendList.length(); j++) {
											String id = friendList
													.getJSONObject(j)
													.getString("id");
											String name = friendList
													.getJSONObject(j).getString(
															"name");

										}
									}

									((BelravexApplication) getApplication())
											.setCurrentFBUser(user);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
			// The batch runs asynchronously, so the results reach BelravexApplication after this
			// method returns.
			requestBatch.add(request);

			// execute all request
			requestBatch.executeAsync();

		}
	}

	/**
	 * Reloads the two Facebook fields from the static prefs and logs them; prefs must already be
	 * set by initialize_controlls.
	 */
	public void buttonsEnabled() {
		facebook_user_id = prefs.getString("user_id", "");
		facebook_user_name = prefs.getString("user_name", "");
		Log.d("id name pass to intent=", facebook_user_id + " "
				+ facebook_user_name);

	}

	/**
	 * Logs one Base64 SHA-1 hash per signing certificate. A 20-byte digest gives 28 characters,
	 * plus a newline because of the Base64.DEFAULT flag.
	 */
	private void get_hash_key() {
		// Print out the key hash
		PackageInfo info;
		try {
			// The package name is fixed here, so a NameNotFoundException follows, and nothing is
			// logged, if the installed package name differs.
			info = getPackageManager().getPackageInfo("com.belravex",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				// Java providers resolve "SHA" to SHA-1, matching the digest length given above.
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.d("KeyHash:", keyHash);
			}

		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the login button with the email read permission, picks its visibility from fbid,
	 * then binds the static prefs and editor and the live score list.
	 */
	public void initialize_controlls() throws NameNotFoundException {
		Log.d("activity", "MainActivity");

		loginBtn = findViewById(R.id.fb_login_button);

		loginBtn.setReadPermissions(Arrays
				.asList(new String[] { EMAIL }));
		// A non-empty "fbid" extra hides the login button; an empty or missing one shows it.
		if (fbid != null && !fbid.isEmpty()) {

			loginBtn.setVisibility(View.GONE);
			Log.d("LoginButton", "Gone");
		} else {
			Log.d("LoginButton", "Visible");
			loginBtn.setVisibility(View.VISIBLE);
		}
		// The static prefs and editor are bound here, after the button work, so nothing above may
		// touch them.
		prefs = this.getSharedPreferences("prefs", MODE_PRIVATE);
		editor = prefs.edit();

		listview_liveScoreMainPage = findViewById(R.id.listview_liveScoreMainPage);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs the check on every resume, so the error dialog can show again or the activity can
		// finish when Play Services are missing.
		checkPlayServices();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}


	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		// facebook sdk this will handle the callback events.

		callbackManager.onActivityResult(requestCode, responseCode, data);
		// Forwarding to callbackManager first is what turns the login activity's result into
		// onSuccess, onCancel or onError.
		super.onActivityResult(requestCode, responseCode, data);

	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	/**
	 * Acts only when the response's error field reads "false", then reads every user_detail
	 * entry's fields in order and prints the match totals.
	 */
	public void updateCoins(JSONObject jsonObject) {

		// optString returns an empty string for a missing key and turns a boolean into text, so
		// {"error":false} and {"error":"false"} both pass the check below while a missing field
		// does not.
		String error_msg = jsonObject.optString(TAG_ERROR);
		System.out.println("jodj :- " + error_msg);

		if (error_msg.equals("false")) {

			try {
				String str_win_match, str_reg_date, str_total_match, str_user_name, str_last_login, str_lose_match, str_minReqCashClub, str__invite_noti_status, str_club_status_noti_status, str_notif_count, str_total_group_join;

				JSONArray jsonArray_update = jsonObject
						.getJSONArray(TAG_USER_DETAIL);
				// getString reads the same field again; it throws if the field is missing, which
				// the catch below absorbs.
				String str_updateCoin_Error = jsonObject.getString(TAG_ERROR);
				if (str_updateCoin_Error.equals("false")) {
					// getString throws on any missing key, and the outer catch then prints the
					// exception and drops the remaining entries.
					for (int j = 0; j < jsonArray_update.length(); j++) {
						JSONObject jsonObject_userDetail = jsonArray_update
								.getJSONObject(j);

						str_win_match = jsonObject_userDetail
								.getString(TAG_WIN_MATCH);
						str_notif_count = jsonObject_userDetail
								.getString("notif_count");
						str_reg_date = jsonObject_userDetail
								.getString(TAG_REG_DATE);
						str_total_match = jsonObject_userDetail
								.getString(TAG_TOTAL_MATCH);
						str_lose_match = jsonObject_userDetail
								.getString(TAG_LOSE_MATCH);
						str_user_name = jsonObject_userDetail
								.getString(TAG_USER_NAME);
						str_last_login = jsonObject_userDetail
								.getString(TAG_LAST_LOGIN);
						str_minReqCashClub = jsonObject_userDetail
								.getString(TAG_MINREQCASHCLUB);

						// store the notification status
						str__invite_noti_status = jsonObject_userDetail
								.getString(TAG_INVITE_NOTI_STATUS);
						str_total_group_join = jsonObject_userDetail
								.getString(TAG_TOTAL_GROUP_JOIN);
						str_club_status_noti_status = jsonObject_userDetail
								.getString(TAG_CLUB_STATUS_NOTI_STATUS);

						System.out.println("TOTAL MATCH" + str_total_match);
						System.out.println("LOOSE MATCH" + str_lose_match);
					}
				} else if (str_updateCoin_Error.equals("true")) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only on SUCCESS; a user-recoverable code shows the resolution dialog, any other
	 * code finishes the activity, and both return false so onCreate skips GCM setup.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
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

	/**
	 * Uses a file named after the class's simple name, separate from the "prefs" file used for the
	 * Facebook user.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		// The registration ID is persisted in shared preferences.
		return getSharedPreferences(MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns the stored ID only when it exists and the app's version code matches the one saved
	 * with it; for example a stored version 12 with current version 13 yields an empty string, and
	 * a missing stored version reads as Integer.MIN_VALUE and so counts as a change.
	 */
	private String getRegId(Context context) {
		SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 */
	@SuppressWarnings("unchecked")
	private void registerInBackground() {
		Log.d("fff", "in registerinbackground");
		new AsyncTask(){
			@Override
			protected Object doInBackground(Object... params) {
				String msg = "";
				try {
					// Creates the instance when gcm is still null, so the task does not depend on
					// onCreate having assigned it.
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;
					// Published in Consts so the coin-update request's getParams can send it as
					// token.
					Consts.regId = regid;
					Log.d("fff", Consts.regId + "====" + regid);
					sendRegistrationIdToBackend();

				} catch (Exception e) {
					msg = "Error :" + e.getMessage();
					Log.d("exception gcm", "gcm exception");
				}
				return msg;

			}
			private void sendRegistrationIdToBackend() {}
		}.execute(null, null, null);
	}

	/**
	 * Registers again on a background thread and writes the result into Consts.regId; any failure
	 * is only printed, leaving Consts.regId as it was.
	 */
	private void registerDevice() {
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					GoogleCloudMessaging gcm = GoogleCloudMessaging
							.getInstance(MainActivity.this);


					// The assignment runs before Log.d, so Consts.regId is set even though it sits
					// inside the log call, and the log shows the new ID.
					Log.d("gcgcgcg", Consts.regId = gcm.register("YOUR_GCM_SENDER_ID"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

		}.execute();
	}




	// LIVE MATCHES ASYNC CLASS --------------------------
	public class livematches extends AsyncTask<String, Void, String> {
		/**
		 * Runs on the main thread before the download and starts the spinner that onPostExecute
		 * stops.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("FFF:", "ON POST EXECUTE");
			OnStartAnimation();
		}

		/**
		 * Only the first URL is used; the returned text goes unchanged to onPostExecute.
		 */
		@Override
		protected String doInBackground(String... urls) {

			DownloadAdapter downloadadapter = new DownloadAdapter(
					MainActivity.this);
			return downloadadapter
					.getJSONData(urls[0]);
		}

		/**
		 * Parses the result as a JSON array and builds one row for each match in progress or at an
		 * innings break; any result that is not an array, null included, lands in the outer catch,
		 * which only stops the spinner and logs.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Log.d("FFF:", "ON POST EXECUTE");
				// New lists on each run, so rows from an earlier load are dropped.
				list = new ArrayList<HashMap<String, String>>();
				list_live_match_state = new ArrayList<String>();
				JSONArray obj = new JSONArray(result);
				System.out.println("obj=" + obj);
				for (int i = 0; i < obj.length(); i++) {
					JSONObject json = obj.getJSONObject(i);
					try {
						// valueAdd -> alert tag
						String str_mchState, str_mchDesc, str_name1SName, str_name2SName;
						String str_batteamscore, str_overs, str_bowl_overs, str_boawlteamscore, str_batTeamId, str_bowlTeamId;
						JSONObject headerJson = json
								.getJSONObject(TAG_HEADER);
						str_mchState = headerJson.getString(TAG_MCHSTATE);

						// live matches represent the innings break also
						if (str_mchState.equalsIgnoreCase("inprogress")
								|| str_mchState.equals("innings break")) {
							// Set before the later reads, so a live match whose other fields fail
							// to parse still marks livematch as 1 even though no row is added for
							// it.
							livematch = 1;
							str_mchDesc = headerJson.getString(TAG_MCHDESC);
							String str_value = json
									.getString(TAG_VALUEADD);
							// valueAdd, team1, miniscore and team2 are read with getString and
							// parsed again; getString returns a nested object's text, so this
							// works whether the field holds an object or a JSON string.
							JSONObject valueAddJson = new JSONObject(str_value);

							String str_alert = valueAddJson.getString(TAG_ALERTS);
							JSONObject jsonalert = new JSONObject(str_alert);
							// Read only for printing, but a missing alerts or type key still
							// throws and skips this match.
							String str_type = jsonalert.getString(TAG_TYPE);
							System.out.println("str type=" + str_type);
							// here we find the teams
							String str_team1 = json.getString(TAG_TEAM1);
							JSONObject jsonteam1 = new JSONObject(str_team1);
							str_name1SName = jsonteam1.getString(TAG_SNAME);

							str_team1_name = jsonteam1.getString(TAG_NAME);
							str__team1_id = jsonteam1.getString(TAG_ID);

							// here we find the miniscore
							String str_miniscore = json.getString(TAG_MINISCORE);
							JSONObject jsonMiniscore = new JSONObject(str_miniscore);

							str_batTeamId = jsonMiniscore
									.getString(TAG_BATTEAMID);
							str_bowlTeamId = jsonMiniscore
									.getString(TAG_BOWLTEAMID);
							str_boawlteamscore = jsonMiniscore
									.getString(TAG_BOWLTEAMSCORE);
							str_bowl_overs = jsonMiniscore
									.getString(TAG_BOWLTEAMOVERS);
							str_batteamscore = jsonMiniscore
									.getString(TAG_BATTEAMSCORE);
							str_overs = jsonMiniscore
									.getString(TAG_MINISCORE_OBJ_OVERS);

							// here we find team2_obj
							String str_team2 = json.getString(TAG_TEAM2);
							JSONObject jsonTeam2_obj = new JSONObject(str_team2);

							str_name2SName = jsonTeam2_obj
									.getString(TAG_TEAM2_OBJ_SNAME);
							str_team2_obj_name = jsonTeam2_obj
									.getString(TAG_TEAM2_OBJ_NAME);
							str_team2_obj_id = jsonTeam2_obj
									.getString(TAG_TEAM2_OBJ_ID);

							list_live_match_state.add(str_mchState);
							str_matchId = json.getString(TAG_MATCHID);

							map = new HashMap<String, String>();
							map.put("str_mchDesc", str_mchDesc);
							// IF TEAM 1 IS BATTING TEAM-----------------------
							map = new HashMap<String, String>();
							// str_sName2 gets the batting team's short name and str_bowal_sName
							// the other team's; if batteamid is 5 and team2's id is 5, str_sName2
							// is team2's sName. When batteamid matches neither id, both keys are
							// absent from the row.
							if (str_batTeamId.equals(str__team1_id)) {
								map.put("str_sName2", str_name1SName);
								map.put("str_bowal_sName", str_name2SName);

							} // IF TEAM 2 IS BATTING TEAM-----------------------
							else if (str_batTeamId.equals(str_team2_obj_id)) {
								map.put("str_sName2", str_name2SName);
								map.put("str_bowal_sName", str_name1SName);
							}
							map.put("str_mchDesc", str_mchDesc);
							map.put("str_batteamscore", str_batteamscore);
							map.put("str_overs", str_overs);
							map.put("str_team2_obj_id", str_team2_obj_id);
							map.put("str__team1_id", str__team1_id);
							map.put("str_boawlteamscore", str_boawlteamscore);
							map.put("str_bowl_overs", str_bowl_overs);
							map.put("str_mchState", str_mchState);

							// Reached only when every read above succeeded; a throw anywhere in
							// the entry skips it through the inner catch.
							list.add(map);

						}

					} catch (Exception e) {
						// skip match entries that cannot be parsed
					}

				}

				// Stopped before picking which view to show, on this success path as well as in
				// the catch.
				OnStopAnimation();
				// //IF THERE IS NO LIVEMATCH --------------------
				if (livematch != 1) {
					listview_liveScoreMainPage.setVisibility(View.GONE);
					txt_No_live_match.setVisibility(View.VISIBLE);
					txt_No_live_match.setText("There is no live match now");
					txt_No_live_match.setTextColor(Color.WHITE);
				} else if (livematch == 1) {
					txt_No_live_match.setVisibility(View.GONE);
					listview_liveScoreMainPage.setVisibility(View.VISIBLE);
					// The adapter gets the rows and the flag, and setting it replaces any earlier
					// adapter on the list.
					LazyAdapterMainActivity adapter = new LazyAdapterMainActivity(
							MainActivity.this, list, livematch);
					listview_liveScoreMainPage.setAdapter(adapter);
				}
			} catch (Exception e) {

				OnStopAnimation();
				e.printStackTrace();
				Log.v("mye", e.toString());

			}

		}

	}

}
