// Stand-in for the outside library com.game.send, which can't be had.
package com.game.send;

import android.app.Activity;
import android.util.Log;

public class photo {
    public static void r(Activity activity) {
        Log.i("photo", "r " + activity.getLocalClassName());
    }
}
