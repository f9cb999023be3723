/*
 * Turns an API reply carrying one hub into a stored WinHub for RxJava chains. apply wraps the work
 * in a Maybe: a present payload is parsed and written through the hub DAO inside a batch task and
 * then emitted, while a missing payload completes empty. parse copies the installation fields and,
 * when present, the state and its camera list into a new model. sync calls parse and then
 * createOrUpdate, so a repeated sync updates the existing row rather than adding another.
 */
package com.drarinex.drarinex.data.net.syncFunctions

import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.responses.WinHubResponse
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.WinHub
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.sql.SQLException
import java.util.concurrent.Callable

class WinHubSyncFunction(val dBAdapter: DBAdapter) : Function<APIResponse<WinHubResponse>, Maybe<WinHub>> {

  @Throws(Exception::class)
  override fun apply(winHubResponseAPIResponse: APIResponse<WinHubResponse>): Maybe<WinHub> =
      Maybe.create {
        val winHub = winHubResponseAPIResponse.response
            ?.let {
              dBAdapter.dbHelper.winHubDao.callBatchTasks(Callable<WinHub> { sync(dBAdapter, it) })
            }
        // If the subscriber left while the database work ran, nothing is emitted, though the write
        // has already happened.
        if (it.isDisposed) {
          return@create
        }
        when {
          winHub != null -> it.onSuccess(winHub)
          else -> it.onComplete()
        }
      }

  companion object {
    @JvmStatic
    fun parse(response: WinHubResponse): WinHub {
      val winHub = WinHub()
      winHub.installationId = response.installationId
      winHub.createdAt = response.createdAt

      response.state
          ?.let {
            val state = WinHub.State()
            state.name = it.name
            state.lastActiveTime = it.lastActiveTime
            state.snapshotUpload = it.snapshotUpload
            state.online = it.online

            // The camera list is rebuilt from scratch, so it holds exactly the response's cameras
            // in their order.
            state.cameras = mutableListOf()
            it.cameras.forEach { camera ->
              val cam = WinHub.Camera()
              cam.id = camera.id
              cam.enabled = camera.enabled
              cam.recording = camera.recording
              state.cameras!!.add(cam)
            }
            winHub.state = state
          }

      return winHub
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun sync(dBAdapter: DBAdapter, response: WinHubResponse): WinHub {
      val winHubDao = dBAdapter.dbHelper.winHubDao

      val winHub = parse(response)
      winHubDao.createOrUpdate(winHub)

      return winHub
    }
  }
}
