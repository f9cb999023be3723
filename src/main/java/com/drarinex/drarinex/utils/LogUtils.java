/*
 * Sends each log line either to Crashlytics or to Android's logcat, depending on one static
 * switch. It also offers helpers that cut class names down to valid log tags. User identity and
 * crash keys reach Crashlytics only while that switch is on; otherwise they are dropped.
 */
package com.drarinex.drarinex.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Logs utils
 */
public class LogUtils {

    private static boolean debugLogEnabled = false;
    /**
     * False until setCrashlyticsEnabled(true), so early logs go to logcat; every log method reads
     * it on each call.
     */
    private static boolean crashlyticsEnabled = false;

    private LogUtils() {
        // not for instatiation
    }

    static {
        getClassTag(LogUtils.class);
    }

    public static void setCrashlyticsEnabled(boolean enabled) {
        LogUtils.crashlyticsEnabled = enabled;
    }

    /**
     * True while logs go to Crashlytics, so a caller can skip building reports nobody receives.
     */
    public static boolean isLoggingEnabled() {
        return crashlyticsEnabled;
    }

    public static void logError(String tag, String msg) {
        if (crashlyticsEnabled) {
            Crashlytics.getInstance().core.log(Log.ERROR, tag, msg);
        } else {
            // Appending "" turns a null message into the text "null".
            Log.e(tag, msg + "");
        }
    }

    public static void logInfo(String tag, String msg) {
        if (crashlyticsEnabled) {
            Crashlytics.getInstance().core.log(Log.INFO, tag, msg);
        } else {
            Log.i(tag, msg + "");
        }
    }


    /**
     * Does nothing while Crashlytics is off; the value is not kept for later.
     */
    public static void setUserIdentifier(String userId) {
        if (crashlyticsEnabled) {
            Fabric.getKit(Crashlytics.class).core.setUserIdentifier(userId);
        }
    }

    public static void setUserName(String username) {
        if (crashlyticsEnabled) {
            Fabric.getKit(Crashlytics.class).core.setUserName(username);
        }
    }

    public static void setCrashKey(String key, String value) {
        if (crashlyticsEnabled) {
            Fabric.getKit(Crashlytics.class).core.setString(key, value);
        }
    }

    /**
     * A 24-character name becomes its first 22 characters; names of 23 characters or fewer are
     * returned unchanged.
     */
    public static String truncateTag(String tag) {
        return tag.length() > 23 ? tag.substring(0, 22) : tag;
    }

    public static String getClassTag(Class clazz) {
        return truncateTag(clazz.getSimpleName());
    }

    /**
     * Log tag of a class: its simple name, cut to the length Android accepts.
     */
    public static String makeLogTag(Class clazz) {
        return getClassTag(clazz);
    }

    /**
     * Log tag from a name (e.g. a class name), cut to the length Android accepts.
     */
    public static String makeLogTag(String name) {
        return truncateTag(name);
    }

    public static void logDebug(String tag, String msg) {
        // With Crashlytics on, debug messages are always forwarded; isLoggable and debugLogEnabled
        // filter only the logcat path.
        if (crashlyticsEnabled) {
            Crashlytics.getInstance().core.log(Log.DEBUG, tag, msg);
        } else if (debugLogEnabled || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg + "");
        }
    }

    public static void logErrorWithCause(String tag, String msg, Throwable e) {
        if (crashlyticsEnabled) {
            Crashlytics.getInstance().core.log(Log.ERROR, tag, msg);
            // The throwable is reported as a separate exception after the message line.
            Crashlytics.getInstance().core.logException(e);
        } else {
            Log.e(tag, msg + "", e);
        }
    }

    public static void logDebugWithCause(String tag, String msg, Throwable e) {
        // Only the message reaches Crashlytics here; the throwable goes to logcat alone.
        if (crashlyticsEnabled) {
            Crashlytics.getInstance().core.log(Log.DEBUG, tag, msg);
        } else if (debugLogEnabled || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg + "", e);
        }
    }
}
