/*
 * Hosts the Unity game and connects native features to it: sharing, Facebook login and a
 * country-code lookup. Results go back to the game as JSON strings: actionStatus builds them and
 * SendMessage2u3d hands them to Unity. A share's outcome is decided on the next onResume from how
 * long the user was away. A login's outcome arrives through the registered Facebook callback,
 * which only fires because onActivityResult forwards results to the callback manager. onCreate
 * stores the instance in a static field, which LocationUtils and the UI-thread helpers here rely
 * on.
 */
package com.pribenia.railway;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.game.send.photo;
import com.gametool.game.Base;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import notchtools.geek.com.notchtools.NotchTools;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private static final String AUTH_TYPE = "rerequest";
    private static final String EMAIL = "email";
    static String TAG = "Train";
    private static final String USER_POSTS = "user_posts";
    /**
     * Set in onCreate and never cleared, so LocationUtils, openShare and login act on the most
     * recently created instance.
     */
    public static MainActivity activity;
    private CallbackManager mCallbackManager;
    /**
     * Time in epoch millis when the last image or text share was launched, or -1 when none is
     * pending. onResume reads it and resets it.
     */
    private long shareTimestamp = -1;
    /**
     * Also used by LocationUtils for its polling task. One pool for the process, shared by every
     * instance, so that recreated activities don't each leave one behind.
     */
    public static ScheduledExecutorService service = Executors.newScheduledThreadPool(3);
    boolean getReferrRunFlag = true;
    String inviteDeviceId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        photo.r(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // activity must already be assigned on the line above, because getLocation checks
        // getMainActivity before scheduling.
        LocationUtils.getInstance(this).getLocation();
        NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this);
        Logger.d(this, "onCreate");
        // Registers the Facebook callback before any login() call can start a login.
        initFBLogin();
    }

    public static MainActivity getMainActivity() {
        return activity;
    }

    /**
     * Sends {msgType, adType 0, status, optional data, function "receivedAdMsg"}. In this class
     * msgType 4 means login and 5 means share.
     */
    public void actionStatus(int type, int status, JSONObject extraData) {
        try {
            JSONObject json = new JSONObject();
            json.put("msgType", type);
            json.put("adType", 0);
            json.put("status", status);
            if (extraData != null) {
                json.put("data", extraData);
            }
            json.put("function", "receivedAdMsg");
            SendMessage2u3d("ReceiveMessage", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share(int shareType, String title, String text, String path, byte[] bitmap, String img_path) {
        try {
            // 4 opens an email draft to the support address, 3 opens a page in the browser, 2
            // shares a cached image, and any other value shares text with a link.
            if (shareType == 4) {
                Intent i = new Intent("android.intent.action.SENDTO");
                i.putExtra("android.intent.extra.EMAIL", new String[]{"support@studio.example"});
                if (!Utils.isNullOrEmpty(title)) {
                    i.putExtra("android.intent.extra.SUBJECT", title);
                }
                if (!Utils.isNullOrEmpty(text)) {
                    i.putExtra("android.intent.extra.TEXT", text);
                }
                // A SENDTO intent needs a mailto: URI; the subject and body are also put in it as
                // escaped query parameters.
                i.setData(Uri.parse("mailto:support@studio.example?subject=" + Uri.encode(title) + "&body=" + Uri.encode(text)));
                startActivity(i);
            } else if (shareType == 3) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://page.studio.example/fanpage"));
                startActivity(intent);
            } else if (shareType == 2) {
                // path is resolved under the app's external cache directory before it is passed to
                // Utils.getImageContentUri.
                Uri contentUri = Utils.getImageContentUri(this, new File(getExternalCacheDir(), path));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                shareIntent.putExtra("android.intent.extra.SUBJECT", Utils.nullToEmpty(text));
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/gif");
                startActivity(Intent.createChooser(shareIntent, Utils.nullToEmpty(title)));
                // Only image and text shares set the timestamp, so the email and page cases report
                // nothing through onResume.
                this.shareTimestamp = System.currentTimeMillis();
            } else {
                openShare("https://page.studio.example/sharepage/", Utils.nullToEmpty(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while starting a share is reported right away as a share with status
            // 0.
            actionStatus(5, 0, null);
        }
    }

    public void openShare(String smartLink, String text) {
        try {
            // The intent is posted to the UI thread through the static activity, so it doesn't
            // matter which thread calls this.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        // The link gets its own line only when there is text. For example, text
                        // "Hi" gives "Hi\n" + link, while empty text gives just the link.
                        shareIntent.putExtra("sms_body", text + (Utils.isNullOrEmpty(text) ? "" : "\n") + smartLink);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.TEXT", text + (!Utils.isNullOrEmpty(text) ? "\n" : "") + smartLink);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        MainActivity.this.startActivity(shareIntent);
                        MainActivity.this.shareTimestamp = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void SendMessage2u3d(String methodName, String msg) {
        Logger.d(TAG, "SendMessage2u3d " + msg);
        // Delivers msg to the ReceiveMessage method of the Unity object "SDKSupervisorDemo".
        // UnitySendMessage carries only one string, which is why actionStatus encodes everything
        // as JSON.
        UnityPlayer.UnitySendMessage("SDKSupervisorDemo", "ReceiveMessage", msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch intent rather
        // than the one from onCreate.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a share, a gap of 3000 ms or more counts as success (status 1) and a quicker
        // return as 0. For example, a launch at 10000 and a resume at 14500 is a gap of 4500, so
        // status 1.
        if (this.shareTimestamp != -1) {
            long currentTimeMillis = System.currentTimeMillis();
            Logger.d(TAG, "share " + currentTimeMillis + " " + this.shareTimestamp);
            if (currentTimeMillis - this.shareTimestamp >= 3000) {
                actionStatus(5, 1, null);
            } else {
                actionStatus(5, 0, null);
            }
            // Reset here so a later resume without a new share reports nothing.
            this.shareTimestamp = -1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results arrive here and must be passed on, or the Facebook callback never fires.
        if (this.mCallbackManager != null) {
            this.mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void initFBLogin() {
        this.mCallbackManager = CallbackManager.Factory.create();
        // The callback is kept by the LoginManager singleton. It reports status 1 with the token
        // and its expiry in epoch millis, 0 on cancel and -1 on error.
        LoginManager.getInstance().registerCallback(this.mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.d(MainActivity.TAG, "LoginManager onSuccess " + loginResult.getAccessToken());
                AccessToken token = loginResult.getAccessToken();
                try {
                    JSONObject json = new JSONObject();
                    json.put("accessToken", token.getToken());
                    json.put("expiresTime", token.getExpires().getTime());
                    MainActivity.this.actionStatus(4, 1, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Logger.d(MainActivity.TAG, "LoginManager onCancel");
                MainActivity.this.actionStatus(4, 0, null);
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d(MainActivity.TAG, "LoginManager onError " + error.toString());
                MainActivity.this.actionStatus(4, -1, null);
            }
        });
    }

    public void login() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the static activity, whose onActivityResult forwards the login result
                    // to its callback manager.
                    LoginManager.getInstance().logInWithReadPermissions(MainActivity.activity, Arrays.asList("public_profile"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        Base.postRequest(this);
        super.onStart();
    }
}
