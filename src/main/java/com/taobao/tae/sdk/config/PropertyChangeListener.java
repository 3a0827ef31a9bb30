/*
 * Told each plugin property on start with a null old value, and on destroy with a null new value.
 */
package com.taobao.tae.sdk.config;

/**
 * 插件属性变化监听，按 plugin.vendor 注册
 */
public interface PropertyChangeListener {
    void propertyChanged(String propertyName, String oldValue, String newValue);
}
