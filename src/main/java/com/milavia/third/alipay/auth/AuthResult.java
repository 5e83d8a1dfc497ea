/*
 * Takes resultStatus from the raw auth result map and pulls the result_code field out of its
 * &-separated key=value result string, optionally stripping surrounding double quotes.
 */
package com.milavia.third.alipay.auth;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus，和 result 里的 result_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * removeBrackets 为 true 时去掉 result 里字段值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map, or a missing or empty result, leaves the fields null instead of throwing.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) return;
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // Pairs without '=' or with another key are skipped; if result_code appears more than
            // once, the last one wins.
            if (index < 0 || !"result_code".equals(pair.substring(0, index))) continue;
            String value = pair.substring(index + 1);
            // Quotes are stripped only when both ends have one, so a value quoted on both sides
            // loses them but one with a single leading quote is kept as is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            resultCode = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
