// Stand-in for the Facebook SDK: the signed-in user's profile; a change is told to tracking ProfileTrackers.
package com.facebook;

public class Profile {
    static Profile current;
    private final String id, name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        if (old == profile || old != null && profile != null
                && old.id.equals(profile.id) && old.name.equals(profile.name)) return;
        current = profile;
        ProfileTracker.changed(old, profile);
    }
}
