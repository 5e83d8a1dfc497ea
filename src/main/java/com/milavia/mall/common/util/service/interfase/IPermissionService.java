/*
 * Declares permission checks keyed by string codes. The constants are codes for hasPermission and
 * getPermissionTip, initPermission takes the whole permission list as one string, and the service
 * permission can be read and replaced.
 */
package com.milavia.mall.common.util.service.interfase;

public interface IPermissionService {
    String PERMISSION_PUBLISH_MEET = "PUSH_MEET";
    String PERMISSION_PUBLISH_DYNAMIC = "PUSH_DYNAMIC";//动态
    String PERMISSION_PUBLISH_BUSINESS = "PUSH_BUSINESS";
    String PERMISSION_SEND_CARD = "SAVE_USER_DETAIL";//发送名片
    String PERMISSION_RES = "SOURCE_QUERY";//资源查看

    void initPermission(String permissionList);
    boolean hasPermission(String permission);
    String getServicePermission();
    String getPermissionTip(String permission);
    void updateServicePermission(String permission);
}
