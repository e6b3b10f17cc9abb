// Stand-in for the outside library com.gametool.game, which can't be had.
package com.gametool.game;

import android.app.Activity;
import android.util.Log;

public class Base {
    public static void postRequest(Activity activity) {
        Log.i("Base", "postRequest " + activity.getLocalClassName());
    }
}
