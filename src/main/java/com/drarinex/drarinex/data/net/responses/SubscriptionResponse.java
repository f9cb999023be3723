/*
 * Next billing date plus service, subscription and type identifiers as strings.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.Date;

public class SubscriptionResponse {
    public Date nextBillingDate;
    public String serviceId;
    public String braintreeSubscription;
    public String type;
}
