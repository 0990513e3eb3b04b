// Stand-in for the Facebook SDK (com.facebook.ProfileTracker, with this app's obfuscated member name
// a310 = stopTracking). No profile ever changes here.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void a310() {
    }
}
