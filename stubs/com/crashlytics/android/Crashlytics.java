// Stand-in for Fabric's com.crashlytics.android.Crashlytics kit (not served; the crash reporting
// service is not rebuilt): once started with Fabric.with, gives access to its core, which keeps the
// report's user, keys and log.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public class Crashlytics {
    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }
}
