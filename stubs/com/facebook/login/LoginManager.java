// Stand-in for the Facebook SDK (com.facebook.login.LoginManager, with this app's obfuscated member
// names JYS333 = setAuthType, Vr325 = logInWithReadPermissions). There is no Facebook service here,
// so a login attempt reports an error to the registered callback.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager JYS333(String authType) {
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void Vr325(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        }
    }
}
