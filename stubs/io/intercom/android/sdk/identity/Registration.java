// Stand-in for the Intercom Android SDK's io.intercom.android.sdk.identity.Registration (not
// served): the email and user id a user registers with.
package io.intercom.android.sdk.identity;

public class Registration {
    private String email;
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String toString() {
        return "Registration{email=" + email + ", userId=" + userId + "}";
    }
}
