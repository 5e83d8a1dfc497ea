/*
 * Reports whether a runtime permission is granted. Below API 23 every permission counts as
 * granted, since install-time grants apply there.
 */
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 检测是否有指定权限
     */
    public static boolean checkPermission(Context c,String targetPermission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            // 检查该权限是否已经获取
           if (ContextCompat.checkSelfPermission(c, targetPermission)!= PackageManager.PERMISSION_GRANTED) {
               return false;
           }else {
               return true;
           }
        }
    }
}
