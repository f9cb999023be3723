// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served; the crash reporting service is
// not rebuilt): the app's start hands it the kits it starts; getKit hands out the started one.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Object> kits = new HashMap<>();

    /** Starts the kits for the app; a later start (a new process) replaces them. */
    public static synchronized void with(Context context, Object... started) {
        kits.clear();
        for (Object kit : started) {
            kits.put(kit.getClass(), kit);
        }
    }

    /** The started kit of that class, or null when none was started. */
    public static synchronized <T> T getKit(Class<T> kitClass) {
        return kitClass.cast(kits.get(kitClass));
    }
}
