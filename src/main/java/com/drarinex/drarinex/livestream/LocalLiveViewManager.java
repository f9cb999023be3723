/*
 * Keeps one LocalConnection per camera MAC address and discovers cameras on the local network to
 * update those connections. createConnection builds a connection from the database record and
 * caches it. scanForDevices moves idle connections to CONNECTING and scans the network. For each
 * found device whose MAC is cached, it records the IP and port, checks the stored credentials, and
 * moves the connection to CONNECTED, WRONGCREDENTIALS or DISCONNECTED. The shared map is a
 * ConcurrentHashMap, and the credential-check callbacks that change connection states run on the
 * IO scheduler.
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.drarinex.drarinex.livestream.credentials.CredentialCheck;
import com.drarinex.drarinex.livestream.credentials.CredentialCheckFactory;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.scanners.DeviceScanClient;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LocalLiveViewManager {

    private static final String TAG = LogUtils.makeLogTag(LocalLiveViewManager.class);

    /**
     * Keyed by camera MAC address; each MAC maps to at most one connection until clearConnections
     * empties the map.
     */
    private ConcurrentMap<String, LocalConnection> connections = new ConcurrentHashMap<>();
    private Context context;
    private DBAdapter dbAdapter;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    /**
     * Passed unchanged to NetworkUtils.scanNetwork on every scan.
     */
    private List<DeviceScanClient> deviceScanClients;

    public LocalLiveViewManager(Context context, DBAdapter dbAdapter, ConnectivityManager connectivityManager, WifiManager wifiManager, List<DeviceScanClient> deviceScanClients) {
        this.context = context;
        this.dbAdapter = dbAdapter;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        this.deviceScanClients = deviceScanClients;
    }

    public LocalConnection getConnection(String macAddress) {
        return connections.get(macAddress);
    }

    /**
     * Returns null both for a null MAC and for a MAC with no cached connection, so callers cannot
     * tell those cases apart.
     */
    public Connection.CONNECTION_STATE getConnectionState(String macAddress) {
        if (macAddress == null) return null;
        LocalConnection connection = connections.get(macAddress);
        if (connection != null) {
            return connection.getState();
        }
        return null;
    }

    /**
     * Reuses the cached connection for the MAC when there is one, in which case cameraId is
     * ignored. Only otherwise does it load the camera by id from dbAdapter and cache the new
     * connection.
     */
    public LocalConnection createConnection(String cameraId, String macAddress) throws Exception {
        if (macAddress == null) {
            throw new IllegalArgumentException("camera mac address null");
        }
        LocalConnection connection = getConnection(macAddress);
        if (connection == null) {
            Camera model = dbAdapter.getCamera(cameraId);
            connection = new LocalConnection(model, context);
            connections.put(macAddress, connection);
        }
        return connection;
    }

    public Observable<NetworkDevice> scanForDevices() {
        // Without a network no scan is attempted. Idle connections are marked DISCONNECTED and an
        // empty stream is returned, while connections in any other state keep that state.
        if (!NetworkUtils.isNetworkAvailable(connectivityManager)) {
            for (LocalConnection connection : connections.values()) {
                if (connection.getState() == Connection.CONNECTION_STATE.IDLE) {
                    connection.setState(Connection.CONNECTION_STATE.DISCONNECTED);
                }
            }
            return Observable.empty();
        } else {

            int counter = 0;

            // Only IDLE connections enter CONNECTING; setState called from IDLE also records
            // connectingStartTime itself.
            for (LocalConnection connection : connections.values()) {
                if (connection.getState() == Connection.CONNECTION_STATE.IDLE) {
                    connection.connectingStartTime = System.currentTimeMillis();
                    connection.setState(Connection.CONNECTION_STATE.CONNECTING);
                    counter++;
                }
            }

            // If no connection was idle, the network is not scanned at all.
            if (counter > 0) {
                return NetworkUtils.scanNetwork(-1, deviceScanClients, wifiManager, false, false)
                        .flatMap(new Function<NetworkDevice, ObservableSource<? extends NetworkDevice>>() {
                            @Override
                            public ObservableSource<? extends NetworkDevice> apply(NetworkDevice networkDevice) throws Exception {
                                NetworkDevice device = networkDevice;
                                // Devices without a MAC, or whose MAC has no cached connection,
                                // are dropped by returning an empty source. A matching connection
                                // is rechecked whatever its current state is.
                                if (device != null && !TextUtils.isEmpty(device.macAddress)) {
                                    final LocalConnection connection = connections.get(device.macAddress);
                                    if (connection != null) {
                                        connection.camera.setLocalIp(device.ip);
                                        connection.camera.setLocalPort(String.valueOf(device.port));
                                        // Port for the credential check comes from the config's
                                        // stream id if there is one. Failing that, it uses the
                                        // camera's local port just set from the device, and
                                        // failing both, an empty string.
                                        String port = connection.liveStreamConfig != null && connection.liveStreamConfig.getStreamId() != null ? connection.liveStreamConfig.getStreamId() :
                                                connection.camera.getLocalPort() == null ? "" : connection.camera.getLocalPort();

                                        CredentialCheck credentialCheck = CredentialCheckFactory.create(connection.streamName,
                                                connection.camera.getCameraUser(),
                                                connection.camera.getCameraPass(),
                                                connection.camera.getLocalIp(),
                                                port);

                                        // When the factory returns no check, the connection is
                                        // marked DISCONNECTED but the device is still emitted.
                                        if (credentialCheck != null) {
                                            return credentialCheck.checkCredentials()
                                                    .flatMapObservable(new Function<Boolean, ObservableSource<? extends NetworkDevice>>() {
                                                        @Override
                                                        public ObservableSource<? extends NetworkDevice> apply(Boolean credentialCheckPassed) throws Exception {
                                                            // The result is set on the connection before the
                                                            // device is emitted downstream.
                                                            connection.setState(credentialCheckPassed ? Connection.CONNECTION_STATE.CONNECTED : Connection.CONNECTION_STATE.WRONGCREDENTIALS);
                                                            return Observable.just(device);
                                                        }
                                                    })
                                                    .subscribeOn(Schedulers.io());
                                        } else {
                                            connection.setState(Connection.CONNECTION_STATE.DISCONNECTED);
                                            return Observable.just(device);
                                        }
                                    }
                                }
                                return Observable.empty();
                            }
                        })
                        .doOnComplete(() -> {
                            // flatMap completes only after every inner credential check completes,
                            // so this runs last. It marks any connection still IDLE or CONNECTING
                            // as DISCONNECTED, while CONNECTINGEXTENDED is left as it is.
                            for (LocalConnection connection : connections.values()) {
                                if (connection.getState() == Connection.CONNECTION_STATE.IDLE || connection.getState() == Connection.CONNECTION_STATE.CONNECTING) {
                                    connection.setState(Connection.CONNECTION_STATE.DISCONNECTED);
                                }
                            }
                        });
            } else {
                return Observable.empty();
            }
        }
    }


    /**
     * After this, the next createConnection for a MAC reloads the camera from the database.
     */
    public void clearConnections() {
        connections.clear();
    }
}
