/*
 * Per-account result of a notification: boxed push and email flags, null when absent.
 */
package com.drarinex.drarinex.data.net.responses;

public class NotifyAccountResponse {
    public String accountId;
    public Boolean sentPush;
    public Boolean sentEmail;
}
