/*
 * Robolectric tests of startup as the manifest wires it: the Application class and the launcher
 * activity, the per-process WebView data directory that the application sets in onCreate, and the
 * activity's full-screen Unity layout.
 */
package com.pribenia.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestStartsMyApplicationAndMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment builds the application named in the manifest, so this checks that
        // declaration.
        assertTrue(app instanceof MyApplication);
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
    }

    @Test
    public void secondaryProcessGetsItsOwnWebViewDataDirectory() throws Exception {
        // getDataDirectorySuffix is a hidden static method of the framework's WebViewFactory, so
        // it is reached by reflection and invoked with a null receiver.
        Method suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        suffix.setAccessible(true);
        // the main process, started by the test runner, keeps the default directory
        assertNull(suffix.invoke(null));

        Application app = RuntimeEnvironment.getApplication();
        // A process record with this test's own pid but the ":web" name, so a process-name lookup
        // by pid sees a secondary process.
        ActivityManager.RunningAppProcessInfo web = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":web", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(web));
        // Running onCreate again repeats the application's setup under that name; the suffix is
        // expected to be the process name plus ".ex" and six digits.
        app.onCreate();
        assertTrue(((String) suffix.invoke(null)).matches("com\\.pribenia\\.idlerailway:web\\.ex\\d{6}"));
    }

    @Test
    public void activityShowsUnityPlayerFullScreen() {
        // setup() drives create, start, resume and visible, so the layout and the window flags are
        // final here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(activity, MainActivity.getMainActivity());
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }
}
