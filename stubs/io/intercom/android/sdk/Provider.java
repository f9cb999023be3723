// Stand-in for the Intercom Android SDK's io.intercom.android.sdk.Provider (not served).
package io.intercom.android.sdk;

public interface Provider<T> {
    T get();
}
