/*
 * Carries the plugin name as its message and the underlying failure as its cause.
 */
package com.taobao.tae.sdk.plugin;

/**
 * 插件启动失败
 */
public class PluginLifecycleException extends Exception {
    public PluginLifecycleException(String pluginName, Throwable cause) {
        super(pluginName, cause);
    }
}
