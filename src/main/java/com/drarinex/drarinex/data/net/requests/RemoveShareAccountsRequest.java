/*
 * Holds a set of email strings, so duplicate addresses collapse into one.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Set;

public class RemoveShareAccountsRequest {

    public Set<String> emails;

    public RemoveShareAccountsRequest(Set<String> emails) {
        this.emails = emails;
    }
}
