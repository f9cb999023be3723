// Stand-in for the Intercom Android SDK's io.intercom.android.sdk.identity.AppIdentity (not
// served): the workspace the app belongs to.
package io.intercom.android.sdk.identity;

public class AppIdentity {
    private final String appId;
    private final String apiKey;

    public AppIdentity(String appId, String apiKey) {
        this.appId = appId;
        this.apiKey = apiKey;
    }

    public String appId() {
        return appId;
    }

    public String apiKey() {
        return apiKey;
    }
}
