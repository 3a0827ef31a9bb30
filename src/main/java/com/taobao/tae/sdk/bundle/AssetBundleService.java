package com.taobao.tae.sdk.bundle;

/**
 * 插件包服务
 */
public interface AssetBundleService {
}
