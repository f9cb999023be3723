// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.Logging (google-webrtc is not
// served, and its native engine cannot load on the JVM): the native engine's log switches
// (no engine, so nothing to switch); d/e/w go to logcat.
package org.webrtc;

import android.util.Log;

import java.util.EnumSet;

public class Logging {
    public enum TraceLevel {
        TRACE_NONE, TRACE_STATEINFO, TRACE_WARNING, TRACE_ERROR, TRACE_CRITICAL, TRACE_APICALL,
        TRACE_DEFAULT, TRACE_MODULECALL, TRACE_MEMORY, TRACE_TIMER, TRACE_STREAM, TRACE_DEBUG,
        TRACE_INFO, TRACE_TERSEINFO, TRACE_ALL
    }

    public enum Severity {
        LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    public static void enableTracing(String path, EnumSet<TraceLevel> levels) {
    }

    public static void enableLogToDebugOutput(Severity severity) {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
