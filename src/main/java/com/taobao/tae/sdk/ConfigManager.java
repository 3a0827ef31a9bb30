package com.taobao.tae.sdk;

/**
 * SDK 的配置常量
 */
public final class ConfigManager {
    public static final String HSF_SERVICE_VERSION = "1.0.0";
    /** H5 授权页，%s 为 app key */
    public static final String AUTHORIZE_URL = "http://trade.vendor.example/tae/authorize?appkey=%s";

    private ConfigManager() {
    }
}
