// Stand-in for Google's Firebase Installations server behind firebase-installations' service client, as a
// Robolectric shadow (registered in robolectric.properties), so that Firebase (FCM's token and topic calls go
// through it) reaches nothing off this machine: it registers installations, keeps their refresh tokens,
// issues auth tokens for known ones and refuses the rest, and deletes installations, all in memory.
package com.google.firebase.installations.remote;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(FirebaseInstallationServiceClient.class)
public class ShadowFirebaseInstallationServiceClient {
    /** An auth token's lifetime in seconds, as the server gives it ("604800s"). */
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;
    /** Installation id (per project) -> its refresh token. */
    private static final Map<String, String> installations = new HashMap<>();

    @Resetter
    public static void reset() {
        synchronized (installations) {
            installations.clear();
        }
    }

    @Implementation
    protected InstallationResponse createFirebaseInstallation(String apiKey, String fid, String projectID, String appId, String iidToken) {
        String refreshToken = "refresh." + UUID.randomUUID();
        synchronized (installations) {
            installations.put(projectID + "/" + fid, refreshToken);
        }
        return InstallationResponse.builder().setUri("projects/" + projectID + "/installations/" + fid).setFid(fid)
                .setRefreshToken(refreshToken).setAuthToken(authToken()).setResponseCode(InstallationResponse.ResponseCode.OK).build();
    }

    @Implementation
    protected TokenResult generateAuthToken(String apiKey, String fid, String projectID, String refreshToken) {
        synchronized (installations) {
            if (refreshToken == null || !refreshToken.equals(installations.get(projectID + "/" + fid))) {
                return TokenResult.builder().setResponseCode(TokenResult.ResponseCode.AUTH_ERROR).build();
            }
        }
        return authToken();
    }

    @Implementation
    protected void deleteFirebaseInstallation(String apiKey, String fid, String projectID, String refreshToken) {
        synchronized (installations) {
            installations.remove(projectID + "/" + fid);
        }
    }

    private static TokenResult authToken() {
        return TokenResult.builder().setToken("auth." + UUID.randomUUID()).setTokenExpirationTimestamp(TOKEN_SECONDS)
                .setResponseCode(TokenResult.ResponseCode.OK).build();
    }
}
