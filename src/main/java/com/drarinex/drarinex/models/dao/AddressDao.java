/*
 * Extends the ORMLite DAO for addresses, keyed by Long, with a conversion from an address network
 * response.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AddressResponse;
import com.drarinex.drarinex.models.Address;
import com.j256.ormlite.dao.Dao;

public interface AddressDao extends Dao<Address, Long> {
    Address parse(AddressResponse addressResponse);
}
