package com.umeng.comm.core.beans;

/**
 * The platform a community user signed in with.
 */
public enum Source {
    SINA, WEIXIN, QQ, OTHER;

    public static Source convertEnum(String source) {
        for (Source s : values()) {
            if (s.name().equals(source)) {
                return s;
            }
        }
        return OTHER;
    }
}
