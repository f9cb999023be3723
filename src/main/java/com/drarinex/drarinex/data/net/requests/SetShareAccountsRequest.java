/*
 * Wraps a set of email strings and keeps the caller's set reference.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Set;

public class SetShareAccountsRequest {

    public Set<String> emails;

    public SetShareAccountsRequest(Set<String> emails) {
        this.emails = emails;
    }
}
