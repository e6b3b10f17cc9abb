// Stand-in for the Facebook SDK (sign-in, app events and ads can't run here).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static boolean autoInitEnabled;

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void sdkInitialize(Context context) {
        // Only logs, while the SDK's sdkInitialize sets the SDK up.
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName() + " autoInit " + autoInitEnabled);
    }
}
