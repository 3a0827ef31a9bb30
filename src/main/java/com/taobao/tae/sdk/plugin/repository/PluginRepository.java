/*
 * Read-only access to the plugin names and to a single property of a named plugin.
 */
package com.taobao.tae.sdk.plugin.repository;

/**
 * 插件元数据：插件名与插件属性
 */
public interface PluginRepository {
    Iterable<String> getPluginNames();

    String getProperty(String pluginName, String key);
}
