/*
 * Keeps one ConnectionLocal per camera MAC address and updates their connection states by scanning
 * the local network. Connections are created on demand from the stored camera record and cached in
 * a concurrent map. scanForDevices moves idle connections to CONNECTING, then matches each found
 * device to a connection by MAC and records its IP and port. It checks the stream credentials and
 * sets CONNECTED, WRONG_CREDENTIALS or DISCONNECTED. Connections the scan never reaches become
 * DISCONNECTED when it completes.
 */
package com.drarinex.drarinex.tool.livestream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.drarinex.drarinex.tool.livestream.credentials.StreamAuthCheck;
import com.drarinex.drarinex.tool.livestream.credentials.StreamAuthCheckFactory;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.common.NetworkDeviceUtils;
import com.drarinex.service.scanners.DeviceScanClient;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * this manager maintains the list of local connections
 *
 */

public class LocalLiveViewManager {

    private static final String TAG = LogUtils.getClassTag(LocalLiveViewManager.class);

    /**
     * Keyed by the MAC address exactly as passed in. Scan results are matched by a
     * case-insensitive linear search instead of a map lookup.
     */
    private ConcurrentMap<String, ConnectionLocal> connections;

    private Context context;
    private DBAdapter dbAdapter;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    private List<DeviceScanClient> scanClients;


    public LocalLiveViewManager(Context context, DBAdapter dbAdapter,
                                ConnectivityManager connectivityManager,
                                WifiManager wifiManager, List<DeviceScanClient> scanClients) {
        connections = new ConcurrentHashMap<>();
        this.context = context;
        this.dbAdapter = dbAdapter;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        this.scanClients = scanClients;
    }

    public ConnectionLocal getConnection(String macAddress){
        return connections.get(macAddress);
    }

    public Connection.ConnectionState getConnectionState(String macAddress){
        // Guards the map lookup, since ConcurrentHashMap throws NullPointerException for a null
        // key. Null is also returned for an unknown MAC.
        if(macAddress == null){
            return null;
        }

        ConnectionLocal connection = connections.get(macAddress);
        return connection != null ? connection.getConnectionState() : null;
    }

    public ConnectionLocal getOrCreateConnection(String macAddress) {
        if (macAddress == null) {
            throw new IllegalArgumentException("camera id null");
        }

        ConnectionLocal connection = getConnection(macAddress);
        // The camera is read from the database only the first time a MAC is seen. Later calls
        // return the cached connection with that same Camera object, which the scan updates in
        // place.
        if (connection == null) {
            Camera camera = dbAdapter.getCamera(macAddress);
            connection = new ConnectionLocal(camera, context);

            connections.put(macAddress, connection);
        }

        return connection;
    }

    /**
     * Drops every cached connection; the next getOrCreateConnection rebuilds it from the database.
     */
    public void clearConnections(){
        connections.clear();
    }

    /**
     * The move to CONNECTING happens at call time, but the network scan runs only when the
     * returned Observable is subscribed. With no idle connection it returns an empty Observable
     * and no scan starts.
     */
    public Observable<NetworkDevice> scanForDevices() {
        if (NetworkUtils.isConnectedViaWifiOrEthernet(connectivityManager)) {
            //update the local camera status

            int count = 0;
            for (final ConnectionLocal entry : connections.values()) {
                if (entry.getConnectionState() == Connection.ConnectionState.IDLE) {
                    entry.setStateTime(System.currentTimeMillis());
                    entry.updateState(Connection.ConnectionState.CONNECTING);
                    count++;
                }
            }

            if(count > 0) {
                //scan the whole network to check if any camera is up
                Observable<NetworkDevice> scanDevice = NetworkDeviceUtils
                        .findNetworkDevices(-1, scanClients, wifiManager,
                                false, false)
                        .flatMap(new Function<NetworkDevice, Observable<NetworkDevice>>() {
                            @Override
                            public Observable<NetworkDevice> apply(final NetworkDevice device) {

                                // Devices without a MAC, or whose MAC matches no cached camera,
                                // emit nothing and are dropped from the result.
                                if (device != null && !TextUtils.isEmpty(device.getMacAddress())) {
                                    ConnectionLocal c = null;
                                    for (ConnectionLocal temp : connections.values()) {
                                        if(device.getMacAddress() != null && device.getMacAddress().equalsIgnoreCase(temp.getCamera().getMacAddress())){
                                            c = temp;
                                            break;
                                        }
                                    }

                                    final ConnectionLocal connection = c;

                                    if (connection != null) {
                                        //Set local ip and port for the camera
                                        connection.getCamera().setLocalIp(device.getIp());
                                        // These writes change the cached Camera object, so the
                                        // credential check below uses the IP and port just found.
                                        connection.getCamera().setLocalPort(String.valueOf(device.getPort()));
                                        // The last argument to the check is the stream config's
                                        // URL when it is non-null, else the camera's local port,
                                        // else an empty string. Example: a null URL and a device
                                        // port of 554 passes "554".
                                        String port = connection.getStreamConfig().getUrl() != null ?
                                                connection.getStreamConfig().getUrl() :
                                                (connection.getCamera().getLocalPort() == null ? "" :
                                                connection.getCamera().getLocalPort());
                                        StreamAuthCheck pingTask =
                                                StreamAuthCheckFactory.create(connection.getLabel(),
                                                        connection.getCamera().getCameraUser(),
                                                        connection.getCamera().getCameraPass(),
                                                        connection.getCamera().getLocalIp(),
                                                        port);

                                        if (pingTask != null) {
                                            // The credential check runs on the io scheduler, so
                                            // several cameras can be checked at once and their
                                            // states are set from io threads. The device is
                                            // emitted only after its state is set.
                                            return pingTask.checkCredentials()
                                                    .flatMapObservable(new Function<Boolean, Observable<NetworkDevice>>() {
                                                        @Override
                                                        public Observable<NetworkDevice> apply(Boolean result) {
                                                            connection.updateState(result ? Connection.ConnectionState.CONNECTED : Connection.ConnectionState.WRONG_CREDENTIALS);
                                                            return Observable.just(device);
                                                        }
                                                    }).subscribeOn(Schedulers.io());
                                        } else {
                                            // No credential checker exists for this connection's
                                            // label, so the camera is marked DISCONNECTED even
                                            // though it was found.
                                            connection.updateState(Connection.ConnectionState.DISCONNECTED);
                                            return Observable.just(device);
                                        }
                                    }
                                }

                                return Observable.empty();
                            }
                        });

                // Runs only if the scan completes normally. Any connection still IDLE or
                // CONNECTING was not found, so it becomes DISCONNECTED. IDLE also catches
                // connections created while the scan ran.
                return scanDevice.doOnComplete(() -> {
                    for (ConnectionLocal r : connections.values()) {
                        if (r.getConnectionState() == Connection.ConnectionState.IDLE ||
                                r.getConnectionState() == Connection.ConnectionState.CONNECTING) {
                            r.updateState(Connection.ConnectionState.DISCONNECTED);
                        }
                    }
                });
            }else{
                return Observable.empty();
            }
        } else {
            //update idle connections to DISCONNECTED if we are not connected by wifi
            for (final ConnectionLocal entry : connections.values()) {
                // Without Wi-Fi or Ethernet no scan is made, so idle connections become
                // DISCONNECTED, while those already CONNECTING keep that state.
                if (entry.getConnectionState() == Connection.ConnectionState.IDLE) {
                    entry.updateState(Connection.ConnectionState.DISCONNECTED);
                }
            }

            return Observable.empty();
        }
    }
}
