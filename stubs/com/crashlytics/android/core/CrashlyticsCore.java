// Stand-in for Fabric's com.crashlytics.android.core.CrashlyticsCore (not served; the crash
// reporting service is not rebuilt): keeps what the app gives it for its next report (the user,
// the keys and its log, the last 64 KB of lines and non-fatal exceptions, also written to logcat),
// which a run reads back.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    private static final String TAG = "CrashlyticsCore";
    private static final int LOG_CHARS = 64 * 1024;
    private final Map<String, String> keys = new HashMap<>();
    private final LinkedList<String> log = new LinkedList<>();
    private int logChars;
    private String userIdentifier;
    private String userName;

    public synchronized void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        keep((priority >= Log.VERBOSE && priority <= Log.ASSERT ? "VDIWEA".charAt(priority - Log.VERBOSE) : '?')
                + "/" + tag + " " + msg);
    }

    public synchronized void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception, user " + userIdentifier + " " + userName + " " + keys, throwable);
        keep("E/" + TAG + " " + throwable);
    }

    private void keep(String line) {
        log.add(line);
        logChars += line.length();
        while (logChars > LOG_CHARS) {
            logChars -= log.removeFirst().length();
        }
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

    public synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    /** The log lines kept for the next report, oldest first ("I/tag message"). */
    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }
}
