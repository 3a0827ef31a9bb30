/*
 * Keeps one PluginContextImpl per plugin name for the process, creating it on first request and
 * destroying it on removal. The write lock makes the get-then-put in getOrCreateContext atomic, so
 * concurrent callers asking for the same name share one context.
 */
package com.taobao.tae.sdk.plugin;

import com.taobao.tae.sdk.plugin.impl.PluginContextImpl;
import com.taobao.tae.sdk.plugin.meta.PluginInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    
    private ConcurrentMap<String, PluginContextImpl> contexts;
    private ReentrantReadWriteLock lock;

    public static PluginManager getInstance() {
        return INSTANCE;
    }
    
    private PluginManager() {
        this.contexts = new ConcurrentHashMap<String, PluginContextImpl>();
        this.lock = new ReentrantReadWriteLock();
    }
    
    /**
     * Plugins whose PluginInfo names match share one context, and the PluginInfo of the first
     * caller is the one it is built from.
     */
    public final PluginContext getOrCreateContext(PluginInfo pluginInfo) {
        PluginContextImpl context;
        
        lock.writeLock().lock();
        try {
            context = this.contexts.get(pluginInfo.getName());
            if (context == null) {
                context = new PluginContextImpl(pluginInfo);
                this.contexts.put(pluginInfo.getName(), context);
            }
        } finally {
            lock.writeLock().unlock();
        }
            
        return context;
    }
    
    public final PluginContext remove(String pluginName) {
        PluginContextImpl context;
        
        lock.writeLock().lock();
        try {
            // destroy runs after the lock is released, so teardown does not block other lookups;
            // removing the same name a second time returns null and destroys nothing.
            context = this.contexts.remove(pluginName);
        } finally {
          lock.writeLock().unlock();
        }
        
        if (context != null)
            context.destroy();
        
        return context;
    }
}
