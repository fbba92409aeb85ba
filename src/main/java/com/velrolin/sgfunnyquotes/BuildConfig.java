package com.velrolin.sgfunnyquotes;

/**
 * The build constants the Android Gradle plugin would generate; written by hand for this build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velrolin.sgfunnyquotes";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
