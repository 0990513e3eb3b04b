// Stand-in for the Facebook SDK (com.facebook.AccessToken, with this app's obfuscated member names:
// eQb309 = getCurrentAccessToken, M320 = isExpired): the token of the last login, if any.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken eQb309() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean M320() {
        return false;
    }
}
