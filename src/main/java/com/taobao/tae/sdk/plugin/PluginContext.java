/*
 * Handle to a started plugin; destroy ends its effect.
 */
package com.taobao.tae.sdk.plugin;

/**
 * 一个已启动插件的上下文
 */
public interface PluginContext {
    void destroy();
}
