/*
 * Keeps a process-wide map from permission name to granted flag and tip, which initPermission
 * fills from a JSON array. Each named helper passes one fixed key to hasPermission or
 * getPermissionTip. Until the map is filled, every check returns false and every tip is the
 * default text. A separate static string holds a service permission message that
 * updateServicePermission replaces.
 */
package com.milavia.mall.common.util.service.impl.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.device.DeviceServiceImpl;
import com.milavia.mall.common.util.service.interfase.IPermissionService;

import java.util.HashMap;
import java.util.List;

public class PermissionServiceImpl implements IPermissionService {

    private static volatile PermissionServiceImpl instances;
    /**
     * Static and public, so every caller shares and can change the same entries, and
     * initPermission clears the map before refilling it.
     */
    public static final HashMap<String, PermissionBean> PERMISSIONS;
    public static String INDEX_SERVICE_PERMISSION = "暂无权限！";

    static {
        PERMISSIONS = new HashMap<>();
    }

    private PermissionServiceImpl() {

    }

    public static PermissionServiceImpl newInstance() {
        if (instances == null) {
            synchronized (DeviceServiceImpl.class) {
                if (instances == null)
                    instances = new PermissionServiceImpl();
            }
        }
        return instances;
    }

    public boolean hasPermissionRes() {
        return hasPermission("SOURCE_QUERY");
    }

    public boolean hasPermissionSendCard() {
        return hasPermission("SAVE_USER_DETAIL");
    }

    public boolean hasPermissionPublishDynamic() {
        return hasPermission("PUSH_DYNAMIC");
    }

    public boolean hasPermissionPublishBusiness() {
        return hasPermission("PUSH_BUSINESS");
    }

    public boolean hasPermissionPublishMeet() {
        return hasPermission("PUSH_MEET");
    }

    public String getPermissionTipRes() {
        return getPermissionTip("SOURCE_QUERY");
    }

    public String getPermissionTipSendCard() {
        return getPermissionTip("SAVE_USER_DETAIL");
    }

    public String getPermissionTipPublishDynamic() {
        return getPermissionTip("PUSH_DYNAMIC");
    }

    public String getPermissionTipPublishBusiness() {
        return getPermissionTip("PUSH_BUSINESS");
    }

    public String getPermissionTipPublishMeet() {
        return getPermissionTip("PUSH_MEET");
    }

    @Override
    public boolean hasPermission(String permission) {
        // A missing key and a key mapped to null both give false, so an empty map makes every
        // check false.
        if (PERMISSIONS.containsKey(permission)) {
            PermissionBean permissionBean = PERMISSIONS.get(permission);
            if (permissionBean != null) {
                return permissionBean.isPermission_value();
            }
        }
        return false;
    }

    @Override
    public String getPermissionTip(String permission) {
        if (PERMISSIONS.containsKey(permission)) {
            PermissionBean permissionBean = PERMISSIONS.get(permission);
            if (permissionBean != null) {
                return permissionBean.getPermission_tip();
            }
        }
        // This default matches the initial service permission text and is used when the name is
        // absent or mapped to null.
        return "暂无权限！";
    }

    @Override
    public void initPermission(String permissionInfo) {
        String permission = permissionInfo;
        // A null or empty argument falls back to the permission JSON stored by the account
        // service.
        if (TextUtils.isEmpty(permission)) {
            permission = AccountServiceImpl.getInstance().getPermission();
        }
        if (!TextUtils.isEmpty(permission)) {
            // The map is cleared only when there is text to parse, so empty input from both
            // sources keeps the old entries, while a parsed empty array leaves the map empty.
            PERMISSIONS.clear();
            List<PermissionBean> permissionBeanList = JSON.parseArray(permission, PermissionBean.class);
            if (permissionBeanList != null && !permissionBeanList.isEmpty()) {
                for (PermissionBean bean : permissionBeanList) {
                    // Entries with the same name overwrite earlier ones, so the last one in the
                    // array wins.
                    PERMISSIONS.put(bean.getPermission_name(), bean);
                }
            }
        }
    }

    @Override
    public void updateServicePermission(String servicePermission) {
        INDEX_SERVICE_PERMISSION = servicePermission;
    }

    @Override
    public String getServicePermission() {
        return INDEX_SERVICE_PERMISSION;
    }
}
