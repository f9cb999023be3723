/*
 * ORMLite DAO interface for Incident rows with String ids, adding deleteAll.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Incident;
import com.j256.ormlite.dao.Dao;

public interface IncidentDao extends Dao<Incident, String> {
    void deleteAll();
}
