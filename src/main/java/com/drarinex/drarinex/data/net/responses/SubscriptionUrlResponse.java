/*
 * Holds a single URL string.
 */
package com.drarinex.drarinex.data.net.responses;

public class SubscriptionUrlResponse {
    public String url;
}
