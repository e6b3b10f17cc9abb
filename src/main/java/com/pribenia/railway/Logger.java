/*
 * Writes tagged lines to Logcat: v always writes, and d writes only while DEBUG is true. DEBUG is
 * set when the class loads, from whether a "fy_ad_debug" file exists in the external storage root,
 * and setDebug can change it afterwards. The tag has the form [sdklog|part|method]. The part is a
 * String argument used as-is or the object's simple class name, and is left out for null; the
 * method is the caller's method name.
 */
package com.pribenia.railway;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
    public static boolean DEBUG = true;
    private static final String TAG = "sdklog";

    static {
        // Runs once when the class loads, so a file created later only takes effect after a
        // restart unless setDebug is called.
        DEBUG = new File(Environment.getExternalStorageDirectory(), "fy_ad_debug").exists();
    }

    public static void setDebug(boolean b) {
        DEBUG = b;
    }

    public static void v(Object obj, Object msg) {
        StringBuffer sbTag = new StringBuffer("[");
        // Frame 0 is this method, so frame 1 is the caller, whose method name goes into the tag.
        StackTraceElement ste = new Exception().getStackTrace()[1];
        if (obj == null) {
            sbTag.append(TAG);
            sbTag.append("|");
            sbTag.append(ste.getMethodName());
            sbTag.append("]");
        } else {
            Class<?> clazz = obj.getClass();
            // A String argument is used as-is. For example, Logger.d("Train", ...) called from
            // onResume gives the tag [sdklog|Train|onResume].
            if (clazz.getName().equals(String.class.getName())) {
                sbTag.append(TAG);
                sbTag.append("|");
                sbTag.append(obj);
                sbTag.append("|");
                sbTag.append(ste.getMethodName());
                sbTag.append("]");
            } else {
                sbTag.append(TAG);
                sbTag.append("|");
                sbTag.append(clazz.getSimpleName());
                sbTag.append("|");
                sbTag.append(ste.getMethodName());
                sbTag.append("]");
            }
        }
        // Uses Log.e, so messages appear at error priority; msg + "" turns a null message into the
        // text "null".
        Log.e(sbTag.toString(), msg + "");
    }

    public static void d(Object obj, Object msg) {
        if (DEBUG) {
            StringBuffer sbTag = new StringBuffer("[");
            StackTraceElement ste = new Exception().getStackTrace()[1];
            if (obj == null) {
                sbTag.append(TAG);
                sbTag.append("|");
                sbTag.append(ste.getMethodName());
                sbTag.append("]");
            } else {
                Class<?> clazz = obj.getClass();
                if (clazz.getName().equals(String.class.getName())) {
                    sbTag.append(TAG);
                    sbTag.append("|");
                    sbTag.append(obj);
                    sbTag.append("|");
                    sbTag.append(ste.getMethodName());
                    sbTag.append("]");
                } else {
                    sbTag.append(TAG);
                    sbTag.append("|");
                    sbTag.append(clazz.getSimpleName());
                    sbTag.append("|");
                    sbTag.append(ste.getMethodName());
                    sbTag.append("]");
                }
            }
            Log.e(sbTag.toString(), msg + "");
        }
    }
}
