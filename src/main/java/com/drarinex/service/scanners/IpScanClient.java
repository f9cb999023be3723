/*
 * Finds hosts that accept TCP connections by probing addresses 1 through 254 that share the
 * device's own address up to its last dot. startScanning builds the full target list at call time,
 * then flatMap gives each target its own stream on the supplied executor, so probes run in
 * parallel and results arrive in completion order. Only targets whose port answers become devices,
 * enriched with MAC, hostname, manufacturer and an HTTP link. stopScanning does nothing, so a scan
 * ends when every probe finishes or the subscriber disposes.
 */
package com.drarinex.service.scanners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.common.NetworkDeviceUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class IpScanClient implements DeviceScanClient {
    private static final int IP_START = 1;
    private static final int IP_END = 254;
    /**
     * Per-probe timeout handed to isPortOpen for each connection attempt.
     */
    private static final int TIMEOUT = 1500;
    /**
     * Default port list, used when startScanning gets a port of zero or less.
     */
    private static final int[] PORTS_TO_SCAN = new int[]{80};
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected ThreadPoolExecutor mExecutor;
    protected String mDeviceIp;
    protected int[] ports;
    protected List<ScanTarget> mScanTargets;
    public IpScanClient(Context context, SQLiteDatabase ouiDatabase, ThreadPoolExecutor executor) {
        this.mContext = context;
        this.mOuiDatabase = ouiDatabase;
        this.mExecutor = executor;
    }

    private static NetworkDevice createNetworkDevice(ScanTarget target, String macAddress, SQLiteDatabase db) {
        NetworkDevice device = new NetworkDevice(NetworkDevice.Type.IP, target.ipAddress, macAddress);
        device.setPort(target.port);
        device.setHostname(NetworkDeviceUtils.resolveHostname(device.getIp()));
        device.setName(device.getHostname());
        device.setManufacturer(NetworkDeviceUtils.lookupManufacturer(db, device.getMacAddress()));
        device.setManufacturer(device.getManufacturer() == null ? "Unknown" : device.getManufacturer());
        if (device.getPort() == 80) {
            device.setLink("http://" + device.getIp());
        } else{
            device.setLink("http://" + device.getIp() + ":" + device.getPort());
        }
        return device;
    }

    @Override
    public Observable<NetworkDevice> startScanning(final int port) {
        // A positive port scans only that port; 0 or a negative value falls back to PORTS_TO_SCAN.
        ports = port > 0 ? new int[]{port} : PORTS_TO_SCAN;
        mDeviceIp = NetworkDeviceUtils.getDeviceIp(true);
        if (mDeviceIp == null) {
            return Observable.empty();
        }

        String subnet = mDeviceIp.substring(0, mDeviceIp.lastIndexOf(".") + 1);
        mScanTargets = new ArrayList<>();
        // Yields 254 targets per port, so one port means 254 probes.
        for (int p : ports) {
            for (int i = IP_START; i <= IP_END; i++) {
                ScanTarget target = new ScanTarget();
                target.ipAddress = subnet + i;
                target.port = p;
                mScanTargets.add(target);
            }
        }

        return Observable.fromIterable(mScanTargets)
                .flatMap((Function<ScanTarget, ObservableSource<? extends NetworkDevice>>) scanTarget -> Observable.just(scanTarget)
                        .flatMapMaybe(t -> {
                            NetworkDevice device = null;
                            try {
                                // Each target is probed on a thread from mExecutor, and a closed
                                // port can take up to the full timeout.
                                if (NetworkDeviceUtils.isPortOpen(t.ipAddress, t.port, TIMEOUT)) { // if ip-port combo is reachable
                                    String macAddress = NetworkDeviceUtils.getMacAddressForIp(t.ipAddress);
                                    // A MAC that cannot be found becomes an empty string rather
                                    // than null; a found one is upper-cased.
                                    device = createNetworkDevice(t, macAddress != null ? macAddress.toUpperCase() : "", mOuiDatabase);
                                }
                            } catch (Exception e) {
                                // A failure on one target only drops that target instead of ending
                                // the whole scan.
                                e.printStackTrace();
                            }

                            if (device != null)
                                return Maybe.just(device);
                            else
                                return Maybe.empty();
                        }).subscribeOn(Schedulers.from(mExecutor)));
    }

    @Override
    public void stopScanning() {
    }

    /**
     * One address and port pair to probe.
     */
    private static class ScanTarget {
        String ipAddress;
        int port;
    }
}
