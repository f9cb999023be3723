// Stand-in for the Intercom Android SDK's io.intercom.android.sdk.Intercom (not served; the
// messaging service is not rebuilt): keeps the registered user, and logs what it is asked to do.
package io.intercom.android.sdk;

import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom client = new Intercom();
    private Registration registration;

    public static Intercom client() {
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        Log.d(TAG, "registered " + registration);
    }

    /** Forgets the registered user. */
    public synchronized void reset() {
        registration = null;
    }

    /** There is no Intercom conversation to open for a push here. */
    public void handlePushMessage() {
        Log.d(TAG, "no pending Intercom push");
    }
}
