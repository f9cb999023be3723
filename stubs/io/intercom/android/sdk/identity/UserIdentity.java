// Stand-in for the Intercom Android SDK's io.intercom.android.sdk.identity.UserIdentity (not
// served): the current user.
package io.intercom.android.sdk.identity;

public class UserIdentity {
    private final String userId;
    private final String email;

    public UserIdentity(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }
}
