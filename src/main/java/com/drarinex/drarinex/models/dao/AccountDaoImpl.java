/*
 * Converts account responses into Account entities and turns accounts back into account request
 * parts for alarm creation. It also clears the account table. The account email doubles as the
 * primary key, which links the parse and reverse-parse directions.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.requests.NotificationsRequest;
import com.drarinex.drarinex.data.net.responses.AccountEmailResponse;
import com.drarinex.drarinex.models.Account;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AccountDaoImpl extends BaseDaoImpl<Account, String> implements AccountDao {

    public AccountDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Account.class);
    }

    @Override
    public Account parse(AccountEmailResponse accountEmailResponse) {
        Account account = new Account();

        // The email becomes the primary key, so parsing the same email twice yields entities for
        // the same row.
        account.setId(accountEmailResponse.getEmail());
        account.setIn(accountEmailResponse.getIn());

        // Without a notifications block, the email, push and sound settings stay at the entity
        // defaults.
        if (accountEmailResponse.getNotifications() != null) {
            account.setNotificationEmail(accountEmailResponse.getNotifications().email);
            account.setNotificationPush(accountEmailResponse.getNotifications().push);
            account.setAlarmSound(accountEmailResponse.getNotifications().soundName);
        }

        return account;
    }

    @Override
    public CreateAlarmRequest.AccountRequest reverseParse(Account account) {
        CreateAlarmRequest.AccountRequest accountRequest = new CreateAlarmRequest.AccountRequest();

        // A null account yields an empty request rather than null, so the list conversion can add
        // it without a check.
        if (account == null) {
            return accountRequest;
        }

        accountRequest.email = account.getId();

        // A notifications block is sent when either flag is set. The other flag may then be passed
        // as null.
        if (account.getNotificationEmail() != null || account.getNotificationPush() != null) {
            accountRequest.notifications = new NotificationsRequest(account.getNotificationEmail(), account.getNotificationPush(), account.getAlarmSound());
        }

        return accountRequest;
    }

    @Override
    public List<CreateAlarmRequest.AccountRequest> reverseParseList(List<Account> accounts) {
        List<CreateAlarmRequest.AccountRequest> accountRequests = new ArrayList<>();
        // A null list converts to an empty list. Each element, including null ones, maps to one
        // request in the same order.
        if (accounts == null) return accountRequests;
        for (Account account : accounts) {
            accountRequests.add(reverseParse(account));
        }

        return accountRequests;
    }

    @Override
    public void deleteAll() {
        try {
            // Row counts are logged before and after the clear. A SQLException is printed and not
            // rethrown, so the method returns normally either way.
            Timber.i("beforetotal account count: " + countOf());
            TableUtils.clearTable(connectionSource, Account.class);
            Timber.i("aftertotal account count: " + countOf());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
