package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.ServiceResponse;
import com.drarinex.drarinex.models.DrarinexService;
import com.j256.ormlite.dao.Dao;

/**
 * ORMLite DAO for DrarinexService rows keyed by a String id.
 */
public interface ServiceDao extends Dao<DrarinexService, String> {
    DrarinexService parse(ServiceResponse serviceResponse);

    void deleteAll();
}
