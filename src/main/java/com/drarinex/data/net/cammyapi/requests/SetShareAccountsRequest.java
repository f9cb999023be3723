/*
 * Set of emails to share with, stored as given by the constructor.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Set;

public class SetShareAccountsRequest {

    public Set<String> emails;


    public SetShareAccountsRequest(Set<String> emails) {
        this.emails = emails;
    }
}
