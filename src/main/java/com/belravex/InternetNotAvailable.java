/*
 * Shows a no-connection screen, logs an Answers custom event when created, and on each refresh tap
 * checks Consts.isInternet: with a connection the screen finishes, otherwise a long toast reports
 * the connection as unavailable or slow and the screen stays for another try. Any exception from
 * the check is caught and printed.
 */
package com.belravex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.belravex.appsconst.Consts;

public class InternetNotAvailable extends Activity {

	Button btnRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internetnot_avail);
		
		Answers.getInstance().logCustom(new CustomEvent("InternetNotAvailable"));

		btnRefresh = findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (Consts.isInternet(InternetNotAvailable.this)) {
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(),
								"Internet is unavailable or slow", Toast.LENGTH_LONG)
								.show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
}
