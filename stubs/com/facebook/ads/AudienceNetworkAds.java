// Stand-in for the Facebook SDK (sign-in, app events and ads can't run here).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        // Only logs, while the SDK's initialize starts the ad network.
        Log.i("AudienceNetworkAds", "initialize " + context.getPackageName());
    }
}
