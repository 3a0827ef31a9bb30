// Stand-in for the push SDK: no server is contacted; the enabled flag and the aliases stay in memory.
package com.umeng.message;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled;
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    public void onAppStart() {
    }

    /** Records alias under its type; true when it was not there yet. */
    public synchronized boolean addAlias(String alias, String type) throws JSONException {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new HashSet<String>();
            aliases.put(type, set);
        }
        return set.add(alias);
    }
}
