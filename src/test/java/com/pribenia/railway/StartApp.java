/*
 * Runs the app once for a set time rather than testing it: nothing is asserted, and the result is
 * the printed line with the class names, the saved country code and the device id.
 */
package com.pribenia.railway;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here: Robolectric, the phone's stand-in, creates MyApplication and launches
 * MainActivity from the manifest, then keeps them running for -Drun.seconds (default 25) so the
 * country lookup can poll. See README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Debug is on so that Logger.d output also shows while the app runs.
        Logger.setDebug(true);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Long.getLong reads the run.seconds system property, e.g. -Drun.seconds=5 waits 5000 ms.
        Thread.sleep(Long.getLong("run.seconds", 25) * 1000);
        System.out.println(app.getClass().getName() + " / " + MainActivity.getMainActivity().getClass().getName()
                + ": game_info/countryCode=" + SharedPreferencesUtils.getString(app, "game_info", "countryCode")
                + " deviceId=" + DevicesUtil.getInstance(app).getDeviceId());
    }
}
