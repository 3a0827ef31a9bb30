/*
 * Adapts AssetsBundleLoader to PluginRepository: the name list passes straight through, and
 * properties are read one per call.
 */
package com.taobao.tae.sdk.plugin.repository.impl;

import android.content.Context;

import com.taobao.tae.sdk.bundle.impl.AssetsBundleLoader;
import com.taobao.tae.sdk.plugin.repository.PluginRepository;
import com.taobao.tae.sdk.util.TaeSdkLog;

import java.io.IOException;

/**
 * 从 assets 的插件包读插件名与属性
 */
public class PluginLoaderProxy implements PluginRepository {
    private static final String TAG = PluginLoaderProxy.class.getSimpleName();
    private final AssetsBundleLoader loader;

    public PluginLoaderProxy(Context context, AssetsBundleLoader loader) {
        this.loader = loader;
    }

    @Override
    public Iterable<String> getPluginNames() {
        return loader.getPluginNames();
    }

    /** 没有这个插件或属性时为 null */
    @Override
    public String getProperty(String pluginName, String key) {
        try {
            // Each call reloads the whole properties file, so reading n keys opens the asset n
            // times. A missing plugin or a read error is logged and returns null, the same as a
            // missing key.
            return loader.load(pluginName).getProperty(key);
        } catch (IOException e) {
            TaeSdkLog.e(TAG, e);
            return null;
        }
    }
}
