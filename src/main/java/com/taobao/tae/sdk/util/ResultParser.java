/*
 * Converts between RPC JSON and model objects with one shared Gson instance.
 */
package com.taobao.tae.sdk.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.tae.sdk.model.LoginResultData;
import com.taobao.tae.sdk.model.Result;

/**
 * RPC 的 JSON 与对象互转
 */
public final class ResultParser {
    private static final Gson GSON = new Gson();

    private ResultParser() {
    }

    public static Result<LoginResultData> parseLoginResult(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so data is parsed as
        // LoginResultData and not as a map.
        return GSON.fromJson(json, new TypeToken<Result<LoginResultData>>() {
        }.getType());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a raw TypeToken so callers can pass any generic type; the caller must cast the result.
     */
    public static Object fromJson(String json, TypeToken typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
