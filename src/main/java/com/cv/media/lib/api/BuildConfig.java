package com.cv.media.lib.api;

/**
 * Automatically generated file. DO NOT MODIFY
 *
 */
public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final String LIBRARY_PACKAGE_NAME = "com.cv.media.lib.api";

    public static final String BUILD_TYPE = "release";

}
