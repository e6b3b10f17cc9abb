/*
 * Static helpers with no shared state, each call independent of the others; the image helper is
 * the only one that writes, and it registers a file with MediaStore only when its path lookup
 * finds no row.
 */
package com.pribenia.railway;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.Process;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null-safe text: null becomes "", so callers can concatenate the result.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * The content Uri of an image file in MediaStore's images. A file that MediaStore does not
     * know yet is added: by its path before API 29, as a copy of its bytes from API 29 on, where
     * MediaStore keeps its own files. Null when the file does not exist.
     */
    public static Uri getImageContentUri(Context context, File imageFile) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String filePath = imageFile.getAbsolutePath();
        // Looks for a row whose DATA column holds this exact absolute path; the first match's _ID
        // becomes the Uri, e.g. id 42 gives the images Uri ending in /42.
        try (Cursor cursor = resolver.query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{filePath}, null)) {
            // The cursor can be null, so both a null cursor and an empty result fall through to
            // insertion.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        // Checked only after the lookup, so a file already gone still returns its existing
        // MediaStore Uri.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before API 29 MediaStore indexes the file in place from its path, and no bytes are
            // copied.
            values.put(MediaStore.Images.Media.DATA, filePath);
            return resolver.insert(images, values);
        }
        // From API 29 only a display name is given; MediaStore creates its own file, and the copy
        // below fills it.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        Uri uri = resolver.insert(images, values);
        try (InputStream in = new FileInputStream(imageFile); OutputStream out = resolver.openOutputStream(uri)) {
            FileUtils.copy(in, out);
        }
        return uri;
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static String getDateTimeStr(String pattern) {
        // A new SimpleDateFormat each call, since instances are not thread-safe; Locale.US keeps
        // digits and month names in one fixed form whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
