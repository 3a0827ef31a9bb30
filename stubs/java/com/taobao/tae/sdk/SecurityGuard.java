/*
 * Stand-in for the security guard: it holds the app key and signs with a local key, since a
 * signature the trade server accepts needs the vendor's key material.
 */
package com.taobao.tae.sdk;

import com.taobao.tae.sdk.internal.api.SecurityGuardService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityGuard implements SecurityGuardService {
    private static final SecurityGuard INSTANCE = new SecurityGuard();
    private static final String APP_KEY = "10000001";
    private static final byte[] LOCAL_KEY = "stand-in key".getBytes(StandardCharsets.UTF_8);

    public static SecurityGuard getInstance() {
        return INSTANCE;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    /** HMAC-SHA1 of the text, in hex */
    public static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(LOCAL_KEY, "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
