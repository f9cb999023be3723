/*
 * Keeps live-view connections for ONVIF cameras and finds each camera on the local network.
 * Connections are cached in one map, keyed by the lowercased ONVIF URN, and built from stored
 * cameras by getOrCreateConnection. findConnection and findAllIdleConnection run an ONVIF network
 * scan and match each found device to a connection by URN. For a match, they save the device's IP
 * and port on the camera, then check the credentials and fetch the RTSP stream URI. Each
 * connection ends up CONNECTED, WRONG_CREDENTIALS or DISCONNECTED, and anything still unresolved
 * when the scan completes, or when there is no Wi-Fi or Ethernet link, is set to DISCONNECTED.
 */
package com.drarinex.drarinex.tool.livestream

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.camera.onvif.OnvifCamera
import com.drarinex.service.common.NetworkDeviceUtils
import com.drarinex.service.scanners.OnvifScanClient
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

class OnvifLiveViewConnectionManager(context: Context,
                                     private val dbAdapter: DBAdapter,
                                     private val connectivityManager: ConnectivityManager,
                                     private val wifiManager: WifiManager,
                                     private val onvifScanClient: OnvifScanClient,
                                     private val okHttpClient: OkHttpClient
) {

    /**
     * Every method shares this map, and keys are always stored lowercased, so "URN:X" and "urn:x"
     * reach the same entry. A ConcurrentHashMap can be iterated by the scan methods while entries
     * are added or cleared, without ConcurrentModificationException.
     */
    private val connections: MutableMap<String, ConnectionOnvif> = ConcurrentHashMap()

    fun getConnection(onvifUrn: String): ConnectionOnvif? {
        // Lowercases the argument, so a URN in any letter case finds the cached entry.
        return connections[onvifUrn.toLowerCase()]
    }

    fun getConnectionState(cameraId: String?): ConnectionState? {

        // A null id gives a null state rather than an exception.
        if (cameraId == null) {
            return null
        }

        // Looks up the URN-keyed map with the lowercased argument, so it finds a connection only
        // when that string equals a stored key.
        val connection = connections[cameraId.toLowerCase()]

        return connection?.connectionState
    }

    fun getOrCreateConnection(cameraId: String, onvifUrn: String): ConnectionOnvif {

        val onvifUrnLower = onvifUrn.toLowerCase()

        // getConnection lowercases again, which changes nothing because the value is already
        // lowercase.
        var connection = OnvifLiveViewConnectionManager@ this.getConnection(onvifUrn = onvifUrnLower)

        if (connection == null) {
            // The database is read only when no cached connection exists. A missing camera throws
            // IllegalArgumentException and nothing is stored.
            val camera = dbAdapter.getCamera(cameraId)

            if (camera == null) {
                throw IllegalArgumentException("camera not found")
            }

            connection = ConnectionOnvif(camera, onvifUrnLower)

            // Caching means later calls with the same URN, in any case, return this same instance.
            connections[onvifUrnLower] = connection
        }

        return connection
    }

    fun clearConnections() {
        // Scans that are already running keep updating any connection objects they have already
        // captured. findAllIdleConnection looks devices up in the map, so after clearing it
        // matches nothing new.
        connections.clear()
    }

    fun findConnection(connection: ConnectionOnvif): Observable<NetworkDevice> {

        // Scanning is attempted only over Wi-Fi or Ethernet; otherwise the else branch handles the
        // state.
        return if (NetworkUtils.isConnectedViaWifiOrEthernet(connectivityManager)) {

            NetworkDeviceUtils
                    .findNetworkDevices(waitTimeout = -1, scanClients = listOf(onvifScanClient), wifiManager = wifiManager, ignoreBroadcast = false, scanAllNetwork = false)
                    .flatMapMaybe { device: NetworkDevice ->

                        val deviceOnvifUrnLower = device.onvifUrn?.toLowerCase()

                        // A device matches only if its URN is non-empty and equal, ignoring case,
                        // to this connection's URN. Every other device becomes an empty Maybe and
                        // is dropped from the output.
                        if (!deviceOnvifUrnLower.isNullOrEmpty() && connection.onvifUrnLower == deviceOnvifUrnLower) {
                            // update camera connection details
                            connection.camera.localIp = device.ip
                            // The port is stored as text, so 8080 becomes "8080".
                            connection.camera.localPort = device.port.toString()

                            // Builds a client for the device from its discovered link and the
                            // shared OkHttpClient.
                            val onvifCamera = OnvifCamera.getInstance(okHttpClient, device.link!!)

                            // Missing credentials are sent as empty strings. Any failure in this
                            // first call is recorded as WRONG_CREDENTIALS, and the stream-URI
                            // request is skipped.
                            onvifCamera
                                    .queryInfo(
                                            connection.camera.cameraUser ?: "",
                                            connection.camera.cameraPass ?: ""
                                    )
                                    .doOnError { e: Throwable? ->
                                        connection.updateState(ConnectionState.WRONG_CREDENTIALS)
                                    }
                                    .flatMap {
                                        // The RTSP URI is requested only after queryInfo succeeds;
                                        // a failure here sets DISCONNECTED instead.
                                        onvifCamera
                                                .getRTSPVideoStreamURI(
                                                        connection.camera.cameraUser ?: "",
                                                        connection.camera.cameraPass ?: ""
                                                )
                                                .map { streamUrl: String ->
                                                    connection.deviceAddress = streamUrl
                                                    // deviceAddress now holds the RTSP stream URI used
                                                    // for live view.
                                                    connection.updateState(ConnectionState.CONNECTED)

                                                    // Only a successful lookup emits the device from
                                                    // here. On any failure, onErrorResumeNext still
                                                    // emits it, so one failing camera does not end the
                                                    // whole scan.
                                                    device
                                                }
                                                .doOnError { e: Throwable? ->
                                                    connection.updateState(ConnectionState.DISCONNECTED)
                                                }
                                    }
                                    .onErrorResumeNext(Maybe.just<NetworkDevice>(device))
                        } else {
                            // Devices that don't match this connection produce no output.
                            Maybe.empty<NetworkDevice>()
                        }
                    }
                    .doOnComplete {
                        // Runs only when the scan completes normally, not on error or disposal.
                        // findConnection never sets CONNECTING itself, so an unmatched connection
                        // that was IDLE ends up DISCONNECTED.
                        if (connection.connectionState == ConnectionState.IDLE ||
                                connection.connectionState == ConnectionState.CONNECTING) {
                            connection.updateState(ConnectionState.DISCONNECTED)
                        }
                    }
        } else {
            // Without a network, the state changes at call time, not at subscription, and the
            // returned Observable completes at once.
            if (connection.connectionState == ConnectionState.IDLE) {
                connection.updateState(ConnectionState.DISCONNECTED)
            }

            Observable.empty<NetworkDevice>()
        }
    }

    /**
     * Finds all connection that are IDLE and tries to identify them via onvif.
     */
    fun findAllIdleConnection(): Observable<NetworkDevice> {

        return if (NetworkUtils.isConnectedViaWifiOrEthernet(connectivityManager)) {

            // Before scanning, mark every IDLE connection as CONNECTING
            var itemCount = 0
            // Marking happens when the method is called, before anyone subscribes; stateTime
            // records when this attempt started.
            for (connection in connections.values) {
                if (connection.connectionState == ConnectionState.IDLE) {
                    connection.stateTime = System.currentTimeMillis()
                    connection.updateState(ConnectionState.CONNECTING)
                    itemCount++
                }
            }

            // Only scan when there is at least one connection to identify
            if (itemCount > 0) {
                // With itemCount at zero, no scan is started and an empty Observable is returned.
                NetworkDeviceUtils
                        .findNetworkDevices(waitTimeout = -1, scanClients = listOf(onvifScanClient), wifiManager = wifiManager, ignoreBroadcast = false, scanAllNetwork = false)
                        .flatMapMaybe { device: NetworkDevice ->

                            val deviceOnvifUrnLower = device.onvifUrn?.toLowerCase()

                            if (!deviceOnvifUrnLower.isNullOrEmpty()) {

                                // The device is matched against every cached connection, not just
                                // those marked CONNECTING above. An already CONNECTED camera is
                                // therefore queried again and its state updated.
                                val connection = connections[deviceOnvifUrnLower]

                                if (connection != null) {

                                    // update camera connection details
                                    connection.camera.localIp = device.ip
                                    // The same steps as in findConnection: save the address, check
                                    // the credentials, then fetch the stream URI.
                                    connection.camera.localPort = device.port.toString()

                                    val onvifCamera = OnvifCamera.getInstance(okHttpClient, device.link!!)

                                    onvifCamera
                                            .queryInfo(
                                                    connection.camera.cameraUser ?: "",
                                                    connection.camera.cameraPass ?: ""
                                            )
                                            .doOnError { e: Throwable? ->
                                                connection.updateState(ConnectionState.WRONG_CREDENTIALS)
                                            }
                                            .flatMap {
                                                onvifCamera
                                                        .getRTSPVideoStreamURI(
                                                                connection.camera.cameraUser ?: "",
                                                                connection.camera.cameraPass ?: ""
                                                        )
                                                        .map { streamUrl: String ->
                                                            connection.deviceAddress = streamUrl
                                                            connection.updateState(ConnectionState.CONNECTED)
                                                            // The device is emitted whether the lookup succeeded
                                                            // or, through onErrorResumeNext, failed.
                                                            device
                                                        }
                                                        .doOnError { e: Throwable? ->
                                                            connection.updateState(ConnectionState.DISCONNECTED)
                                                        }
                                            }
                                            .onErrorResumeNext(Maybe.just<NetworkDevice>(device))
                                } else {
                                    // The URN is not in the cache, so this device is ignored.
                                    Maybe.empty<NetworkDevice>()
                                }
                            } else {
                                Maybe.empty<NetworkDevice>()
                            }
                        }
                        .doOnComplete {
                            // Checks the whole map when the scan completes, including connections
                            // added after the call. Any that are still IDLE or CONNECTING were not
                            // resolved and become DISCONNECTED.
                            for (connection in connections.values) {
                                if (connection.connectionState == ConnectionState.IDLE ||
                                        connection.connectionState == ConnectionState.CONNECTING) {
                                    connection.updateState(ConnectionState.DISCONNECTED)
                                }
                            }
                        }
            } else {
                Observable.empty<NetworkDevice>()
            }
        } else {
            // Without a network, only IDLE connections change to DISCONNECTED; connections in
            // other states keep them.
            for (connection in connections.values) {
                if (connection.connectionState == ConnectionState.IDLE) {
                    connection.updateState(ConnectionState.DISCONNECTED)
                }
            }

            Observable.empty<NetworkDevice>()
        }
    }

}
