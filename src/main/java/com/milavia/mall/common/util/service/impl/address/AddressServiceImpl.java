/*
 * Wraps the Tencent location SDK as a lazily created singleton that produces one fix per start and
 * caches the result. startLocation checks fine-location permission and registers this object on
 * the main looper. onLocationChanged routes each fix to onLocationSuccess, which fills mLocation,
 * records the city, stores "lat-lng" and a timestamp in preferences, stops updates and notifies
 * the listener. isOverTime and getCacheLocation read that cache. updateAddress posts a chosen
 * city, then refetches the user detail and stores it through AccountServiceImpl.
 */
package com.milavia.mall.common.util.service.impl.address;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.common.BaseApplication;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.interfase.IAddressService;
import com.milavia.permiss.EasyPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.reactivex.disposables.Disposable;

import java.util.TreeMap;

public class AddressServiceImpl implements IAddressService, TencentLocationListener {
    private static final String KEY_LAST_LOCATION_TIME = "last_location_time";
    /**
     * Holds the last fix as latitude and longitude joined by "-", written by onLocationSuccess and
     * split by getCacheLocation.
     */
    private static final String KEY_LAST_LOCATION = "location";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes.
     */
    private static final long INTERVAL = 30 * 60 * 1000;
    private static AddressServiceImpl addressService;
    private String mCurrentCity = "重庆";// 当前定位城市，定位成功前为默认城市
    private Disposable disposable;
    private OnLocationListener onLocationListener;
    private OnLocationAreaListener onLocationAreaListener;
    private OnSearchListener onSearchListener;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest request;
    private String searchKey;
    /**
     * 当前定位城市地址，手动选择城市后，定位依然是当前GPS城市
     */
    private LocationBean mLocation;
    /**
     * 手动选择的城市
     */
    private LocationBean mSelectLocation;

    private AddressServiceImpl() {
        // The request is configured once here and reused by every startLocation call.
        mLocationManager = TencentLocationManager.getInstance(BaseApplication.getContext());
        request = TencentLocationRequest.create();
        // 定位请求级别
        request.setRequestLevel(3);
        // 定位间隔
        request.setInterval(1000);
        // 允许使用GPS
        request.setAllowGPS(true);
        // 开启室内定位
        request.setIndoorLocationMode(true);

        mLocation = new LocationBean();
        mSelectLocation = new LocationBean();
    }

    /**
     * 单例构建
     */
    public static AddressServiceImpl getInstance() {
        if (null == addressService) {
            synchronized (AddressServiceImpl.class) {
                if (null == addressService) {
                    addressService = new AddressServiceImpl();
                }
            }
        }
        return addressService;

    }

    public boolean havePermission() {
        return EasyPermissions.hasPermissions(BaseApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The permission result reaches the activity with request code 2084.
     */
    public void applyPermission(Activity activity) {
        EasyPermissions.requestPermissions(activity, "为了能更好的服务您，请你务必授权我们一些必要的权限！", 2084,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void startLocation(final OnLocationListener onLocationListener) {
        // A null listener makes the call do nothing. A missing permission reports failure
        // synchronously without storing the listener or starting updates.
        if (null != onLocationListener) {
            if (!havePermission()) {
                onLocationListener.onLocationFail("定位权限未开启");
                return;
            }
            // Replaces any earlier listener, so only the latest caller is notified.
            this.onLocationListener = onLocationListener;
            mLocationManager.requestLocationUpdates(request, this, Looper.getMainLooper());
        }
    }

    public void startAlwaysLocation(final OnLocationListener onLocationListener) {
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(this);
        // Clearing the listener makes onLocationChanged ignore any callback that still arrives.
        onLocationListener = null;
    }

    @Override
    public String getCurrentCity() {
        return mCurrentCity;
    }

    @Override
    public boolean isOverTime() {
        // Strictly greater than: a fix stored at 10:00 is stale at 10:31 (31 min > 30), but not at
        // exactly 10:30.
        return (System.currentTimeMillis() - MyPrePreferences.newInstance().getLongDate(KEY_LAST_LOCATION_TIME)) > INTERVAL;
    }

    @Override
    public String[] getCacheLocation() {
        String location = MyPrePreferences.newInstance().getStringDate(KEY_LAST_LOCATION);
        // "29.5-106.5" splits into two parts and is returned. A negative coordinate such as
        // "-12.5-130.2" splits into three parts ("", "12.5", "130.2"), so the fixed default pair
        // is returned instead.
        if (!TextUtils.isEmpty(location) && location.split("-").length == 2) {
            return location.split("-");
        }
        return new String[]{"29.00", "106.00"};
    }

    @Override
    public void onDestroy() {
        if (null != disposable) {
            if (!disposable.isDisposed()) {
                disposable.isDisposed();
            }
            disposable = null;
        }
    }

    /**
     * 定位方法数据回调
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Updates that arrive after stopLocation are dropped because the listener is null.
        // Failures forward the SDK's reason text unchanged.
        if (null != onLocationListener) {
            if (error == TencentLocation.ERROR_OK) {// 定位成功
                onLocationSuccess(tencentLocation);
            } else {
                onLocationListener.onLocationFail(reason);
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    private void onLocationSuccess(TencentLocation location) {
        // A fix without a city returns early without removing updates. The manager keeps
        // delivering until a fix with a city arrives.
        if (TextUtils.isEmpty(location.getCity())) {
            return;
        }

        // 构造定位数据
        mLocation.city = location.getCity();
        // mLocation is filled in place, so any LocationBean reference obtained from getLocation
        // sees the new values.
        mLocation.id = location.getCityCode();
        mLocation.address = location.getAddress();
        mLocation.lat = String.valueOf(location.getLatitude());
        mLocation.lng = String.valueOf(location.getLongitude());
        // 记录定位城市、经纬度和时间，供getCurrentCity、getCacheLocation和isOverTime读取
        mCurrentCity = location.getCity();
        MyPrePreferences.newInstance().putStringDate(KEY_LAST_LOCATION, mLocation.lat + "-" + mLocation.lng);
        MyPrePreferences.newInstance().putLongDate(KEY_LAST_LOCATION_TIME, System.currentTimeMillis());

        // Updates are removed before notifying, so each startLocation yields a single successful
        // fix. The listener field itself is kept.
        mLocationManager.removeUpdates(this);

        // isFirst is always passed as false here.
        onLocationListener.onLocationSuccess(location, false);
    }

    @Override
    public void getLocationAreaList(final OnLocationAreaListener locationAreaListener) {
    }

    /**
     * 搜索地址
     */
    @Override
    public void getSearchList(String key, final OnSearchListener onSearchListener) {
    }

    private double calculateDistance(double x1, double y1, double x2, double y2) {
        return 0;
    }

    public LocationBean getSelectLocation() {
        return mSelectLocation;
    }

    public LocationBean getLocation() {
        return mLocation;
    }

    public void setSelectLocation(LocationBean location) {
        // Replaced outright, not copied; updateAddress sets this twice: once before the request
        // and again from the server's reply.
        this.mSelectLocation = location;
    }

    public void setLocation(LocationBean location) {
        this.mLocation = location;
    }

    /**
     * 更新用户信息
     *
     * @param code
     */
    public void updateAddress(final String code, final String name, final boolean finishCurrentActivity) {
        // The selection changes immediately, before the server confirms. If the request fails,
        // only this local value has changed.
        AddressServiceImpl.getInstance()
                .setSelectLocation(new LocationBean(code, name));
        new HttpRequest.Builder().setParameters(new TreeMap<String, Object>() {
            {
                put("code", code);
            }
        }).setHttpCallBack(new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                // The user detail is fetched only after the address update succeeds. The nested
                // order makes the stored user data reflect the new city.
                new HttpRequest.Builder().setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String url, ResponseResultBean bean) {
                        // saveUserBean may also refresh permissions if the detail JSON contains a
                        // permission entry.
                        AccountServiceImpl.getInstance().saveUserBean(bean.getData().toJSONString());
                        Log.e("张三", AccountServiceImpl.getInstance().getUserData().getCityId() + " --- " + AccountServiceImpl.getInstance().getUserData().getCityName());
                        // Overwrites the optimistic selection with the city id and name the server
                        // returned, so local state follows the server.
                        AddressServiceImpl.getInstance().setSelectLocation(new LocationBean(String.valueOf(AccountServiceImpl.getInstance().getUserData().getCityId()), AccountServiceImpl.getInstance().getUserData().getCityName()));
                        if (finishCurrentActivity) {
                            // 返回前一页
                            AppManager.newInstance().finishCurrentActivity();
                        }
                        return true;
                    }
                }).setUrl("mine/user/getDetail").builder().httpGet();
                return true;
            }
        })
        .setUrl("homepage/user/updateAddress").builder().httpPost();
    }
}
