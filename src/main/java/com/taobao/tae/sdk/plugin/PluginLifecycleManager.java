/*
 * Starts a plugin by name, with separate exceptions for a missing bundle and for any other
 * failure.
 */
package com.taobao.tae.sdk.plugin;

/**
 * 插件生命周期
 */
public interface PluginLifecycleManager {
    void startPlugin(String pluginName) throws PluginLifecycleException, PluginNotFoundException;
}
