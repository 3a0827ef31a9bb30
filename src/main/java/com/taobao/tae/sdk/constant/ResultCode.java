/*
 * Numeric result codes; callers compare the code field, for example an RPC Result.code against
 * SUCCESS.code.
 */
package com.taobao.tae.sdk.constant;

/**
 * 结果码
 */
public enum ResultCode {
    SUCCESS(100),
    NETWORK_ERROR(10001),
    USER_CANCEL(10003),
    NOT_PAID(10004);

    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
