/*
 * Reads and writes hubs and their cameras through DBAdapter, turning stored rows into domain
 * WinHubEntity objects and back with the mappers. Each read first loads the hub rows and then
 * fills every hub's cameras by a second lookup on its installation id. saveWinHubs writes inside
 * one DAO batch call, so that the stored hubs and cameras are rebuilt to match the given list.
 */
package com.drarinex.data.datasources.winhub

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.mapper.WinHubCameraEntityMapper
import com.drarinex.data.mapper.WinHubEntityMapper
import com.drarinex.domain.entities.WinHubEntity
import java.util.concurrent.Callable

class WinHubDbDataSource(private val dbAdapter: DBAdapter) {

    /**
     * Returns null when no hub row exists for the id; otherwise it returns the mapped entity with
     * its stored cameras appended to its cameras list.
     */
    fun getWinHubEntity(installationId: String): WinHubEntity? {
        val dbWinHubEntity = dbAdapter.readWinHub(installationId)
        if (dbWinHubEntity != null) {
            return WinHubEntityMapper.toEntity(dbWinHubEntity)
                .apply {
                    cameras.addAll(dbAdapter.readWinHubCamerasByWinHubId(installationId).map {
                        WinHubCameraEntityMapper.toEntity(it)
                    })
                }
        }
        return null
    }

    fun saveWinHubs(winHubs: List<WinHubEntity>) {
        dbAdapter.dbHelper.winHubDao.callBatchTasks(Callable {
            // The ids gathered in the loop drive the delete filter after it, so every hub in the
            // list must be written before the delete runs.
            val winHubIds = mutableListOf<String>()

            winHubs.forEach { winHubEntity ->
                val winHubEntityMapper = WinHubEntityMapper.toModel(winHubEntity)
                winHubIds.add(winHubEntityMapper.installationId)
                dbAdapter.createOrMutate(winHubEntityMapper)
                // The hub's old cameras are cleared before the current ones are written, so the
                // stored cameras become exactly the entity's list rather than a merge.
                dbAdapter.deleteWinHubCamerasByWinHubId(winHubEntityMapper.installationId)
                winHubEntity.cameras.forEach {
                    dbAdapter.createOrMutate(WinHubCameraEntityMapper.toWinHubCamera(it, winHubEntityMapper))
                }
            }

            // Remove stored hubs that are not in the given list
            val deleteBuilder = dbAdapter.dbHelper.winHubDao.deleteBuilder()
            deleteBuilder.where().notIn("COLUMN_INSTALLATION_ID", winHubIds)
            deleteBuilder.delete()
        })
    }

    fun getWinHubs(): List<WinHubEntity> {
        val dbWinHubEntity = dbAdapter.readWinHubs()
        val winHubEntities = mutableListOf<WinHubEntity>()

        dbWinHubEntity.forEach {
            val winHubEntity = WinHubEntityMapper.toEntity(it)
            // One camera query runs per hub, keyed by the mapped entity's installationId.
            winHubEntity.cameras.addAll(dbAdapter.readWinHubCamerasByWinHubId(winHubEntity.installationId).map {
                WinHubCameraEntityMapper.toEntity(it)
            })
            winHubEntities.add(winHubEntity)
        }

        return winHubEntities
    }

    fun deleteWinHub(installationId: String) {
        dbAdapter.deleteWinHub(installationId)
    }

    fun renameWinHub(installationId: String, name: String) {
        val dbWinHub = dbAdapter.readWinHub(installationId)
        // The name changes only when a row was found; the object is then written back through
        // createOrMutate.
        dbWinHub?.apply { this.name = name }
        dbAdapter.createOrMutate(dbWinHub)
    }
}
