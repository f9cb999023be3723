/*
 * Public list of account entries, which stays null until the caller assigns it.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class RemoveAlarmAccountsRequest {

    public List<CreateAlarmRequest.AccountRequest> accounts;

}
