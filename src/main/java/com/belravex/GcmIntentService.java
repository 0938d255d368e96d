/*
 * Receives cloud-messaging intents on an IntentService worker thread, turns data messages into a
 * status-bar notification and records their request details for the rest of the app.
 * onHandleIntent first opens the "prefs" preferences into static fields that sendNotification
 * later reads, so that order must hold. For data messages it waits about 25 seconds, posts the
 * notification, then for types "2", "5" and "7" saves club, sender and from ids and sets flags on
 * Consts; the message text is saved for every data message. The wake lock taken by GCMReceiver is
 * released at the end of every call.
 */
package com.belravex;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belravex.appsconst.Consts;
import com.google.android.gms.gcm.GoogleCloudMessaging;

@SuppressWarnings("deprecation")
public class GcmIntentService extends IntentService {
	/**
	 * A single fixed id, so each new notification replaces the one already shown instead of
	 * stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	/**
	 * Overwritten on every handled intent; IntentService runs intents one at a time on its worker
	 * thread, so one intent's values never mix with another's.
	 */
	String type, club_id, sender, from;

	/**
	 * Static and reassigned on each onHandleIntent call; sendNotification depends on them being
	 * set before it runs.
	 */
	public static SharedPreferences prefs_notification;
	public static SharedPreferences.Editor editor_notification;


	public GcmIntentService() {
		super("GcmIntentService");
	}

	/*
	 * Handles the intents that GCMReceiver passes on from the GCM services.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);
		Log.e("Notification", "type : " + extras.getString("message"));

		prefs_notification = getSharedPreferences("prefs", MODE_PRIVATE);
		editor_notification = prefs_notification.edit();
		// With no extras nothing is shown or stored, but the wake lock is still released below.
		if (!extras.isEmpty())
		{
			// has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				// Send errors only produce a notification listing the extras; no preferences or
				// Consts values change.
				sendNotification("send errors:" + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// Five sleeps of 5000 ms delay the notification by about 25 seconds on the worker
				// thread; an interrupt only cuts the current sleep short and the loop goes on.
				for (int i = 0; i < 5; i++) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
				}
				sendNotification(extras.getString("message"));

				Log.d("fff", "type : " + extras.getString("type"));

				// Types "2", "5" and "7" record request details; any other type gets only the
				// notification and the stored message text.
				type = extras.getString("type");

				// Get Request and 2 = Request
				if ("2".equals(type)) {

					Log.d("fff", "Club_id : " + extras.getString("club_id"));
					Log.d("fff", "Sender  : " + extras.getString("sender"));
					Log.d("fff", "From    : " + extras.getString("from"));


					club_id = extras.getString("club_id");
					sender = extras.getString("sender");
					from = extras.getString("from");

					// An empty club_id clears the request flag and any other value sets it; the
					// ids are still written to preferences either way.
					if (club_id.equals("")) {
						Log.d("fff", "gcm_flag_false");
						Consts.gcm_flag_request = false;
					} else {

						Log.d("fff", "gcm_flag_true");
						Consts.gcm_flag_request = true;
					}

					// commit writes synchronously, so the values are on disk before
					// gcm_notification_val is raised to 1.
					editor_notification.putString("gcm_type", type);
					editor_notification.putString("gcm_club_id", club_id);
					editor_notification.putString("gcm_sender_id", sender);
					editor_notification.putString("gcm_from_id", from);
					editor_notification.commit();
					Consts.gcm_notification_val = 1;
					Log.d("fff", "" + Consts.gcm_notification_val);
				}
				if ("5".equals(type)) {

					Log.d("fff", "Club_id : " + extras.getString("club_id"));
					Log.d("fff", "Sender  : " + extras.getString("sender"));
					Log.d("fff", "From    : " + extras.getString("from"));


					club_id = extras.getString("club_id");
					sender = extras.getString("sender");
					from = extras.getString("from");

					// Types "5" and "7" also publish the club id on Consts and drive
					// gcm_flag_request_accept, unlike type "2", which drives gcm_flag_request.
					Consts.gcm_Club_ID = club_id;

					if (club_id.equals("")) {
						Log.d("fff", "gcm_flag_false");
						Consts.gcm_flag_request_accept = false;
					} else {

						Log.d("fff", "gcm_flag_true");
						Consts.gcm_flag_request_accept = true;
					}

					editor_notification.putString("gcm_type", type);
					editor_notification.putString("gcm_club_id", club_id);
					editor_notification.putString("gcm_sender_id", sender);
					editor_notification.putString("gcm_from_id", from);
					editor_notification.commit();
					Consts.gcm_notification_val = 1;
					Log.d("fff", "" + Consts.gcm_notification_val);
				}

				if ("7".equals(type)) {

					Log.d("fff", "Club_id : " + extras.getString("club_id"));
					Log.d("fff", "Sender  : " + extras.getString("sender"));
					Log.d("fff", "From    : " + extras.getString("from"));

					club_id = extras.getString("club_id");
					sender = extras.getString("sender");
					from = extras.getString("from");

					Consts.gcm_Club_ID = club_id;

					if (club_id.equals("")) {
						Log.d("fff", "gcm_flag_false");
						Consts.gcm_flag_request_accept = false;
					} else {

						Log.d("fff", "gcm_flag_true");
						Consts.gcm_flag_request_accept = true;
					}
					editor_notification.putString("gcm_type", type);
					editor_notification.putString("gcm_club_id", club_id);
					editor_notification.putString("gcm_sender_id", sender);
					editor_notification.putString("gcm_from_id", from);
					editor_notification.commit();
					Consts.gcm_notification_val = 1;
					Log.d("fff", "" + Consts.gcm_notification_val);
				}
				Log.d("fff", "Message : " + extras.toString());
				Log.d("fff", "Message : " + extras.getString("message"));

				String gcm_message = extras.getString("message");

				// Saved for every data message, after any type branch has committed its ids.
				editor_notification.putString("gcm_message", gcm_message);
				editor_notification.commit();
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GCMReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Builds a notification whose tap opens HomeActivity with the signed-in user's id as the
	 * user_id extra.
	 */
	@SuppressWarnings("deprecation")
	private void sendNotification(String msg) {

		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(this, HomeActivity.class);

		// SINGLE_TOP with CLEAR_TOP reuses a running HomeActivity and closes activities above it
		// instead of starting a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		String uid = "";
		String flag = prefs_notification.getString("flag_login", "");
		// The stored login flag chooses which preference key holds the user id; an unset or
		// unknown flag leaves uid as "".
		switch (flag) {

			case "Facebook":
				uid = prefs_notification.getString("user_id", "");
				Log.d("fff", " uid : " + uid);
				break;

			case "GooglePlus":
				uid = prefs_notification.getString("google_person_userid", "");
				Log.d("fff", " uid : " + uid);
				break;

			case "Email":
				uid = prefs_notification.getString("email_person_id", "");
				Log.d("fff", " uid : " + uid);
				break;

			default:
				break;
		}

		notificationIntent.putExtra("user_id",uid);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its user_id
		// extra with the latest value.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri notificationSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Cric'O")
				.setContentText(msg)
				.setAutoCancel(true)
				.setSound(notificationSound)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg)
				.setChannelId("belravex-01")
				.setContentIntent(contentIntent);

		// From API 26 a notification only appears on an existing channel, so the channel with the
		// same id as the builder is created first; repeating this call for an existing id leaves
		// the user's channel settings intact.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "belravex-01";

			NotificationChannel channel = new NotificationChannel(channelId, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(channel);
		}

		mNotificationManager.notify(NOTIFICATION_ID, builder.build());


	}


}
