package com.belravex.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belravex.appsconst.Consts;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Stores the refreshed Firebase token.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String regId) {
        super.onNewToken(regId);
        Log.e("TOKEN: ","new token received");
        Consts.regId = regId;

        // Kept both in Consts for this process and under "TOKEN" in the "BELRAVEX" preferences so it
        // survives a restart.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("BELRAVEX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TOKEN", regId);
        editor.commit();
    }
}
