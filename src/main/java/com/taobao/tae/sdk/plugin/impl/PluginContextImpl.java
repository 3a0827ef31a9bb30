/*
 * Sends a plugin's properties to every PropertyChangeListener service whose plugin.vendor property
 * equals the plugin name. Construction sends each key as a change from null to its value, and
 * destroy sends each key as a change from its value to null.
 */
package com.taobao.tae.sdk.plugin.impl;

import com.taobao.tae.sdk.TaeSdk;
import com.taobao.tae.sdk.config.PropertyChangeListener;
import com.taobao.tae.sdk.plugin.PluginContext;
import com.taobao.tae.sdk.plugin.meta.PluginInfo;

import java.util.Collections;

/**
 * 插件的属性随上下文生效：创建时告诉以 plugin.vendor 注册的监听各属性的值，销毁时告诉它们值已去掉（null）
 */
public class PluginContextImpl implements PluginContext {
    private final PluginInfo pluginInfo;

    public PluginContextImpl(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        publish(true);
    }

    @Override
    public void destroy() {
        publish(false);
    }

    private void publish(boolean alive) {
        // Listeners are looked up again on each call, so a listener registered after start still
        // hears destroy.
        for (PropertyChangeListener listener : TaeSdk.serviceFactory.getServices(
                PropertyChangeListener.class,
                Collections.singletonMap("plugin.vendor", pluginInfo.getName()))) {
            for (String key : pluginInfo.getProperties().stringPropertyNames()) {
                String value = pluginInfo.getProperties().getProperty(key);
                // For a key timeout=30, start sends (timeout, null, 30) and destroy sends
                // (timeout, 30, null).
                listener.propertyChanged(key, alive ? null : value, alive ? value : null);
            }
        }
    }
}
