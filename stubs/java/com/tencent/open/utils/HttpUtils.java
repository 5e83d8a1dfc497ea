// Stand-in for the QQ SDK (not served here): there is no QQ app, so sign-in and share answer failure.
package com.tencent.open.utils;

public class HttpUtils {
    public static class NetworkUnavailableException extends Exception {
    }

    public static class HttpStatusException extends Exception {
    }
}
