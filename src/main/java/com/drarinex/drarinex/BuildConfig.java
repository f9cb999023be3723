package com.drarinex.drarinex;

/** The build's constants, as the Android build writes them for this app (release build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drarinex.drarinex";
    public static final String VERSION_NAME = "1.0";
}
