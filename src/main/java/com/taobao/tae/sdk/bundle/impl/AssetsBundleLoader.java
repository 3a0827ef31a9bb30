/*
 * Reads the plugin list and each plugin's properties from the tae_sdk asset folder through
 * AssetManagerAdapter. getPluginNames turns the plugins file into trimmed, non-blank names and
 * swallows read errors. load turns one name into a Properties object and lets its errors reach the
 * caller.
 */
package com.taobao.tae.sdk.bundle.impl;

import com.taobao.tae.sdk.bundle.AssetBundleService;
import com.taobao.tae.sdk.util.TaeSdkLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 插件包在 assets 的 tae_sdk 目录：plugins 每行一个插件名，插件的属性在 插件名.properties
 */
public class AssetsBundleLoader implements AssetBundleService {
    private static final String TAG = AssetsBundleLoader.class.getSimpleName();
    private static final String DIR = "tae_sdk/";
    private final AssetManagerAdapter assets;

    public AssetsBundleLoader(AssetManagerAdapter assets) {
        this.assets = assets;
    }

    /**
     * On an IOException it returns the names read so far, or an empty list if the file is missing.
     * For example, the lines " pay ", "" and "login" give [pay, login].
     */
    public List<String> getPluginNames() {
        List<String> names = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    assets.open(DIR + "plugins"), "UTF-8"));
            try {
                for (String line; (line = reader.readLine()) != null;) {
                    if (line.trim().length() > 0) {
                        names.add(line.trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            TaeSdkLog.e(TAG, e);
        }
        return names;
    }

    /** 插件的属性；没有这个插件包时抛出 FileNotFoundException */
    public Properties load(String pluginName) throws IOException {
        Properties properties = new Properties();
        InputStream in = assets.open(DIR + pluginName + ".properties");
        try {
            // Reading through a UTF-8 reader keeps non-ASCII values intact, whereas
            // Properties.load on a raw stream reads ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        return properties;
    }
}
