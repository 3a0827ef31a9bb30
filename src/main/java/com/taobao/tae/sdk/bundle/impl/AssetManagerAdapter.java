/*
 * Wraps an Android AssetManager; open passes the path straight through, and the caller must close
 * the returned stream.
 */
package com.taobao.tae.sdk.bundle.impl;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读 assets 里的文件
 */
public class AssetManagerAdapter {
    private final AssetManager assets;

    public AssetManagerAdapter(AssetManager assets) {
        this.assets = assets;
    }

    /** 缺少的文件抛出 FileNotFoundException */
    public InputStream open(String path) throws IOException {
        return assets.open(path);
    }
}
