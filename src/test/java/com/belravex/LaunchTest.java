/*
 * Checks the launch flow from the launcher entry through SplashActivity to the tour or the guest
 * screen. launch resolves the launcher intent, runs the splash until it finishes and returns the
 * intent it started. The tests then build the started activity and act on it, tapping skip or
 * sending left swipes, and check what it starts next and what it saves.
 */
package com.belravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class LaunchTest extends AppTest {

    /**
     * The launcher query must list SplashActivity first, and the splash must start exactly the
     * expected screen.
     */
    private Intent launch(Class<?> expected) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.belravex");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // The splash finishes on a timer, so await keeps the main looper running until it does.
        await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstLaunchShowsTourThenGuest() {
        // A fresh install starts the tour, and skipping it opens GuestActivity.
        Intent tour = launch(TourActivity.class);
        TourActivity tourActivity = Robolectric.buildActivity(TourActivity.class, tour).setup().get();
        tourActivity.findViewById(R.id.btn_tour_skip).performClick();
        assertEquals(GuestActivity.class.getName(),
                shadowOf(tourActivity).getNextStartedActivity().getComponent().getClassName());

        // A second launch after the skip goes straight to the guest screen and passes an "fbid"
        // extra.
        Intent guest = launch(GuestActivity.class);
        assertNotNull(guest.getStringExtra("fbid"));
        GuestActivity guestActivity = Robolectric.buildActivity(GuestActivity.class, guest).setup().get();
        assertNotNull(guestActivity.findViewById(R.id.fancyCoverFlow1));
    }

    private static void swipeLeft(View view) {
        // The move goes from x=900 to x=100 in 100 ms at the same y, giving diffX -800 and a fast
        // horizontal fling that the tour counts as a left swipe.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void leftSwipesStepThroughTheTourAndTheLastOneEndsIt() {
        launch(TourActivity.class);
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        View page = tour.findViewById(R.id.rl_layout_tour);
        // The tour page starts on the tour_two image.
        assertEquals(R.drawable.tour_two, shadowOf(page.getBackground()).getCreatedFromResId());
        // Nine swipes step imageIndex from 2 to 10 without leaving the tour.
        for (int shown = 1; shown < 10; shown++) {
            swipeLeft(page);
            assertEquals(shown + 1, tour.imageIndex);
            assertEquals(null, shadowOf(tour).getNextStartedActivity());
        }
        // The tenth swipe opens GuestActivity and saves "tour_is_completed" under "tour_status" in
        // the "prefs" preferences.
        swipeLeft(page);
        assertEquals(GuestActivity.class.getName(),
                shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tour_is_completed", tour.getSharedPreferences("prefs", 0).getString("tour_status", ""));
    }
}
