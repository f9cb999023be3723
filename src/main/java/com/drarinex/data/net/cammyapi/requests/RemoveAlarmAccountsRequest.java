/*
 * Account entries to remove; with no constructor, the list starts null.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class RemoveAlarmAccountsRequest {
    public List<CreateAlarmRequest.AccountRequest> accounts;
}
