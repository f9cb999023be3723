// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served; the crash reporting service is
// not rebuilt): hands out one instance of each kit class.
package io.fabric.sdk.android;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Object> kits = new HashMap<>();

    public static synchronized <T> T getKit(Class<T> kitClass) {
        Object kit = kits.get(kitClass);
        if (kit == null) {
            try {
                kit = kitClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            kits.put(kitClass, kit);
        }
        return kitClass.cast(kit);
    }
}
