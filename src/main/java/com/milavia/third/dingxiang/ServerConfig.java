/*
 * Holds the captcha settings as mutable static fields that DingXiangUtil reads each time it builds
 * a dialog, so changeConfig must run before showDialog to take effect. changeConfig overwrites the
 * app id, every endpoint field and IS_PRIVATE together.
 */
package com.milavia.third.dingxiang;

/**
 * 服务器配置
 */
public class ServerConfig {

    public static boolean IS_PRIVATE = false;//是否是私有化

    // 接口服务器地址
    public static String API_SERVER = "";

    // 设备指纹服务地址
    public static String UA_JS = "";

    // 智能滑块服务地址
    public static String CAP_JS = "";

    // MUID服务地址
    public static String CONST_ID_SERVER = "";

    // MUID-js地址
    public static String CONST_ID_JS = "";

    // 应用ID
    public static String APPID = "YOUR_DX_APP_ID";

    // App私有化提供的TPC
    public static String TPC = "aaaa_1_1";

    public static int PERCENT_WIDTH = 80;

    /**
     * 切换公有云/私有化配置
     *
     * @param isPublic true为公有云，false为私有化
     */
    public static void changeConfig(boolean isPublic) {
        if (!isPublic) {
            //私有化配置

            APPID = "";

            // 接口服务器地址
            String IP = "IP:port";
            API_SERVER = IP;

            // 设备指纹服务地址
            UA_JS = IP + "/dx-captcha/libs/greenseer.js";

            // 智能滑块服务地址
            CAP_JS = IP + "/dx-captcha/index.js";

            // MUID服务地址
            CONST_ID_SERVER = IP + "/udid/m1";

            // MUID-js地址
            CONST_ID_JS = IP + "/dx-captcha/libs/const-id.js";

            // Setting IS_PRIVATE here is what makes getConfig send the endpoint fields set above.
            IS_PRIVATE = true;

        } else {
            //公有云配置

            APPID = "";

            // 接口服务器地址
            String IP = "https://cap.dingxiang-inc.com";
            API_SERVER = IP;

            // 设备指纹服务地址
            UA_JS = "https://cdn.dingxiang-inc.com/ctu-group/ctu-greenseer/greenseer.js";

            // 智能滑块服务地址
            CAP_JS = "https://cdn.dingxiang-inc.com/ctu-group/captcha-ui/index.js";

            // MUID服务地址
            CONST_ID_SERVER = "https://constid.dingxiang-inc.com/udid/m1";

            // MUID-js地址
            CONST_ID_JS = "https://cdn.dingxiang-inc.com/ctu-group/constid-js/index.js";

            // With IS_PRIVATE false, getConfig skips its whole endpoint block, so none of the
            // values set in this branch are sent.
            IS_PRIVATE = false;
        }
    }
}
