/*
 * Wraps a list of alarm account entries, stored as given, in one accounts field.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class AddAlarmAccountsRequest {
    public List<CreateAlarmRequest.AccountRequest> accounts;

    public AddAlarmAccountsRequest(List<CreateAlarmRequest.AccountRequest> accounts) {
        this.accounts = accounts;
    }
}
