package com.garrero;

/**
 * The build constants that the Android build would generate. This Maven build is a debug build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
