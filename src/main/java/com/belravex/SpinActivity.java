/*
 * Runs a roulette-style draw between two teams. Each tap on the switch image has prepare() pick a
 * random side (0 or 1) and player number 1 to 11, rotates() animate the wheel to that pick, and
 * store() record it, with match() screening every spin after the first for repeats. Logged-in
 * users (Facebook, GooglePlus or Email flag) have each pick posted through addUserPlayer(); guest
 * play writes picks, plus an independent random system pick, to DBHelper. A 4-second Timer then
 * re-shows the switch and appends the spun team and number to an on-screen list.
 */
package com.belravex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.belravex.appsconst.Consts;
import com.belravex.appsconst.BelravexApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SpinActivity extends Activity {
	TextView team1, team2;
	/**
	 * random drives the user's picks, while systemRandom, created only for guest play, drives the
	 * system picks.
	 */
	Random random;
	String pass_team_id, user_id, club_id, no_of_plyer, token;
	float spinValue, spinDegrees;
	/**
	 * j is the next slot store() writes and grows by one per stored spin; k is match()'s loop
	 * index.
	 */
	int spun_team, j = 0, k = 0;
	/**
	 * Highest slot index match() checks, which fits the five-element arrays below.
	 */
	int last_slot = 4;
	/**
	 * Parallel arrays with one slot per stored spin: a side-1 spin puts 1 and the number in
	 * side1_slots and side1_players and zeros the side-0 pair, while a side-0 spin puts the number
	 * in side0_players and leaves every other field of the slot at 0.
	 */
	public int[] side1_slots = new int[5];
	public int[] side0_slots = new int[5];
	public int[] side1_players = new int[5];
	public int[] side0_players = new int[5];
	// the spun team side (0 or 1) and player number, then the same for the system player
	public int spin_side, spin_player_no, system_side, system_player_no;
	Animation anim1, anim2, anim3;
	ImageView roullete, innerroullete, switchon;
	/**
	 * Set by match() for a repeated pick and read by the timer callback to skip the on-screen
	 * label.
	 */
	boolean repeat_rejected = false;
	View flipView, full;
	/**
	 * round_no is the count of stored spins plus one; remain_player is the round limit, read from
	 * prefs for logged-in users or from the club row for guests.
	 */
	int round_no = 1, remain_player;
	boolean first_spin = true;
	DBHelper mDatabase;
	/**
	 * final_spin_nm accumulates name_number: pairs for the user's spins; guest_team1_no and
	 * guest_team2_no accumulate comma-terminated numbers per team for guest play.
	 */
	String team1_name, team2_name, str_team1, str_team2, team1_id, team2_id,
			spin_name_id = "", final_spin_nm = "", final_spin_system = "",
			guest_team1_no = "", guest_team2_no = "",
			login_flag = "", remaining_player;
	SharedPreferences prefs;
	LinearLayout llayoutPlayerSelectedText;
	/**
	 * c_team1 and c_team2 hold comma-separated numbers per team for the guest database row;
	 * system_team1_no, system_team2_no and final_spin_system record the system picks the same way
	 * as the guest lists.
	 */
	String c_team1 = "", c_team2 = "", status_gust_play = "",
			System_teme_nm = "", system_team_player = "", system_team1_no = "",
			system_team2_no = "";
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spin);

		// The "prefs" file supplies the login flag, the round limit for logged-in users and the
		// ids read in getParams(); editor writes the spun team under "team_id".
		prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		editor = prefs.edit();
		Answers.getInstance().logCustom(new CustomEvent("SpinActivity"));

		// An empty or unrecognised flag is treated as guest play in onCreate, store() and the
		// round-over branch.
		login_flag = prefs.getString("flag_login", "");
		llayoutPlayerSelectedText = findViewById(R.id.llayoutPlayerSelectedText);
		mDatabase = new DBHelper(this);
		Intent intent = getIntent();
		str_team1 = intent.getStringExtra("team1");
		str_team2 = intent.getStringExtra("team2");
		// user_id and token are set only for these three login flags; for guest play they stay null.
		if (login_flag.equals("Facebook")) {
			user_id = intent.getStringExtra("fb_id");
			token = intent.getStringExtra("token");
		} else if (login_flag.equals("GooglePlus")) {
			user_id = intent.getStringExtra("g_id");
			token = intent.getStringExtra("token");
		} else if (login_flag.equals("Email")) {
			user_id = intent.getStringExtra("u_id");
			token = intent.getStringExtra("token");
		}
		club_id = intent.getStringExtra("club_id");
		no_of_plyer = intent.getStringExtra("no_of_plyer");
		Log.d("SpinActi--", "No Player : " + no_of_plyer);
		// Each team extra is expected as name_id; the loop assigns indexes 0 and 1 on every pass,
		// so only the first two parts are used, and an extra without "_" throws
		// ArrayIndexOutOfBoundsException at one[1]. For example "Reds_12" gives team1_name "Reds"
		// and team1_id "12".
		String one[] = str_team1.split("_");
		System.out.println("team one=" + Arrays.toString(one));
		for (int xx = 0; xx < one.length; xx++) {
			team1_name = one[0];
			team1_id = one[1];
			System.out.println("team1=name=" + team1_name + "team1=id="
					+ team1_id);
		}
		String two[] = str_team2.split("_");
		System.out.println("team one=" + Arrays.toString(two));
		for (int xx = 0; xx < two.length; xx++) {
			team2_name = two[0];
			team2_id = two[1];
			System.out.println("team2=name=" + team2_name + "team2=id="
					+ team2_id);
		}

		switchon = findViewById(R.id.imageSwitchOn);

		roullete = findViewById(R.id.wheel_image);
		innerroullete = findViewById(R.id.innerroullete);

		anim1 = AnimationUtils.loadAnimation(this, R.anim.wheel_spin_anim);
		anim2 = AnimationUtils.loadAnimation(this,
				R.anim.innner_roullete_animation);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		flipView = findViewById(R.id.flipId);
		team1 = findViewById(R.id.textView1);
		team2 = findViewById(R.id.txt_team_name);
		full = findViewById(R.id.full_view);

		team1.setText(team1_name);
		team2.setText(team2_name);

		View mainView = findViewById(R.id.roullete);
		// Tilting the wheel container 30 degrees about its X axis gives the wheel a perspective
		// view.
		mainView.setRotationX(30);

		// Logged-in users take the round limit from prefs, defaulting to 0, in which case the
		// first tap goes straight to the round-over branch.
		if (login_flag.equals("Facebook")) {
			remain_player = prefs.getInt("rem_selection", 0);
		} else if (login_flag.equals("GooglePlus")) {
			remain_player = prefs.getInt("rem_selection", 0);
		} else if (login_flag.equals("Email")) {
			remain_player = prefs.getInt("rem_selection", 0);
		} else {
			// Guest play reads the round limit from column 7 of the club's database row, so
			// club_id must parse as an int and the row must exist. systemRandom is created only in
			// this branch, and store() uses it only when status_gust_play is "GuestPlay".
			status_gust_play = "GuestPlay";
			systemRandom = new Random();
			Cursor club_row = mDatabase.getData(Integer.parseInt(club_id));
			club_row.moveToFirst();
			remain_player = Integer.parseInt(club_row.getString(7));
			club_row.close();

			Consts.Show_Table_Club_ID = intent.getStringExtra("club_id");
			Consts.Show_Table_Club_Name = intent.getStringExtra("club_name");
			Consts.Show_Table_Match_ID = intent.getStringExtra("match_id");
			Consts.Show_Table_No_of_player = intent
					.getStringExtra("no_of_plyer");
			Log.d("SpinActi--", (Consts.Show_Table_Club_ID) + "--"
					+ (Consts.Show_Table_Club_Name) + "--"
					+ (Consts.Show_Table_Match_ID) + "--"
					+ (Consts.Show_Table_No_of_player));
			Log.d("SpinActi", club_row + "--" + remain_player);
		}

		random = new Random();

		switchon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// round_no starts at 1 and rises only when a spin is stored. This allows exactly
				// remain_player stored spins.
				boolean round_allowed = (round_no <= remain_player);
				Log.d("SpinActi--", "::" + round_no + "--" + remain_player + "--"
						+ round_allowed);
				if (round_no <= remain_player) {
					switchon.setVisibility(View.GONE);
					// The first spin is stored without a repeat check because no slot is filled
					// yet; later spins go through match(), which may reject the pick and skip
					// store().
					if (first_spin) {
						prepare();
						rotates();
						store();
						first_spin = false;
					} else {
						prepare();
						rotates();
						match();
					}
					// The Timer runs on its own thread, so label and button changes are posted
					// back to the UI thread. The button stays hidden for these 4000 ms, which
					// blocks overlapping spins. A spin that match() rejected gets no label and
					// is not added to the spin list.
					final Timer timer = new Timer(false);
					timer.schedule(new TimerTask() {
						public void run() {
							runOnUiThread(new Runnable() {
								public void run() {
									switchon.setVisibility(View.VISIBLE);
									if (repeat_rejected) {
										return;
									}
									TextView locationTextView = new TextView(
											SpinActivity.this);
									// After store(), team2 always shows the spun team's name,
									// since store() swaps the labels for side 0, so this label
									// reads that team and number, e.g. "Reds 7: ".
									locationTextView.setText(team2.getText()
											.toString() + " " + spin_player_no + ": ");
									locationTextView.setTextSize(30);
									locationTextView.setTextColor(Color.WHITE);
									llayoutPlayerSelectedText
											.addView(locationTextView);

									spin_name_id = team2.getText().toString()
											+ "_" + spin_player_no + ":";
									Log.d("SpinActi--", spin_name_id);
									// This append runs when the timer fires, after store() has
									// already passed final_spin_nm to updatePlayerData, so that
									// write holds the spins before this one; the round-over branch
									// passes the full string, e.g. "Reds_7:Blues_3:".
									final_spin_nm = final_spin_nm
											+ spin_name_id;
									Log.d("SpinActi", final_spin_nm);
								}
							});
							// Cancelling from inside the task ends the Timer's thread after its
							// single run.
							timer.cancel();
						}
					}, 4000);
					if (!login_flag.equals("Facebook")) {
						
						Log.d("SpinActi", remain_player+ "");
					}
				} else {
					Consts.tapOnPlayerText = 1;
					if (login_flag.equals("Facebook")
							|| login_flag.equals("GooglePlus")
							|| login_flag.equals("Email")) {

					} else {
						// Guest play writes two rows for club_id at round end: an "S" row with the
						// system pick lists and final_spin_system, and an update of the "U" row
						// with the user's full spin string and per-team lists. Logged-in users
						// skip this because addUserPlayer() already sent each pick.
						mDatabase.insertPlayerData(club_id, "S", team1_id,
								team2_id, system_team1_no, system_team2_no, "0",
								"", "", final_spin_system);
						mDatabase.updatePlayerDataRemaning(club_id, "U", "0",
								final_spin_nm, guest_team1_no, guest_team2_no);
						Consts.Show_Table_Flag = true;
					}
					Toast.makeText(getApplicationContext(),
							"Your No. of round is over", Toast.LENGTH_LONG)
							.show();
					finish();
				}
			}
		});

	}

	/**
	 * The empty override keeps the back key from finishing the activity; the round-over branch of
	 * the click handler calls finish().
	 */
	@Override
	public void onBackPressed() {
		// Do nothing.
	}

	/**
	 * spin_side is 0 or 1, and spin_player_no is 1 to 11. Each step of spin_player_no adds 0.5727
	 * rad, about 32.8°, close to 360/11. For example, spin_player_no=1 gives 3.1777 rad, about
	 * 182.1°, and spin_player_no=11 gives 8.905 rad, about 510.2°.
	 */
	public void prepare() {

		// spin_side and spin_player_no stay as the current pick for rotates(), match(), store(),
		// the timer label and getParams() until the next prepare() call.
		spin_side = random.nextInt(2);
		spin_player_no = random.nextInt(11) + 1;
		spinValue = (float) (2.605 + ((float) spin_player_no / 1.746031));
		// radians to degrees
		spinDegrees = (float) (spinValue * 57.29577957855229);
		Log.d("SpinActi-User", spin_side + "--" + spin_player_no + "--" + spinValue
				+ "--" + spinDegrees);
	}

	Random systemRandom;

	/**
	 * Depends on prepare() having set spinDegrees first, as the click handler does.
	 */
	public void rotates() {
		roullete.startAnimation(anim1);
		roullete.setRotation(0);
		// The wheel ends at 360 - spinDegrees; for spin_player_no=1 that is about 177.9°.
		roullete.setRotation(360 - spinDegrees);
		flipView.startAnimation(anim2);
		flipView.startAnimation(anim3);
		Log.d("ANSWER :-  ", spin_player_no + ": ");
	}

	public void match() {
		// Resetting the flag on each call stops a rejection from an earlier spin carrying over;
		// the timer callback reads it about 4 s later.
		repeat_rejected = false;
		// k runs 0..4, so all five slots are checked. Empty slots hold zeros and never match,
		// because spin_player_no is at least 1. A side/player pair that was already stored is rejected
		// without storing or advancing round_no, so a repeat does not use up a round.
		for (k = 0; k <= last_slot; k++) {
			if (side1_slots[k] == spin_side && side1_players[k] == spin_player_no
					&& side0_slots[k] == 0 && side0_players[k] == 0) {
				repeat_rejected = true;
			} else if (side0_slots[k] == spin_side && side0_players[k] == spin_player_no
					&& side1_slots[k] == 0 && side1_players[k] == 0) {
				repeat_rejected = true;
			}
		}
		if (repeat_rejected) {
			System.out.println("TRY AGAIN");
		} else {
			store();
		}
	}

	/**
	 * Records the current pick in slot j, shows the spun team under team2, sets pass_team_id to
	 * its id and saves spun_team (1 for side 0, 2 for side 1), then sends or saves the pick and
	 * advances round_no. j grows by one per call and the arrays have five slots, so a sixth store
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void store() {
		if (spin_side == 1) {
			side0_slots[j] = 0;
			side1_slots[j] = spin_side;
			side1_players[j] = spin_player_no;
			side0_players[j] = 0;
			team1.setText(team1_name);
			team2.setText(team2_name);
			pass_team_id = team2_id;
			spun_team = 2;
			editor.putInt("team_id", spun_team);
			// commit() writes synchronously, so the "team_id" reads later in this method and in
			// getParams() see this value.
			editor.commit();
			j += 1;
		} else {
			side0_slots[j] = spin_side;
			side1_slots[j] = 0;
			side1_players[j] = 0;
			side0_players[j] = spin_player_no;
			team1.setText(team2_name);
			team2.setText(team1_name);
			pass_team_id = team1_id;
			spun_team = 1;
			editor.putInt("team_id", spun_team);
			editor.commit();
			j += 1;
		}
		// Guest lists put a comma after every number, e.g. picks 3 then 7 on side 0 give
		// guest_team1_no "3,7,".
		if (status_gust_play.equals("GuestPlay")) {
			if (spin_side == 1) {
				guest_team2_no = guest_team2_no + spin_player_no + ",";
			} else {
				guest_team1_no = guest_team1_no + spin_player_no + ",";
			}
			Log.d("SpinActi-Guest", guest_team1_no + "--" + guest_team2_no);
		}

		// The system pick is drawn independently and is not checked against earlier picks or the
		// user's pick; it is appended as team_number: to final_spin_system, e.g. "Blues_5:".
		if (status_gust_play.equals("GuestPlay")) {
			system_side = systemRandom.nextInt(2);
			system_player_no = systemRandom.nextInt(11) + 1;
			Log.d("SpinActi-System", system_side + "--" + system_player_no);
			if (system_side == 1) {
				system_team2_no = system_team2_no + system_player_no + ",";
				System_teme_nm = team2_name;
			} else {
				system_team1_no = system_team1_no + system_player_no + ",";
				System_teme_nm = team1_name;
			}
			system_team_player = System_teme_nm + "_" + system_player_no + ":";
			final_spin_system = final_spin_system + system_team_player;
			Log.d("SpinActi-System", system_team1_no + "--" + system_team2_no);
			Log.d("SpinActi-System", system_side + "--" + system_player_no
					+ "--" + System_teme_nm);
			Log.d("SpinActi-System", final_spin_system + "--" + System_teme_nm);
		}

		if (login_flag.equals("Facebook")) {
			Log.d("SpinActi", "Facebook");
			addUserPlayer();
		} else if (login_flag.equals("GooglePlus")) {
			Log.d("SpinActi", "GooglePlus");
			addUserPlayer();
		} else if (login_flag.equals("Email")) {
			Log.d("SpinActi", "Email");
			addUserPlayer();
		} else {

			// spun_team is reread from the "team_id" value just committed, so it equals the one
			// set above. c_team lists use commas only between numbers, e.g. "3" then "3,7", unlike
			// the guest lists.
			spun_team = prefs.getInt("team_id", 0);

			if (spun_team == 1) {
				if (c_team1.equals("")) {
					c_team1 = String.valueOf(spin_player_no);
				} else {
					c_team1 = c_team1 + "," + String.valueOf(spin_player_no);
				}
			} else if (spun_team == 2) {
				if (c_team2.equals("")) {
					c_team2 = String.valueOf(spin_player_no);
				} else {
					c_team2 = c_team2 + "," + String.valueOf(spin_player_no);
				}
			}

			mDatabase.updatePlayerData(club_id, "U", c_team1, c_team2,
					final_spin_nm);
			Log.d("SpinActi", club_id + "--" + team1_id + "--" + team2_id
					+ "--" + pass_team_id);
			Log.d("SpinActi", (c_team1 + "--" + c_team2 + "--" + final_spin_nm));
		}

		System.out.println("STORED");

		round_no++;
		Log.d("SpinActi--", "No player : " + round_no);
	}

	/**
	 * Posts the current pick through the application's Volley queue; the reply arrives later on
	 * the callbacks, after store() has already advanced round_no, so the round count does not wait
	 * for the server.
	 */
	public void addUserPlayer() {

		StringRequest strReq = new StringRequest(Request.Method.POST,
				Consts.addUserPlayer_URL, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("SpinActi", "Adduser" + response);
						if (response != null) {

							try {

								// A reply whose "error" is "false" in any case stores
								// "remaining_player" in the field; the result and user_player_id
								// values are discarded, but a missing key or a non-JSON body
								// throws JSONException, which is caught and printed before
								// remaining_player is read.
								JSONObject jObj = new JSONObject(response);

								// Check for error node in json
								if (jObj.getString("error").equalsIgnoreCase(
										"false")) {

									jObj.getString("result");
									jObj.getString("user_player_id");

									remaining_player = jObj
											.getString("remaining_player");

								}

							} catch (JSONException e) {
								// JSON error
								e.printStackTrace();
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures are only logged; the pick stays in the slot
						// arrays and the round stays used.
						VolleyLog.d("SpinActi", "Error: " + error.getMessage());
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// Volley calls this when it builds the body, so spin_player_no, pass_team_id and the login id
				// are read at send time. The user id is reloaded from prefs, overriding the intent
				// extra.
				Map<String, String> params = new HashMap<String, String>();

				try {
					if (login_flag.equals("Facebook")) {
						user_id = prefs.getString("user_id","");
						Log.d("SpinActi", "Adduser_facebook" + user_id);
					} else if (login_flag.equals("GooglePlus")) {
						Log.d("SpinActi", "Adduser_googlePlus"
								+ prefs.getString("google_person_userid", ""));
						user_id = prefs.getString("google_person_userid", "");
					} else if (login_flag.equals("Email")) {
						Log.d("SpinActi", "Adduser_email"
								+ prefs.getString("email_person_id", ""));
						user_id = prefs.getString("email_person_id", "");
					}

					params.put("uid", user_id);
					params.put("club_id", club_id);

					spun_team = prefs.getInt("team_id", 0);

					// pass_team_id fills the spun side's id, and that side's player gets spin_player_no while
					// the other side's player is left empty. Any other team_id value sends only
					// uid and club_id.
					if (spun_team == 1) {
						// For spun_team 1, store() set pass_team_id to team1_id, and for spun_team
						// 2 to team2_id, so both branches send the two team ids in their usual
						// order.
						params.put("team1_id", pass_team_id);
						params.put("team2_id", team2_id);
						params.put("team1_player",
								String.valueOf(spin_player_no));
						params.put("team2_player", "");

						Log.d("SpinActi--", (user_id + "--" + club_id + "--"
								+ team1_id + "--" + pass_team_id + "--" + String
								.valueOf(spin_player_no)));
					} else if (spun_team == 2) {
						params.put("team1_id", team1_id);
						params.put("team2_id", pass_team_id);
						params.put("team1_player", "");
						params.put("team2_player",
								String.valueOf(spin_player_no));

						Log.d("SpinActi--", (user_id + "--" + club_id + "--"
								+ team1_id + "--" + pass_team_id + "--" + String
								.valueOf(spin_player_no)));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return params;
			}

		};

		// Adding request to request queue
		BelravexApplication.getInstance().addToRequestQueue(strReq, "Adduser");
	}

}
