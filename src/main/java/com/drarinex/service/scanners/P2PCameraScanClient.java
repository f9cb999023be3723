/*
 * Finds P2P cameras with the library's LAN search and keeps only those with a web port open,
 * trying 80 first and then 88. Subscribing runs one blocking search on an IO thread, then walks
 * its results and builds a device per reachable camera with MAC, hostname, manufacturer and camera
 * UID. stopScanning sets a volatile flag that the loop checks before each camera, so a stop takes
 * effect between cameras, not during the search or a port probe.
 */
package com.drarinex.service.scanners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.common.NetworkDeviceUtils;
import com.tutk.IOTC.P2PCamera;
import com.tutk.IOTC.st_LanSearchInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class P2PCameraScanClient implements DeviceScanClient {
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    /**
     * volatile because stopScanning writes it on the caller's thread while the IO thread reads it
     * in the loop.
     */
    protected volatile boolean mInterrupted;

    public P2PCameraScanClient(Context context, SQLiteDatabase ouiDatabase) {
        this.mContext = context;
        this.mOuiDatabase = ouiDatabase;
    }

    private NetworkDevice generateNetworkDevice(SQLiteDatabase db, String uid, String ip, int port) {
        int netPort = -1;
        if (NetworkDeviceUtils.isPortOpen(ip, 80, 1500)) netPort = 80;
        if (netPort == -1) {
            if (NetworkDeviceUtils.isPortOpen(ip, 88, 1500)) netPort = 88;
        }

        if (netPort > 0) {
            String macAddress = NetworkDeviceUtils.getMacAddressForIp(ip);
            NetworkDevice device = new NetworkDevice(NetworkDevice.Type.P2P, ip, macAddress);
            device.setPort(netPort);
            device.setHostname(NetworkDeviceUtils.resolveHostname(ip));
            device.setName(device.getHostname());
            device.setManufacturer(NetworkDeviceUtils.lookupManufacturer(db, macAddress));
            device.setManufacturer(device.getManufacturer() == null ? "Unknown" : device.getManufacturer());
            device.setP2pUid(uid);

            if (device.getPort() == 80) {
                device.setLink("http://" + device.getIp());
            } else {
                device.setLink("http://" + device.getIp() + ":" + device.getPort());
            }
            return device;
        } else {
            return null;
        }
    }

    @Override
    public Observable<NetworkDevice> startScanning(final int port) {
        // The flag is reset when a scan is requested, so a stop from before this scan does
        // not cancel it.
        mInterrupted = false;
        return Observable.create(new ObservableOnSubscribe<NetworkDevice>() {
            @Override
            public void subscribe(final ObservableEmitter<NetworkDevice> e) throws Exception {
                try {
                    // Blocks until the library's search finishes; a stop during the search is
                    // noticed only afterwards.
                    st_LanSearchInfo[] p2pList = P2PCamera.SearchLAN();

                    if (p2pList != null) {
                        for (st_LanSearchInfo p2pInfo : p2pList) {
                            // The IP bytes and the converted UID bytes become strings in the
                            // platform default charset.
                            String ip = new String(p2pInfo.IP);
                            String uid = new String(NetworkDeviceUtils.uidToBytes(p2pInfo.UID));
                            int p2pport = p2pInfo.port;

                            // Checked before each camera because every generateNetworkDevice call
                            // can spend up to two port probes plus lookups.
                            if (e.isDisposed() || mInterrupted) {
                                break;
                            }

                            NetworkDevice p2pDevice = generateNetworkDevice(mOuiDatabase, uid, ip, p2pport);
                            if (p2pDevice != null)
                                e.onNext(p2pDevice);
                        }
                    }
                } catch (Exception ex) {
                    // An exception ends the loop early, but finally still completes the stream for
                    // a subscriber that is still attached.
                    Timber.e(ex, ex.getMessage());
                } finally {
                    if (!e.isDisposed()) {
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void stopScanning() {
        mInterrupted = true;
    }
}
