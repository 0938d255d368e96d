// Stand-in for the Facebook SDK: no network; sign-in state lives in this process for one application.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context application;

    /** A new application starts signed out, as a fresh install would. */
    public static void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        if (app == application) return;
        application = app;
        AccessToken.current = null;
        Profile.current = null;
        ProfileTracker.TRACKING.clear();
    }
}
