/*
 * Holds one permission entry parsed from a JSON array: a name that becomes the lookup key, a
 * granted flag and a tip text. The underscore names let fastjson match JSON keys such as
 * permission_name through the setters.
 */
package com.milavia.mall.common.util.service.impl.permission;

public class PermissionBean {

    private String permission_name;
    private boolean permission_value;
    private String permission_tip;

    public void setPermission_name(String permission_name) {
        this.permission_name = permission_name;
    }

    public void setPermission_value(boolean permission_value) {
        this.permission_value = permission_value;
    }

    public void setPermission_tip(String permission_tip) {
        this.permission_tip = permission_tip;
    }

    public String getPermission_name() {
        return permission_name;
    }

    public boolean isPermission_value() {
        return permission_value;
    }

    public String getPermission_tip() {
        return permission_tip;
    }

}
