// Stand-in for the Facebook SDK (com.facebook.AccessToken): the token of the last login, if any.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        // Always false, unlike real Facebook tokens, which expire.
        return false;
    }
}
