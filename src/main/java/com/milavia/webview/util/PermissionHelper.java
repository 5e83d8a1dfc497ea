/*
 * Wraps Android runtime permission checks and requests, and treats every permission as granted
 * below API 23, where grants happen at install time. hasPermissions and filterDeniedPermissions
 * both build on hasPermission. A caller typically filters the denied set and passes it to one of
 * the requestPermissions overloads. The outcome arrives in the Activity or Fragment
 * permission-result callback with the same request code.
 */
package com.milavia.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Return whether access to permission is open(API < 23 always return true)
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first denied permission; an empty argument list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null both below API 23 and when nothing is denied, never an empty array, so callers
     * must check for null before requesting.
     */
    public static String[] filterDeniedPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        List<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                requestPermissions.add(permission);
            }
        }
        if (requestPermissions.isEmpty()) {
            return null;
        }
        return requestPermissions.toArray(new String[requestPermissions.size()]);
    }

    /**
     * Request permission for Activity
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // An empty array skips the request; the array must not be null, because its length is
        // read.
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Request permission for Fragment
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (permissions.length > 0) {
            // Uses the Fragment's own request so the result is delivered to that Fragment rather
            // than to its Activity.
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
