// Stand-in for Google Play services' ConnectionResult; its resolution picks the local Google account.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == SIGN_IN_REQUIRED;
    }

    /**
     * Chooses the account named by the system property "belravex.google.account"
     * ("id|display name|email") and opens the chooser for result; the activity hands its
     * RESULT_OK back to GoogleApiClient.connect.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (!hasResolution()) return;
        String account = System.getProperty("belravex.google.account", "g-4242|Local Player|player@localhost");
        activity.getSharedPreferences("gms.account", 0).edit().putString("account", account).commit();
        activity.startActivityForResult(new Intent().setClassName(activity, "com.google.android.gms.common.AccountChooser")
                .putExtra("authAccount", account.split("\\|")[2]), requestCode);
    }
}
