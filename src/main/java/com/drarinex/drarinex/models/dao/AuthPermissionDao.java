/*
 * Extends the ORMLite DAO for auth permissions, keyed by string, with two parse overloads for the
 * two response shapes that carry permissions, plus a table clear.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.models.AuthPermission;
import com.j256.ormlite.dao.Dao;

public interface AuthPermissionDao extends Dao<AuthPermission, String> {

    AuthPermission parse(GetAccountResponse.AuthPersmissionResponse permissionResponse);

    AuthPermission parse(AccountResponse.AuthPermissionResponse authPermissionResponseFromAccount);

    void deleteAll();
}
