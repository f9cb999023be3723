/*
 * Syncs a full hub listing into the database for RxJava chains. It emits the stored hubs, or
 * completes empty when the reply has no payload. Each listed hub goes through
 * WinHubSyncFunction.sync, and the saving and pruning run together in one DAO batch task.
 */
package com.drarinex.drarinex.data.net.syncFunctions

import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.responses.WinHubsResponse
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.WinHub
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.sql.SQLException

class WinHubsSyncFunction(val dBAdapter: DBAdapter) :
    Function<APIResponse<WinHubsResponse>, Maybe<List<WinHub>>> {

  @Throws(Exception::class)
  override fun apply(winHubResponseAPIResponse: APIResponse<WinHubsResponse>): Maybe<List<WinHub>> {
    return Maybe.create {
      val listWinhub = winHubResponseAPIResponse.response?.let {
        dBAdapter.dbHelper.winHubDao.callBatchTasks({ sync(dBAdapter, it) })
      }
      if (it.isDisposed) return@create
      when (listWinhub) {
        null -> it.onComplete()
        else -> it.onSuccess(listWinhub)
      }
    }
  }

  companion object {
    // Stores every hub in the response and removes stored hubs that are no longer listed
    @JvmStatic
    @Throws(SQLException::class)
    private fun sync(adapter: DBAdapter,
        response: WinHubsResponse): List<WinHub> {
      val winHubs = mutableListOf<WinHub>()
      val winHubIds = mutableListOf<String?>()
      response.forEach {
        val winHub = WinHubSyncFunction.sync(adapter, it)
        winHubs.add(winHub)
        winHubIds.add(winHub.installationId)
      }
      adapter.dbHelper.winHubDao
          .run {
            val builder = deleteBuilder()
            // Removes each stored hub whose installation id was not in this response, so the table
            // ends up holding only the listed hubs.
            builder.where().notIn("COLUMN_INSTALLATION_ID", winHubIds)
            // The object cache is cleared only when rows were removed, so deleted hubs are not
            // served from it afterwards.
            if (builder.delete() != 0) {
              this.clearObjectCache()
            }
          }
      return winHubs
    }
  }
}
