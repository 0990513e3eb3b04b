// Stand-in for the Facebook SDK (com.facebook.Profile): the current profile; setting it tells the
// running profile trackers.
package com.facebook;

public class Profile {
    private static Profile current;

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        ProfileTracker.notifyAll(old, profile);
    }
}
