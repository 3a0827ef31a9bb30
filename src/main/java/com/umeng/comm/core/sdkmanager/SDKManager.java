package com.umeng.comm.core.sdkmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps implementations by name; useThis selects the one in use.
 */
public class SDKManager<T> {
    private final Map<String, T> impls = new HashMap<String, T>();
    private String current;

    public void addImpl(String name, T impl) {
        impls.put(name, impl);
    }

    public void useThis(String name) {
        current = name;
    }

    /** The selected implementation, or null when none is selected. */
    public T getCurrentSDK() {
        return impls.get(current);
    }
}
