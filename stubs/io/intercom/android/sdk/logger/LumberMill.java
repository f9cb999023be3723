// Stand-in for the Intercom Android SDK's io.intercom.android.sdk.logger.LumberMill (not served):
// the SDK's logger, writing to logcat.
package io.intercom.android.sdk.logger;

import android.util.Log;

public class LumberMill {
    private static final Twig logger = new Twig();

    public static Twig getLogger() {
        return logger;
    }

    public static class Twig {
        public void internal(String message) {
            Log.d("Intercom", message);
        }
    }
}
