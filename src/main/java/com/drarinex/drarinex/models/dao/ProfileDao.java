/*
 * Profile DAO contract keyed by String: one parse overload per account response shape, plus
 * deleteAll to empty the table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.models.Profile;
import com.j256.ormlite.dao.Dao;

public interface ProfileDao extends Dao<Profile, String> {
    Profile parse(AccountResponse profileResponse);

    Profile parse(GetAccountResponse getProfileResponse);

    void deleteAll();
}
