/*
 * Shows the signed-in user on the home screen, built only from the user_name and user_id extras of
 * the starting intent.
 */
package com.belravex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Logged-in home, opened after every login and from notifications with user_id and user_name.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // With user_name "x" and user_id "7" the label reads "x (7)". A missing name drops the
        // name and its space, and a missing id leaves "()".
        String userName = getIntent().getStringExtra("user_name");
        String userId = getIntent().getStringExtra("user_id");
        ((TextView) findViewById(R.id.txt_home_user)).setText(
                (userName == null ? "" : userName + " ") + "(" + (userId == null ? "" : userId) + ")");
    }
}
