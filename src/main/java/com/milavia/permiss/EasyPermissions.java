/*
 * Wraps Android runtime permissions: checking grants, requesting them with an optional rationale
 * dialog first, and dispatching the system's result. The host calls requestPermissions, then
 * forwards its own onRequestPermissionsResult into the static method of the same name. That method
 * splits the result into granted and denied lists and notifies PermissionCallbacks receivers. When
 * every permission was granted, it also uses reflection to run the receivers' methods annotated
 * with AfterPermissionGranted for that request code. somePermissionPermanentlyDenied is meant for
 * the denied list from that result.
 */
package com.milavia.permiss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请(需要时先说明理由)、结果分发
 */
public class EasyPermissions {

    /**
     * 权限申请的结果：全部允许时 isAllGranted 为 true
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsComplete(int requestCode, boolean isAllGranted, List<String> allowedPermissions, List<String> deniedPermissions);
    }

    /**
     * 申请理由对话框的选择
     */
    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /**
     * Stops at the first permission that is not granted; an empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 还没有允许的权限；都允许了返回 null
     */
    public static String[] filterDeniedPermissions(Context context, String... perms) {
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        // An empty input also gives null, so callers must check for null before using the array.
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    /**
     * 申请权限；系统要求说明理由时先弹出 rationale
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        // One permission that needs a rationale is enough to show the dialog for the whole set.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // The dialog cannot be dismissed with back or an outside touch, so the user must pick a
        // button. Only OK goes on to the system request; Cancel just reports the choice to the
        // activity.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (activity instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) activity).onRationaleAccepted(requestCode);
                    }
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (activity instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) activity).onRationaleDenied(requestCode);
                    }
                })
                .show();
    }

    /**
     * 把系统的结果交给 receivers：PermissionCallbacks 收到结果，全部允许时再调用 {@link AfterPermissionGranted} 标注的方法
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read in step with permissions, so both arrays must have the same length.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // An empty result, which the system gives when the request is interrupted, counts as not
        // granted, so no annotated method runs.
        boolean allGranted = permissions.length > 0 && denied.isEmpty();
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsComplete(requestCode, allGranted, granted, denied);
            }
            // Annotated methods run on every receiver, whether or not it implements
            // PermissionCallbacks.
            if (allGranted) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * 有权限被拒绝并且选了不再询问
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            // Android also returns false here for a permission that was never requested, so pass
            // only permissions that were just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods sees only the receiver's own class, not its superclasses, and methods
        // that take parameters are skipped.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
            if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    // Allows private annotated methods to be invoked.
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Exceptions thrown inside the annotated method are rethrown as unchecked
                    // exceptions.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
