/*
 * Stores DrarinexService rows through an ORMLite DAO keyed by String. It turns a network
 * ServiceResponse into an entity and can empty the whole table.
 */
package com.drarinex.drarinex.models.dao

import com.drarinex.drarinex.data.net.responses.ServiceResponse
import com.drarinex.drarinex.models.DrarinexService
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import timber.log.Timber
import java.sql.SQLException

class ServiceDaoImpl(connectionSource: ConnectionSource) : BaseDaoImpl<DrarinexService, String>(connectionSource,
        DrarinexService::class.java), ServiceDao {
    /**
     * Copies only id, name, owner and type into a new entity. Nothing is written to the database,
     * so the caller must save the result through the DAO.
     */
    override fun parse(serviceData: ServiceResponse): DrarinexService {
        val service = DrarinexService()
        service.id = serviceData.id
        service.name = serviceData.name
        service.owner = serviceData.owner
        service.type = serviceData.type
        return service
    }

    /**
     * Logs the row count before and after clearing the table. Any SQLException, including one from
     * countOf, is printed and swallowed, so callers cannot tell whether the clear succeeded.
     */
    override fun deleteAll() {
        try {
            Timber.i("beforetotal camera count: " + countOf())

            TableUtils.clearTable(connectionSource, DrarinexService::class.java)

            Timber.i("aftertotal camera count: " + countOf())
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }
}
