/*
 * Holds a single URL string for a subscription.
 */
package com.drarinex.data.net.cammyapi.responses;

public class SubscriptionUrlResponse
{
    public String url;
}
