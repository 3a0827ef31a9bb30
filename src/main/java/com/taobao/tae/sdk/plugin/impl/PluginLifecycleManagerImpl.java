/*
 * Starts a plugin by loading its properties through AssetsBundleLoader and then asking
 * PluginManager for its context. Read failures are turned into the two plugin exceptions.
 */
package com.taobao.tae.sdk.plugin.impl;

import com.taobao.tae.sdk.bundle.impl.AssetsBundleLoader;
import com.taobao.tae.sdk.plugin.PluginLifecycleException;
import com.taobao.tae.sdk.plugin.PluginLifecycleManager;
import com.taobao.tae.sdk.plugin.PluginManager;
import com.taobao.tae.sdk.plugin.PluginNotFoundException;
import com.taobao.tae.sdk.plugin.meta.PluginInfo;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 启动插件：读它的插件包，在 PluginManager 里为它建上下文
 */
public class PluginLifecycleManagerImpl implements PluginLifecycleManager {
    private final AssetsBundleLoader loader;

    public PluginLifecycleManagerImpl(AssetsBundleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void startPlugin(String pluginName) throws PluginLifecycleException,
            PluginNotFoundException {
        PluginInfo pluginInfo;
        try {
            pluginInfo = new PluginInfo(pluginName, loader.load(pluginName));
        } catch (FileNotFoundException e) {
            throw new PluginNotFoundException(pluginName);
        } catch (IOException | IllegalArgumentException e) {
            throw new PluginLifecycleException(pluginName, e);
        }
        PluginManager.getInstance().getOrCreateContext(pluginInfo);
    }
}
