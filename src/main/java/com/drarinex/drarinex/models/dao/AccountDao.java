/*
 * Extends the ORMLite DAO for accounts, keyed by string, with conversions between network account
 * shapes and Account. It also declares a bulk delete of the account table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.responses.AccountEmailResponse;
import com.drarinex.drarinex.models.Account;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface AccountDao extends Dao<Account, String> {
    Account parse(AccountEmailResponse accountEmailResponse);
    CreateAlarmRequest.AccountRequest reverseParse(Account update);

    List<CreateAlarmRequest.AccountRequest> reverseParseList(List<Account> accounts);

    void deleteAll();
}
