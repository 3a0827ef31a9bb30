package com.umeng.comm.core.constants;

/**
 * Constants of the community SDK.
 */
public final class Constants {
    /** Items asked for in one page. */
    public static final int COUNT = 10;
    /** The community server; request paths are relative to it. */
    public static final String BASE_URL = "http://203.0.113.20:8090/";

    private Constants() {
    }
}
