/*
 * Produces a stable device identifier and stores it in the "game_info" preferences under "xyId",
 * so later calls and later launches read the same value back. On the first call it tries its
 * sources in a fixed order: the Play services advertising id, the oaid field, the Settings.Secure
 * android id, and finally a UUID built from Build fields. A single process-wide instance holds the
 * context and caches each source in its own field.
 */
package com.pribenia.railway;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class DevicesUtil {
    /**
     * Process-wide instance. Only the context passed to the first getInstance call is kept;
     * contexts passed in later calls are ignored.
     */
    static DevicesUtil instance = null;
    Context context;
    /**
     * Per-source caches. gaid, androidId and uuid are filled on demand, and null or empty counts
     * as not yet loaded.
     */
    String gaid = null;
    String oaid = null;
    String androidId = null;
    String uuid = null;

    public static synchronized DevicesUtil getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new DevicesUtil();
                instance.context = context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public String getDeviceId() {
        // A stored id wins outright, so the source picked on the first run stays fixed, even if a
        // higher-priority source becomes available later.
        String deviceId = SharedPreferencesUtils.getString(this.context, "game_info", "xyId");
        if (Utils.isNullOrEmpty(deviceId)) {
            // The advertising id lookup blocks and throws if it is called on the main thread. The
            // exception is caught inside getGoogleAdId, so a main-thread call falls through to the
            // next source.
            String newId = getGoogleAdId();
            if (!Utils.isNullOrEmpty(newId)) {
                Logger.d(this, "google aid " + newId);
            } else {
                String oaid = getOAid();
                if (!Utils.isNullOrEmpty(oaid)) {
                    Logger.d(this, "oaid " + oaid);
                    newId = oaid;
                } else {
                    String androidId = getAndroidId();
                    if (!Utils.isNullOrEmpty(androidId)) {
                        Logger.d(this, "android " + androidId);
                        newId = androidId;
                    } else {
                        String uuid = getUUID();
                        if (!Utils.isNullOrEmpty(uuid)) {
                            Logger.d(this, "uuid " + uuid);
                            newId = uuid;
                        } else {
                            Logger.d(this, "not get deviceId " + uuid);
                            newId = uuid;
                        }
                    }
                }
            }
            deviceId = newId;
            // Only a non-empty id is saved, so a run that finds none tries every source again on
            // the next call.
            if (!Utils.isNullOrEmpty(deviceId)) {
                SharedPreferencesUtils.setString(this.context, "game_info", "xyId", deviceId);
            }
        }
        return deviceId;
    }

    public String getOAid() {
        return this.oaid;
    }

    public String getAndroidId() {
        try {
            if (Utils.isNullOrEmpty(this.androidId)) {
                // Reads the per-device ANDROID_ID setting. A null result leaves the cache empty,
                // so the next call queries again.
                this.androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.androidId;
    }

    public String getGoogleAdId() {
        try {
            if (Utils.isNullOrEmpty(this.gaid)) {
                // A failed lookup throws and is caught, which leaves gaid unset so getDeviceId
                // falls through to the next source. So does the all-zero id that a user who opted
                // out of ad personalization gets, as many devices share it.
                String id = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
                if (!"00000000-0000-0000-0000-000000000000".equals(id)) {
                    this.gaid = id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.gaid;
    }

    public String getUUID() {
        try {
            if (Utils.isNullOrEmpty(this.uuid)) {
                // Builds "35" followed by 13 digits, each the length of one Build field mod 10.
                // For example, a BRAND of "google" (6 chars) adds the digit 6. Devices whose
                // fields have the same lengths give the same string.
                String info = ("35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10));
                try {
                    // SERIAL is read by reflection. If it can't be read, the catch uses the fixed
                    // word "serial" instead, so the second half of the UUID is then the same on
                    // every such device.
                    String serial = Build.class.getField("SERIAL").get(null).toString();
                    // The two 32-bit String hash codes are sign-extended into the UUID's high and
                    // low 64-bit halves.
                    return new UUID(info.hashCode(), serial.hashCode()).toString();
                } catch (Exception e) {
                    this.uuid = new UUID(info.hashCode(), "serial".hashCode()).toString();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.uuid;
    }
}
