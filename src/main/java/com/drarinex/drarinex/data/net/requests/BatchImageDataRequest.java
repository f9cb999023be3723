/*
 * Carries an access token and a set of keys, both package-private and final once constructed.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Set;

public class BatchImageDataRequest {

    final String accessToken;
    final Set<String> keys;

    public BatchImageDataRequest(String accessToken, Set<String> keys) {
        this.accessToken = accessToken;
        this.keys = keys;
    }
}
