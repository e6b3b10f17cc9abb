/*
 * Checks how DevicesUtil picks and keeps a device id, reading back through SharedPreferencesUtils
 * what it saved under game_info/xyId. Two static fields carry state across tests:
 * DevicesUtil.instance, cleared before each test, and the advertising-id answer, cleared after
 * each one.
 */
package com.pribenia.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DevicesUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // A null instance makes the next getInstance build a new one, as in a fresh process, while
        // the saved preferences stay.
        DevicesUtil.instance = null;
    }

    @After
    public void noPlayServices() {
        // With info null the advertising-id lookup throws IOException, so later tests see no
        // advertising id.
        AdvertisingIdClient.info = null;
    }

    @Test
    public void optedOutAllZeroAdIdFallsThroughToAndroidId() {
        // An advertising id of all zeros is not accepted as the device id, so ANDROID_ID is used.
        AdvertisingIdClient.info = new AdvertisingIdClient.Info("00000000-0000-0000-0000-000000000000");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-z");
        assertEquals("aid-z", DevicesUtil.getInstance(app).getDeviceId());
        assertEquals("aid-z", SharedPreferencesUtils.getString(app, "game_info", "xyId"));
    }

    @Test
    public void androidIdIsStoredAndKeptAfterItChanges() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        assertEquals("aid-1", DevicesUtil.getInstance(app).getDeviceId());
        assertEquals("aid-1", SharedPreferencesUtils.getString(app, "game_info", "xyId"));

        DevicesUtil.instance = null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
        // The id saved earlier wins over the new ANDROID_ID once a new instance reads it.
        assertEquals("aid-1", DevicesUtil.getInstance(app).getDeviceId());
    }

    @Test
    public void storedIdWinsElseBuildUuid() {
        // With no ANDROID_ID and no advertising id, only the random UUID remains.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String uuid = DevicesUtil.getInstance(app).getDeviceId();
        assertTrue(uuid, uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(uuid, SharedPreferencesUtils.getString(app, "game_info", "xyId"));

        SharedPreferencesUtils.setString(app, "game_info", "xyId", "stored");
        // The instance is not reset here, yet the test expects the newly stored value from the
        // same instance.
        assertEquals("stored", DevicesUtil.getInstance(app).getDeviceId());
    }
}
