/*
 * Sets up the process. attachBaseContext applies a dex fix and installs MultiDex, and onCreate
 * then starts the Facebook SDK, app event logging and Audience Network.
 */
package com.pribenia.railway;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.cantalou.dexoptfix.DexOptFix;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AudienceNetworkAds.initialize(this);
        // setDataDirectorySuffix exists only from API 28 on, and it must be called before the
        // process first uses WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Utils.getProcessName(this);
            // A secondary process gets its name, ".ex" and the current time as HHmmss, for example
            // "pkg:remote.ex142530".
            if (!getPackageName().equals(processName)) {
                // secondary processes need their own WebView data directory
                WebView.setDataDirectorySuffix(processName + ".ex" + Utils.getDateTimeStr("HHmmss"));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both steps run here, before onCreate, so classes in the secondary dex files can be
        // loaded by the time the SDKs start.
        DexOptFix.fix(this);
        MultiDex.install(this);
    }
}
