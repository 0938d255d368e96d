package com.belravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belravex.appsconst.Consts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class LaunchTest extends AppTest {

    private Intent launch(Class<?> expected) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.belravex");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstLaunchShowsTourThenGuest() {
        Intent tour = launch(TourActivity.class);
        assertFalse(Consts.archie_list.isEmpty());
        assertFalse(Consts.up_list.isEmpty());
        TourActivity tourActivity = Robolectric.buildActivity(TourActivity.class, tour).setup().get();
        tourActivity.findViewById(R.id.btn_tour_skip).performClick();
        assertEquals(GuestActivity.class.getName(),
                shadowOf(tourActivity).getNextStartedActivity().getComponent().getClassName());

        Intent guest = launch(GuestActivity.class);
        assertNotNull(guest.getStringExtra("fbid"));
        GuestActivity guestActivity = Robolectric.buildActivity(GuestActivity.class, guest).setup().get();
        assertNotNull(guestActivity.findViewById(R.id.fancyCoverFlow1));
    }
}
