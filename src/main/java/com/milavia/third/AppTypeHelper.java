/*
 * Holds the app type of the current third-party operation in a lazily created, process-wide
 * singleton. getInstance creates the instance on demand using double-checked locking.
 * getAppTypeHelper only reads the field and never creates it. destroy clears both the stored type
 * and the instance, so the next getInstance starts from a null type.
 */
package com.milavia.third;

public class AppTypeHelper {
    private static AppTypeHelper appTypeHelper;
    private AppType appType;

    public static AppTypeHelper getInstance() {
        if (appTypeHelper == null) {
            synchronized (AppTypeHelper.class) {
                if (appTypeHelper == null) {
                    appTypeHelper = new AppTypeHelper();
                }
            }
        }
        return appTypeHelper;
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    /**
     * Unlike getInstance, returns null before the first getInstance call or after destroy, so
     * callers can check for an instance without creating one.
     */
    public static AppTypeHelper getAppTypeHelper() {
        return appTypeHelper;
    }

    public void destroy() {
        appType = null;
        appTypeHelper = null;
    }


    public enum AppType {
        ALIPAY,
        WECHAT,
        QQ,
        WEIBO,
        UNIONPAY,
        UNIONSEPAY
    }


}
