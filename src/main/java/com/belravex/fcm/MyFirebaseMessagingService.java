/*
 * Turns each incoming push message into a notification built from its "message" field. For message
 * types "2", "5" and "7" it also saves the club, sender and origin ids in the "prefs" preferences
 * and sets flags in Consts for other screens to read. onMessageReceived opens the static
 * prefs_notification and editor_notification pair first. sendMyNotification then reads the login
 * data through that pair to choose the user id carried by the tap intent. Every message ends by
 * storing its text under "gcm_message".
 */
package com.belravex.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belravex.HomeActivity;
import com.belravex.R;
import com.belravex.appsconst.Consts;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Class is responsible for sending notifications.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * One fixed id is passed to notify, so each new notification replaces the one still shown
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    String type;
    String club_id, sender, from;

    /**
     * Static so other classes can reach the saved gcm_* values; both fields are assigned again on
     * every received message.
     */
    public static SharedPreferences prefs_notification;
    public static SharedPreferences.Editor editor_notification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("Notification", "data");

        // Must run before sendMyNotification, which reads flag_login and the user id keys through
        // prefs_notification.
        prefs_notification = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor_notification = prefs_notification.edit();

        sendMyNotification(remoteMessage.getData().get("message"));

        Log.d("fff", "type : " + remoteMessage.getData().get("type"));

        type = remoteMessage.getData().get("type");

        // For type "2", an empty club_id clears Consts.gcm_flag_request and any other value sets
        // it. Unlike types "5" and "7", this branch leaves Consts.gcm_Club_ID as it was.
        if ("2".equals(type)) {

            Log.d("fff", "Club_id : " + remoteMessage.getData().get("club_id"));
            Log.d("fff", "Sender  : " + remoteMessage.getData().get("sender"));
            Log.d("fff", "From    : " + remoteMessage.getData().get("from"));

            club_id = remoteMessage.getData().get("club_id");
            sender = remoteMessage.getData().get("sender");
            from = remoteMessage.getData().get("from");

            if (club_id.equals("")) {
                Log.d("fff", "gcm_flag_false");
                Consts.gcm_flag_request = false;

            } else {
                Log.d("fff", "gcm_flag_true");
                Consts.gcm_flag_request = true;

            }

            // save notification data
            editor_notification.putString("gcm_type", type);
            editor_notification.putString("gcm_club_id", club_id);
            editor_notification.putString("gcm_sender_id", sender);
            editor_notification.putString("gcm_from_id", from);
            editor_notification.commit();

            // Set to 1 by types "2", "5" and "7"; any other type leaves it unchanged.
            Consts.gcm_notification_val = 1;

            Log.d("fff", "" + Consts.gcm_notification_val);
        }

        // Types "5" and "7" run the same steps: they copy club_id into Consts.gcm_Club_ID and set
        // gcm_flag_request_accept to whether it is non-empty.
        if ("5".equals(type)) {

            Log.d("fff", "Club_id : " + remoteMessage.getData().get("club_id"));
            Log.d("fff", "Sender  : " + remoteMessage.getData().get("sender"));
            Log.d("fff", "From    : " + remoteMessage.getData().get("from"));

            club_id = remoteMessage.getData().get("club_id");
            sender = remoteMessage.getData().get("sender");
            from = remoteMessage.getData().get("from");

            Consts.gcm_Club_ID = club_id;

            if (club_id.equals("")) {
                Log.d("fff", "gcm_flag_false");
                Consts.gcm_flag_request_accept = false;

            } else {
                Log.d("fff", "gcm_flag_true");
                Consts.gcm_flag_request_accept = true;

            }

            // save notification data
            editor_notification.putString("gcm_type", type);
            editor_notification.putString("gcm_club_id", club_id);
            editor_notification.putString("gcm_sender_id", sender);
            editor_notification.putString("gcm_from_id", from);
            editor_notification.commit();

            Consts.gcm_notification_val = 1;

            Log.d("fff", "" + Consts.gcm_notification_val);
        }

        // Same handling as type "5", so a later type "7" message overwrites the ids a type "5"
        // message saved.
        if ("7".equals(type)) {

            Log.d("fff", "Club_id : " + remoteMessage.getData().get("club_id"));
            Log.d("fff", "Sender  : " + remoteMessage.getData().get("sender"));
            Log.d("fff", "From    : " + remoteMessage.getData().get("from"));

            club_id = remoteMessage.getData().get("club_id");
            sender = remoteMessage.getData().get("sender");
            from = remoteMessage.getData().get("from");

            Consts.gcm_Club_ID = club_id;

            if (club_id.equals("")) {
                Log.d("fff", "gcm_flag_false");
                Consts.gcm_flag_request_accept = false;

            } else {
                Log.d("fff", "gcm_flag_true");
                Consts.gcm_flag_request_accept = true;

            }

            // save notification data
            editor_notification.putString("gcm_type", type);
            editor_notification.putString("gcm_club_id", club_id);
            editor_notification.putString("gcm_sender_id", sender);
            editor_notification.putString("gcm_from_id", from);
            editor_notification.commit();

            Consts.gcm_notification_val = 1;

            Log.d("fff", "" + Consts.gcm_notification_val);
        }

        Log.d("fff", "Message : " + remoteMessage.getData().toString());
        Log.d("fff", "Message : " + remoteMessage.getData().get("message"));

        String message_desc = remoteMessage.getData().get("message");

        // Runs for every type, including those with no branch above. So gcm_message always holds
        // the latest text, while the gcm_type and id keys keep the values from the last type "2",
        // "5" or "7" message.
        editor_notification.putString("gcm_message", message_desc);
        editor_notification.commit();
    }

    private void sendMyNotification(String message) {

        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "belravex-01";

        Intent resultIntent = new Intent(this, HomeActivity.class);

        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP with
        // SINGLE_TOP reuses a running HomeActivity and hands it this intent instead of stacking a
        // new instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String uid = "";

        // The saved login method picks the preference key that holds the user id; for example,
        // "GooglePlus" reads google_person_userid. Any other value, or none, leaves uid empty.
        switch (prefs_notification.getString("flag_login", "")) {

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
        }

        resultIntent.putExtra("user_id", uid);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose user_id extra is replaced with the latest value.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Cric'O")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setContentIntent(resultPendingIntent);

        // From Android O a notification is only shown on a created channel, so the channel with
        // this id is created on each call before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
