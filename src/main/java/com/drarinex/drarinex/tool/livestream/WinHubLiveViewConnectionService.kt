/*
 * Tracks live-view connections per hub, in pools keyed by hubId that are created with a bound of
 * 6, and drives each connection's state from the hub's playlist responses. Joining a pool through
 * evictAndDisconnect disconnects whatever connection the pool pushes out, and each playlist-list
 * request sends the camera ids of the whole pool, so the add must come before the request. connect
 * resolves the camera's media URL and then polls the HLS playlist until it lists segments, while
 * checkPlaylist does a single probe and maps the result to CONNECTED, CONNECTING or DISCONNECTED.
 * The pools are shared by every call and by the background closures.
 */
package com.drarinex.drarinex.tool.livestream

import android.text.TextUtils
import com.drarinex.drarinex.utils.BoundedSet
import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.responses.LiveViewPlayListResponse
import com.drarinex.net.RetrofitException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class WinHubLiveViewConnectionService(internal val drarinexAPIClient: DrarinexAPIClient) {

    /**
     * Keyed by hub id; each pool is created on first use with a bound of 6, and its entries stay
     * until they are removed, pushed out, or clear is called.
     */
    internal val connectionPools = ConcurrentHashMap<String, BoundedSet<ConnectionWinHub>>()
    /**
     * Set to the camera id of the latest connect call.
     */
    internal var cameraId: String? = null

    // Adds the connection to its hub's pool and disconnects the one pushed out, if any
    internal fun evictAndDisconnect(connection: ConnectionWinHub) {
        // A connection without a hubId belongs to no pool and is left untouched.
        val hubId = connection.hubId ?: return
        val boundedSet = connectionPools.getOrPut(hubId) { BoundedSet(6) }
        boundedSet.addAndGetRemoved(connection)?.apply {
            updateState(Connection.ConnectionState.DISCONNECTED)
        }
    }

    fun removeConnection(connection: ConnectionWinHub) {
        val hubId = connection.hubId ?: return
        // getOrPut creates an empty pool if none exists, so removing from an unknown hub still
        // leaves an entry in the map; the connection is marked DISCONNECTED either way.
        val boundedSet = connectionPools.getOrPut(hubId) { BoundedSet(6) }
        boundedSet.remove(connection)
        connection.updateState(Connection.ConnectionState.DISCONNECTED)
    }

    /**
     * Errors become completion before repeatWhen, so a failed round goes to the repeat handler
     * instead of ending the stream.
     */
    fun connectBackgroundList(): Completable =
        Completable.defer(WinHubLiveViewConnectionServiceConnectBackgroundListClosure(this))
            .onErrorComplete()
            .repeatWhen(WinHubLiveViewConnectionServiceConnectBackgroundListClosure2)

    fun pollGetPlaylist(connection: ConnectionWinHub): Completable =
        Completable.defer(Callable<CompletableSource> {
            // The connection joins its pool before the request, so its own camera id is in the
            // list sent, and any connection it pushes out is already disconnected.
            connection.hubId?.let { hubId ->

                evictAndDisconnect(connection)

                return@Callable drarinexAPIClient.getLiveViewPlayLists(hubId,
                        ArrayList(connectionPools[hubId]?.map { it.camera.id } ?: emptyList()),
                        connection.camera.id)
                        .flatMapCompletable(WinHubLiveViewConnectionServicePollGetPlaylistClosure1x1x2)
            }

            // Without a hubId the round fails, and onErrorComplete turns that into a completion
            // for the repeat handler.
            Completable.error(Exception())
        })
                .onErrorComplete()
                .repeatWhen(WinHubLiveViewConnectionServicePollGetPlaylistClosure2)

    fun connect(connection: ConnectionWinHub): Maybe<ConnectionWinHub> {
        cameraId = connection.camera.id
        return Maybe.defer(Callable<Maybe<String>> {
            connection.hubId?.let { hubId ->

                evictAndDisconnect(connection)

                // The pool's camera ids, including the one just added, go with the request; the
                // answer is then searched for this camera's stream.
                return@Callable drarinexAPIClient.getLiveViewPlayLists(hubId,
                    ArrayList(connectionPools[hubId]?.map { it.camera.id } ?: emptyList()),
                    connection.camera.id
                ).flatMap(Function { apiResponse: APIResponse<LiveViewPlayListResponse> ->
                    apiResponse.response?.let { response ->
                        response.mediaStreams?.firstOrNull { it.cameraId == connection.camera.id }?.let { stream ->
                            stream.mediaUrl?.let { url ->

                                connection.hubAddress = url
                                // The media URL is stored on the connection as hubAddress and
                                // passed on to the playlist polling below.
                                return@Function Maybe.just(url)
                            }
                        }
                    }

                    // No response, no matching stream or no URL: the connection is marked
                    // DISCONNECTED, and the empty string tells the next step to skip polling.
                    connection.updateState(Connection.ConnectionState.DISCONNECTED)
                    Maybe.just("")
                })
            }

            // A missing hubId becomes an error, which the handler at the end turns into
            // DISCONNECTED.
            return@Callable Maybe.error(Exception())
        })
            .flatMap {
                // An empty URL means the connection was already marked DISCONNECTED, so it is
                // emitted unchanged.
                if (!TextUtils.isEmpty(it)) {
                    drarinexAPIClient.getPlaylist(it)
                        .map {
                            var count = 0
                            // Counts HLS segment tags; for example, a playlist with three #EXTINF:
                            // lines yields 3, and an empty playlist yields 0.
                            val matcher = Pattern.compile("#EXTINF:").matcher(it)
                            while (matcher.find()) {
                                count++
                            }
                            count
                        }
                        .onErrorReturn {
                            // Handle specific HTTP exceptions. E.g. 404
                            if (it is RetrofitException
                                    && it.kind is RetrofitException.Kind.HTTP
                                    && it.kind.response?.code() != HttpURLConnection.HTTP_OK) {
                                -1
                            } else {
                                // An HTTP error with a non-200 code gives -1, and any other
                                // failure gives 0; the filter drops both, so polling goes on.
                                0
                            }
                        }
                        .repeatWhen {
                            // After each probe completes, the request is resubscribed 2 seconds
                            // later, until the filter lets a positive count through.
                            it.delay(2000, TimeUnit.MILLISECONDS)
                        }
                        .filter { it > 0 }
                        .firstElement()
                        .map {
                            // The first playlist with at least one segment ends the polling and
                            // marks the connection CONNECTED.
                            connection.updateState(Connection.ConnectionState.CONNECTED)
                            connection
                        }

                } else {
                    Maybe.just(connection)
                }
            }
            .timeout(60000, TimeUnit.MILLISECONDS)
            .onErrorResumeNext(Function<Throwable, Maybe<ConnectionWinHub>> {
                // Covers the 60 second timeout and any error: the connection is marked
                // DISCONNECTED and still emitted, so callers read the outcome from its state.
                connection.updateState(Connection.ConnectionState.DISCONNECTED)
                Maybe.just(connection)
            })
    }

    fun connectionInBackground(connection: ConnectionWinHub): Completable {

        // Runs at call time, not on subscription, so the pool changes even if the returned
        // Completable is never subscribed.
        evictAndDisconnect(connection)

        return Completable.defer(WinHubLiveViewConnectionServiceConnectionInBackgroundClosure(this, connection)).onErrorComplete()
    }

    fun addConnections(connections: List<ConnectionWinHub>) {
        connections.forEach { connection ->
            connection.hubId?.let { hubId ->

                val boundedSet = connectionPools.getOrPut(hubId) { BoundedSet(6) }
                // Unlike evictAndDisconnect, this never pushes anyone out: once a pool holds 6
                // connections, further ones for that hub are skipped.
                if (boundedSet.size < 6) {
                    boundedSet.add(connection)
                }
            }
        }
    }

    internal fun checkPlaylist(hubId: String, connection: ConnectionWinHub): Completable =
            drarinexAPIClient.getPlaylist(hubId)
                    .map {
                        var count = 0
                        val matcher = Pattern.compile("#EXTINF:").matcher(it)
                        while (matcher.find()) {
                            count++
                        }
                        count
                    }
                    .onErrorReturn {
                        // Handle specific HTTP exceptions. E.g. 404
                        if (it is RetrofitException
                                && it.kind is RetrofitException.Kind.HTTP
                                && it.kind.response?.code() != HttpURLConnection.HTTP_OK) {
                            -1
                        } else {
                            0
                        }
                    }
                    .flatMapCompletable {
                        // One probe and no repeat: for example, 4 segments give CONNECTED; an
                        // empty playlist or a non-HTTP failure gives CONNECTING unless the
                        // connection is already DISCONNECTED; an HTTP error such as 404 gives
                        // DISCONNECTED.
                        when {
                            it > 0 -> connection.updateState(Connection.ConnectionState.CONNECTED)
                            it == 0 -> if (connection.connectionState != Connection.ConnectionState.DISCONNECTED) {
                                connection.updateState(Connection.ConnectionState.CONNECTING)
                            }
                            else -> connection.updateState(Connection.ConnectionState.DISCONNECTED)
                        }

                        Completable.complete()
                    }

    fun clear() {
        // Drops every pool without changing the state of the connections in them.
        connectionPools.clear()
    }

    /**
     * Returns null when the hub has no pool or when no connection in it has that camera id.
     */
    internal fun findConnectionByCameraId(hubId: String, cameraId: String?): ConnectionWinHub? =
            connectionPools[hubId]?.find { it.camera.id == cameraId }
}
