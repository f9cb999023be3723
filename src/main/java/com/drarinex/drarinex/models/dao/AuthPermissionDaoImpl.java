/*
 * Builds AuthPermission entities from either of two permission response types. The two differ only
 * in reading public fields or calling getters. The class also clears the permission table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.models.AuthPermission;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class AuthPermissionDaoImpl extends BaseDaoImpl<AuthPermission, String> implements AuthPermissionDao {

    public AuthPermissionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, AuthPermission.class);
    }

    @Override
    public void deleteAll() {
        try {
            // Row counts are logged around the clear. Failures are printed, not rethrown.
            Timber.i("beforetotal seat count: " + countOf());
            TableUtils.clearTable(connectionSource, AuthPermission.class);
            Timber.i("aftertotal seat count: " + countOf());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the resource type, resource id and action. No id is set here, so the caller handles
     * keying and saving.
     */
    @Override
    public AuthPermission parse(GetAccountResponse.AuthPersmissionResponse permissionResponse) {
        AuthPermission authPermission = new AuthPermission();

        authPermission.setResourceType(permissionResponse.resourceType);
        authPermission.setResourceId(permissionResponse.resourceId);
        authPermission.setAction(permissionResponse.action);

        return authPermission;
    }

    @Override
    public AuthPermission parse(AccountResponse.AuthPermissionResponse authPermissionResponseFromAccount) {
        AuthPermission authPermission = new AuthPermission();

        authPermission.setResourceType(authPermissionResponseFromAccount.getResourceType());
        authPermission.setResourceId(authPermissionResponseFromAccount.getResourceId());
        authPermission.setAction(authPermissionResponseFromAccount.getAction());

        return authPermission;
    }
}
