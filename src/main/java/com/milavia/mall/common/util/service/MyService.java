/*
 * Static access points for the app's service interfaces, so callers depend on the interface types
 * rather than on the implementations. Account and address services come back as shared lazily
 * created singletons. Version returns a new object on every call. Device and permission go through
 * each class's own newInstance factory.
 */
package com.milavia.mall.common.util.service;

import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.address.AddressServiceImpl;
import com.milavia.mall.common.util.service.impl.device.DeviceServiceImpl;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.util.service.impl.version.VersionServiceImpl;
import com.milavia.mall.common.util.service.interfase.IAccountService;
import com.milavia.mall.common.util.service.interfase.IAddressService;
import com.milavia.mall.common.util.service.interfase.IDeviceService;
import com.milavia.mall.common.util.service.interfase.IPermissionService;
import com.milavia.mall.common.util.service.interfase.IVersionService;

public class MyService {
    public static IDeviceService getDeviceService() {
        return DeviceServiceImpl.newInstance();
    }

    public static IVersionService getVersionService() {
        return new VersionServiceImpl();
    }

    public static IAccountService getAccountService() {
        return AccountServiceImpl.getInstance();
    }

    public static IAddressService getAddressService() {
        return AddressServiceImpl.getInstance();
    }

    public static IPermissionService getPermissionService(){
        return PermissionServiceImpl.newInstance();
    }
}
