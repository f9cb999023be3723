// Stand-in for Fabric's com.crashlytics.android.core.CrashlyticsCore (not served; the crash
// reporting service is not rebuilt): log lines and exceptions go to logcat, keys are kept here.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashlyticsCore {
    private static final String TAG = "CrashlyticsCore";
    private final Map<String, String> keys = new HashMap<>();
    private String userIdentifier;
    private String userName;

    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception, user " + userIdentifier + " " + userName + " " + keys, throwable);
    }

    public synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public synchronized void setUserName(String name) {
        userName = name;
    }

    public synchronized void setString(String key, String value) {
        keys.put(key, value);
    }
}
