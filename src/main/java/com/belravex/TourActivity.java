/*
 * Pages through a fixed sequence of tour backgrounds on left swipes and lets the user skip at any
 * point. Finishing the last page and pressing skip both store "tour_status" through
 * SplashActivity's static editor and move to GuestActivity with the same fbid extra. That editor
 * is set by SplashActivity before it starts this screen, so this activity must be entered from
 * there.
 */
package com.belravex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class TourActivity extends Activity {
    /**
     * Index of the next image to show; starting at 1, the first swipe shows img_array[1]. After
     * nine swipes it equals the length 10, and the tenth swipe ends the tour.
     */
    public int imageIndex = 1;
    int img_array[];
    RelativeLayout relativeLayout;
    Button skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        Answers.getInstance().logCustom(new CustomEvent("Tour"));

        relativeLayout = findViewById(R.id.rl_layout_tour);
        skip = findViewById(R.id.btn_tour_skip);
        skip.setClickable(true);

        img_array = new int[]{R.drawable.tour_two, R.drawable.tour_three,
                R.drawable.tour_four, R.drawable.tour_five, R.drawable.tour_six,
                R.drawable.tour_seven, R.drawable.tour_eight, R.drawable.tour_nine,
                R.drawable.tour_ten, R.drawable.tour_elevan};

        Intent i = getIntent();
        final String fbid = i.getStringExtra("fbid");

        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(TourActivity.this) {
            @Override
            @SuppressLint("NewApi")
            public void onSwipeLeft() {
                if (imageIndex == img_array.length) {

                    // commit() writes synchronously, so the value is stored before SplashActivity
                    // checks it on the next launch.
                    SplashActivity.editor.putString("tour_status", "tour_is_completed");
                    SplashActivity.editor.commit();
                    Intent intent = new Intent(TourActivity.this, GuestActivity.class);
                    intent.putExtra("fbid", fbid);

                    startActivity(intent);
                    finish();
                } else {
                    relativeLayout.setBackground(getResources().getDrawable(img_array[imageIndex]));
                    imageIndex = imageIndex + 1;
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Tour Activity ", " : Skip the tour .....");
                SplashActivity.editor.putString("tour_status", "tour_is_completed");
                SplashActivity.editor.commit();
                Intent intent = new Intent(TourActivity.this, GuestActivity.class);
                intent.putExtra("fbid", fbid);
                startActivity(intent);
                finish();
            }

        });

    }
}
