// Stand-in for the Facebook SDK (sign-in, app events and ads can't run here).
// logInWithReadPermissions starts the sign-in (ACTION_SIGN_IN) for a result. The sign-in answers
// RESULT_OK with EXTRA_TOKEN and EXTRA_EXPIRES (epoch ms), RESULT_CANCELED when the user backs
// out, or EXTRA_ERROR on failure; the activity hands the answer to its CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final int REQUEST_CODE = 0xfb01;
    public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_EXPIRES = "expires";
    public static final String EXTRA_ERROR = "error";
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (error == null && resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (error == null && resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token, new Date(data.getLongExtra(EXTRA_EXPIRES, 0)))));
            } else {
                callback.onError(new FacebookException(error == null ? "sign-in gave no token" : error));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Starts this stub's own action with the permissions as an extra; the SDK instead opens
        // its FacebookActivity or a browser sign-in and builds the result itself.
        Intent intent = new Intent(ACTION_SIGN_IN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
