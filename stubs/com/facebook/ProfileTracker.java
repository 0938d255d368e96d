// Stand-in for the Facebook SDK: created stopped; while tracking it hears each change of the current profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    static final List<ProfileTracker> TRACKING = new ArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!TRACKING.contains(this)) TRACKING.add(this);
    }

    public void stopTracking() {
        TRACKING.remove(this);
    }

    static void changed(Profile old, Profile now) {
        for (ProfileTracker t : new ArrayList<>(TRACKING))
            if (TRACKING.contains(t)) t.onCurrentProfileChanged(old, now);
    }
}
