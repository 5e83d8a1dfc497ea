/*
 * Wraps an Alipay info string and builds a signed authorization string from parameters and a
 * private key.
 */
package com.milavia.third.auth;

import com.milavia.third.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AuthInfo {

    private String alipayInfo;

    public AuthInfo(String alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    public String getAliPayInfo() {
        return alipayInfo;
    }

    /**
     * Appends the sign and sign_type fields to authInfo. For example, a=1 with signature S gives
     * a=1&sign="S"&sign_type="RSA". The signature is URL-encoded before it is quoted; if encoding
     * throws, the raw signature is used.
     */
    public static String authSring(String authInfo, String privateKey) {
        String sign = SignUtils.sign(authInfo, privateKey, false);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return authInfo
                + "&"
                + "sign=" + "\"" + sign + "\""
                + "&"
                + "sign_type=" + "\"" + "RSA" + "\"";
    }

}
