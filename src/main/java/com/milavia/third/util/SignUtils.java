/*
 * Signs a string with an RSA private key given as Base64 PKCS8 and returns the signature as
 * unwrapped Base64.
 */
package com.milavia.third.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝参数签名：RSA(SHA1WithRSA) 或 RSA2(SHA256WithRSA)，私钥为 Base64 的 PKCS8
 */
public class SignUtils {

    public static String sign(String content, String privateKey, boolean rsa2) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            // rsa2 picks SHA256WithRSA, otherwise SHA1WithRSA; the content is signed as UTF-8
            // bytes.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
