/*
 * Wraps a list of alarm account entries, and the constructor keeps the caller's list reference.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class AddAlarmAccountsRequest {

    public List<CreateAlarmRequest.AccountRequest> accounts;

    public AddAlarmAccountsRequest(List<CreateAlarmRequest.AccountRequest> accounts) {
        this.accounts = accounts;
    }
}
