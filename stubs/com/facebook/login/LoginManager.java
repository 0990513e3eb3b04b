// Stand-in for the Facebook SDK (com.facebook.login.LoginManager). Like the SDK it needs the SDK
// started first. The login is answered on the main looper: the basic permission public_profile is
// granted (a token and a profile are set, and the registered callback hears of the success); any
// other permission is refused with an error.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setAuthType(String authType) {
        return this;
    }

    /**
     * The callback manager is ignored, so results arrive without onActivityResult, unlike the SDK,
     * which routes them through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                for (String permission : permissions) {
                    if (!"public_profile".equals(permission)) {
                        callback.onError(new FacebookException("Permission not granted: " + permission));
                        return;
                    }
                }
                AccessToken.setCurrentAccessToken(new AccessToken());
                Profile.setCurrentProfile(new Profile("Stand-in User"));
                callback.onSuccess(new LoginResult());
            }
        });
    }
}
