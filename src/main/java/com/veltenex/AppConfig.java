/*
 * Holds fixed build values (package name, build type, flavor, version and debug flag) as
 * compile-time constants with no behavior.
 */
package com.veltenex;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.veltenex";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100023;
    public static final String VERSION_NAME = "1.3.0";
    public static final boolean DEBUG = false;
}
