/*
 * Logging entry point whose log method discards every message it receives.
 */
package com.milavia.webview.util;

public class WebLog {
    public static void log(String msg) {
    }
}
