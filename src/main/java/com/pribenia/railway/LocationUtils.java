/*
 * Looks up the device's country code from an IP geolocation service and saves it in "game_info"
 * under "countryCode". getLocation() starts a repeating task on MainActivity's shared executor:
 * the first run comes after 1 s, and each later run 20 s after the previous one ends. Each run
 * does a GET with 2000 ms timeouts. The task cancels itself once a non-empty reply has been parsed
 * or a code is already stored. httpGet and getString are standalone static helpers for the request
 * and for reading the body.
 */
package com.pribenia.railway;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LocationUtils {
    static LocationUtils locationUtils = null;
    ScheduledFuture scheduledFuture = null;
    Context context = null;

    public static synchronized LocationUtils getInstance(Context context) {
        if (locationUtils == null) {
            locationUtils = new LocationUtils();
        }
        // The context is replaced on every call, so the polling task uses the most recent caller's
        // context.
        locationUtils.context = context;
        return locationUtils;
    }

    public void getLocation() {
        try {
            // Nothing is scheduled until a MainActivity instance has been created.
            if (MainActivity.getMainActivity() != null) {
                // Cancelling any earlier task first keeps at most one poller running when this is
                // called again, for example from a recreated activity.
                if (this.scheduledFuture != null) {
                    this.scheduledFuture.cancel(true);
                }
                // Runs never overlap, because the 20 s delay is counted from the end of the
                // previous run.
                this.scheduledFuture = MainActivity.service.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        LocationUtils.this.getLocation(2000);
                    }
                }, 1, 20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLocation(int timeout) {
        try {
            // A stored country code means there is nothing to fetch, so the lookup happens once
            // per install and the result is then kept.
            if (Utils.isNullOrEmpty(SharedPreferencesUtils.getString(this.context, "game_info", "countryCode"))) {
                // The endpoint can be overridden with the railway.geolocation.url system property.
                // Whatever the endpoint, its reply is expected to be JSON with a countryCode
                // field.
                String result = httpGet(System.getProperty("railway.geolocation.url", "http://ip-api.com/json"), "utf-8", timeout);
                if (!Utils.isNullOrEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("countryCode")) {
                        SharedPreferencesUtils.setString(this.context, "game_info", "countryCode", jsonObject.getString("countryCode"));
                    }
                    // The task stops after any non-empty reply, even one without countryCode. A
                    // null reply, which means the request failed, leaves it polling.
                    if (!this.scheduledFuture.isCancelled()) {
                        this.scheduledFuture.cancel(true);
                    }
                }
            } else if (!this.scheduledFuture.isCancelled()) {
                this.scheduledFuture.cancel(true);
            }
        } catch (Exception e) {
            // A malformed reply throws in the JSONObject constructor and lands here, so polling
            // continues.
            Logger.d(this, "get location error " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * charset is used only in the Content-Type header. The body is always decoded as UTF-8, and null
     * is returned on any failure.
     */
    public static String httpGet(String url, String charset, int timeout) {
        String response = null;
        try {
            // The timeout is in milliseconds and applies separately to connecting and to each
            // read.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.setAllowUserInteraction(false);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
            // For status codes of 400 and above, getInputStream throws; the exception is caught
            // and null is returned.
            response = getString(conn.getInputStream(), "utf-8");
        } catch (Exception e) {
            Logger.d("sdklog", "getLocation " + e.getMessage());
        }
        return response;
    }

    /**
     * Reads the stream to its end in 1 KiB chunks and decodes it with the given charset, where
     * null or empty means UTF-8. The stream is closed in every case. A read or decode failure
     * returns null instead of throwing, though close itself can still throw.
     */
    public static String getString(InputStream stream, String charset) throws Exception {
        String str = null;
        try {
            if (charset == null || "".equals(charset)) {
                charset = "utf-8";
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int length = stream.read(buffer);
                // read returns -1 at end of stream; a return of 0 is also treated as the end here.
                if (length <= 0) {
                    break;
                }
                bo.write(buffer, 0, length);
            }
            bo.flush();
            str = bo.toString(charset);
            bo.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        } finally {
            stream.close();
        }
    }
}
