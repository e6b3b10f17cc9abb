// Stand-in for the Facebook SDK (sign-in, app events and ads can't run here).
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        // Only logs, while the SDK's activateApp starts tracking app events.
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
