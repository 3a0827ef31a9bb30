/*
 * In-memory registry where each service is stored with the interfaces it answers for and a
 * property map. Lookups scan the entries in registration order. The copy-on-write list lets
 * registration and lookup happen on different threads without locking, and each scan sees a
 * snapshot.
 */
package com.taobao.tae.sdk.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务注册表：服务按接口与属性注册，按接口与属性过滤查找
 */
public class ServiceFactory {
    private final List<Entry> entries = new CopyOnWriteArrayList<Entry>();

    public void register(Class[] interfaces, Object service, Map<String, String> properties) {
        // A null property map becomes an empty one, so that service matches only a null or empty
        // filter.
        entries.add(new Entry(Arrays.asList(interfaces), service,
                properties == null ? Collections.<String, String> emptyMap() : properties));
    }

    /** 第一个注册的匹配服务，没有时为 null */
    public <T> T getService(Class<T> type, Map<String, String> filter) {
        List<T> services = getServices(type, filter);
        return services.isEmpty() ? null : services.get(0);
    }

    /** 实现该接口、且属性含 filter 全部条目的服务，按注册顺序 */
    public <T> List<T> getServices(Class<T> type, Map<String, String> filter) {
        List<T> services = new ArrayList<T>();
        for (Entry entry : entries) {
            if (entry.interfaces.contains(type)
                    && (filter == null || entry.properties.entrySet().containsAll(filter.entrySet()))) {
                services.add(type.cast(entry.service));
            }
        }
        return services;
    }

    private static final class Entry {
        final List<Class> interfaces;
        final Object service;
        final Map<String, String> properties;

        Entry(List<Class> interfaces, Object service, Map<String, String> properties) {
            this.interfaces = interfaces;
            this.service = service;
            this.properties = properties;
        }
    }
}
