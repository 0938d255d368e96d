package com.belravex;

import android.content.Context;
import android.content.SharedPreferences;

public class GenericUtility {

    /**
     * Reads from the "com.belravex" preferences file, not the "prefs" file used by GcmIntentService.
     * Returns "" for a missing key.
     */
    public static String getStringFromSharedPrefsForKey(String key, Context avtivity) {

        SharedPreferences prefs = avtivity.getSharedPreferences("com.belravex", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static boolean setStringToSharedPrefsForKey(String key, String value, Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences("com.belravex", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        try {
            editor.putString(key, value);
            // apply queues the disk write asynchronously, so true means the value is in memory,
            // not yet on disk.
            editor.apply();
            return true;
        } catch (Exception e) {

        }

        return false;
    }

}
