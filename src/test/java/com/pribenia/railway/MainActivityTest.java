/*
 * Drives MainActivity's share and Facebook login and checks both the intents it starts and the
 * JSON it sends to SDKSupervisorDemo.ReceiveMessage, read back from the UnityPlayer log. msgType
 * is 5 for a share and 4 for a login, with status 1 for success, 0 for failure or cancel, and -1
 * for a login error.
 */
package com.pribenia.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.login.LoginManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test object per test, so each test gets its own activity, already created
     * and resumed.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** What the Unity scene got, each as "gameObject method message". */
    private static List<ShadowLog.LogItem> toUnity() {
        return ShadowLog.getLogsForTag("Unity");
    }

    private static JSONObject lastToUnity() throws Exception {
        // Limit 3 keeps the spaces inside the JSON together in the last part.
        String[] parts = toUnity().get(toUnity().size() - 1).msg.split(" ", 3);
        assertEquals("SDKSupervisorDemo", parts[0]);
        assertEquals("ReceiveMessage", parts[1]);
        return new JSONObject(parts[2]);
    }

    @Test
    public void textShareReportsOnceOnReturn() throws Exception {
        // Type 1 shares text; its result is reported only when the activity comes back to the
        // front.
        activity.share(1, "title", "hello", null, null, null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("hello\nhttps://page.studio.example/sharepage/", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Waits before returning; the second share below resumes at once and gets status 0.
        Thread.sleep(3000);
        controller.pause().resume();
        JSONObject json = lastToUnity();
        assertEquals(5, json.getInt("msgType"));
        assertEquals(0, json.getInt("adType"));
        assertEquals(1, json.getInt("status"));
        assertEquals("receivedAdMsg", json.getString("function"));
        // A second return adds no message, so one share gives one report.
        controller.pause().resume();
        assertEquals(1, toUnity().size());

        activity.share(1, "title", null, null, null, null);
        // With null text, only the share-page link is sent.
        assertEquals("https://page.studio.example/sharepage/", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        controller.pause().resume();
        assertEquals(0, lastToUnity().getInt("status"));
    }

    @Test
    public void eachShareTypeStartsItsIntent() throws Exception {
        // Type 4 writes an email whose subject and body are URL-encoded, e.g. a space as %20 and &
        // as %26.
        activity.share(4, "Hi there", "a&b", null, null, null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@studio.example?subject=Hi%20there&body=a%26b", mail.getDataString());

        activity.share(3, null, null, null, null, null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://page.studio.example/fanpage", page.getDataString());

        // The file goes in the external cache directory, where type 2 looks up the bare file name.
        Files.write(new File(activity.getExternalCacheDir(), "shot.gif").toPath(), "GIF89a".getBytes());
        activity.share(2, "Pick", "caption", "shot.gif", null, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The image send is wrapped in a chooser, with the inner intent under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/gif", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri opens to the same bytes written above.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals("GIF89a", new String(in.readAllBytes()));
        }
        // Nothing reaches Unity when these intents start.
        assertTrue(toUnity().isEmpty());
    }

    @Test
    public void failedShareReportsStatusZero() throws Exception {
        // With checkActivities on, starting an intent that no activity can handle throws
        // ActivityNotFoundException, which the share reports at once as status 0.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.share(4, "title", "text", null, null, null);
        assertEquals(5, lastToUnity().getInt("msgType"));
        assertEquals(0, lastToUnity().getInt("status"));
    }

    @Test
    public void loginOutcomesReachUnity() throws Exception {
        activity.login();
        // The sign-in is started for a result and asks only for public_profile.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(List.of("public_profile"), signIn.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));

        // receiveResult calls the activity's onActivityResult, which passes the answer to its
        // CallbackManager.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_TOKEN, "T").putExtra(LoginManager.EXTRA_EXPIRES, 1700000000000L));
        JSONObject json = lastToUnity();
        assertEquals(4, json.getInt("msgType"));
        assertEquals(1, json.getInt("status"));
        assertEquals("T", json.getJSONObject("data").getString("accessToken"));
        // The expiry is passed on unchanged, in epoch milliseconds.
        assertEquals(1700000000000L, json.getJSONObject("data").getLong("expiresTime"));

        // A cancel with no data gives 0, while a cancel carrying an error gives -1.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(0, lastToUnity().getInt("status"));
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent().putExtra(LoginManager.EXTRA_ERROR, "denied"));
        assertEquals(-1, lastToUnity().getInt("status"));
    }
}
