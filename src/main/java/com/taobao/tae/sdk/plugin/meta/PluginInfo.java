/*
 * Name and Properties of one plugin. The fields are final, but getProperties hands out the same
 * mutable object, so edits made through it reach every holder.
 */
package com.taobao.tae.sdk.plugin.meta;

import java.util.Properties;

/**
 * 插件描述：名字与属性
 */
public class PluginInfo {
    private final String name;
    private final Properties properties;

    public PluginInfo(String name, Properties properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public Properties getProperties() {
        return properties;
    }
}
