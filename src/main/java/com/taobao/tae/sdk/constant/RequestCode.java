/*
 * These are the only request codes that TaeSdk.onActivityResult acts on; it ignores all others.
 */
package com.taobao.tae.sdk.constant;

/**
 * startActivityForResult 的请求码
 */
public final class RequestCode {
    public static final int OPEN_TAOBAO = 0xa001;
    public static final int OPEN_H5_LOGIN = 0xa002;

    private RequestCode() {
    }
}
