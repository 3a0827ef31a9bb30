/*
 * Thrown when a listed plugin has no properties bundle; the message is the plugin name.
 */
package com.taobao.tae.sdk.plugin;

/**
 * 列出的插件没有插件包
 */
public class PluginNotFoundException extends Exception {
    public PluginNotFoundException(String pluginName) {
        super(pluginName);
    }
}
