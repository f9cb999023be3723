/*
 * Holds an access token and a set of keys; being a Set, it holds no duplicate keys.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Set;

public class BatchImageDataRequest {
    final String accessToken;
    final Set<String> keys;

    public BatchImageDataRequest(String accessToken, Set<String> keys) {
        this.accessToken = accessToken;
        this.keys = keys;
    }
}
