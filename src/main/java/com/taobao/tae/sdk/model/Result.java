/*
 * Generic RPC result that Gson fills from JSON. The static result factory builds one directly, as
 * RpcClient does for network errors.
 */
package com.taobao.tae.sdk.model;

/**
 * RPC 结果：code、message 与数据
 */
public class Result<T> {
    public int code;
    public String message;
    public T data;

    public static <T> Result<T> result(int code, String message, T data) {
        Result<T> result = new Result<T>();
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }
}
