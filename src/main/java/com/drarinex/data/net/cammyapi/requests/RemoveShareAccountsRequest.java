/*
 * Set of emails, stored as given, so it holds no duplicates.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Set;

public class RemoveShareAccountsRequest {

    public Set<String> emails;

    public RemoveShareAccountsRequest(Set<String> emails) {
        this.emails = emails;
    }
}
