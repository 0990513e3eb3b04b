// Stand-in for the Facebook SDK (com.facebook.AccessToken, with this app's obfuscated member names:
// eQb309 = getCurrentAccessToken, M320 = isExpired). Nobody is ever logged in here.
package com.facebook;

public class AccessToken {
    public static AccessToken eQb309() {
        return null;
    }

    public boolean M320() {
        return true;
    }
}
