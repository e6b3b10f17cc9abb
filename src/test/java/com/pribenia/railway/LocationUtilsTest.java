/*
 * Runs MainActivity against a local HTTP server, whose URL goes in through the
 * railway.geolocation.url system property. It checks LocationUtils's repeating lookup through its
 * scheduledFuture: a country code is saved and ends the polling, while an empty answer keeps it
 * going.
 */
package com.pribenia.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import ipapi.IpApiServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {
    /**
     * Read at construction so that stop() can put the property back for later tests.
     */
    private final String defaultUrl = System.getProperty("railway.geolocation.url");
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        System.setProperty("railway.geolocation.url", defaultUrl);
    }

    private MainActivity startPointedAtServer() {
        // Port 0 let the system choose a free port, read back here; the property must be set
        // before the activity is built, because the lookup starts during setup.
        System.setProperty("railway.geolocation.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/json");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void countryCodeIsStoredAndPollingStops() throws Exception {
        server = IpApiServer.start("DE", 0);
        MainActivity activity = startPointedAtServer();
        LocationUtils location = LocationUtils.getInstance(activity);
        // Polls up to 100 times at 50 ms, about 5 s, for the lookup to cancel its future.
        for (int i = 0; i < 100 && !location.scheduledFuture.isCancelled(); i++) {
            Thread.sleep(50);
        }
        assertTrue(location.scheduledFuture.isCancelled());
        assertEquals("DE", SharedPreferencesUtils.getString(activity, "game_info", "countryCode"));
    }

    @Test
    public void emptyAnswerStoresNothingAndPollingGoesOn() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> {
            // Length -1 sends status 200 with no body, an answer without a country code.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            asked.countDown();
        });
        server.start();
        MainActivity activity = startPointedAtServer();
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        // Extra time after the first request, so that a wrongly stored code or a cancel would
        // already have happened.
        Thread.sleep(500);
        assertFalse(LocationUtils.getInstance(activity).scheduledFuture.isCancelled());
        // Empty is what SharedPreferencesUtils gives for a key never written.
        assertEquals("", SharedPreferencesUtils.getString(activity, "game_info", "countryCode"));
    }
}
