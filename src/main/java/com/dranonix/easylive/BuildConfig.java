package com.dranonix.easylive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.mobile.arian";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "arianGoogle";
    public static final int VERSION_CODE = 31;
    public static final String VERSION_NAME = "5.33.1";
    // Field from product flavor: google
    public static final String FLAVOR_market = "google";
    // Field from product flavor: arian
    public static final String FLAVOR_dranonixInfo = "arian";
    // Field from default config.
    public static final Integer app_version_type = 9;
}
