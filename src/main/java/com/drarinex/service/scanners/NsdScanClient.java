/*
 * Discovers HTTP services announced over DNS-SD through Android's NsdManager and turns each
 * resolved one into a device. Subscribing registers a discovery listener that pushes matching
 * services into an outer Flowable. flatMap then resolves each service with its own ResolveListener
 * and parses the result with the OUI database. The listener and a started flag are shared fields
 * that stopScanning reads to unregister discovery, and the outer stream completes when discovery
 * reports that it stopped.
 */
package com.drarinex.service.scanners;

import android.database.sqlite.SQLiteDatabase;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.common.NetworkDeviceUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import timber.log.Timber;

/**
 * Scanner service class that discovers network devices
 * using Android's Nsd client
 */
public class NsdScanClient implements DeviceScanClient {
    /**
     * Compared exactly against each found service's type, trailing dot included; services of any
     * other type are only logged.
     */
    private static final String SERVICE_TYPE = "_http._tcp.";
    /**
     * Set and cleared by the listener callbacks and read by stopScanning to decide whether a stop
     * is needed.
     */
    protected boolean mDiscoveryStarted = false;
    protected NsdManager mNsdManager;
    protected SQLiteDatabase mOuiDatabase;
    /**
     * Holds the listener of the latest subscription only, since each subscription overwrites it;
     * stopScanning can stop just that discovery.
     */
    private NsdManager.DiscoveryListener mDiscoveryListener = null;

    public NsdScanClient(NsdManager nsdManager, SQLiteDatabase ouiDatabase) {
        this.mNsdManager = nsdManager;
        this.mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(final int port) {
        // BUFFER keeps every found service queued if resolving falls behind, so no service is
        // dropped.
        return Flowable.create(new FlowableOnSubscribe<NsdServiceInfo>() {
            @Override
            public void subscribe(final FlowableEmitter<NsdServiceInfo> e) throws Exception {
                // A fresh listener per subscription, each bound to that subscription's emitter.
                mDiscoveryListener = new NsdManager.DiscoveryListener() {
                    @Override
                    public void onDiscoveryStarted(String serviceType) {
                        Timber.d("Discovery started " + serviceType);
                        mDiscoveryStarted = true;
                    }

                    @Override
                    public void onDiscoveryStopped(String serviceType) {
                        Timber.d("Discovery stopped " + serviceType);
                        mDiscoveryStarted = false;
                        // This completion is what ends the outer stream after stopScanning stops
                        // discovery.
                        if (e != null) {
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onServiceFound(NsdServiceInfo service) {
                        Timber.d("Service discovery success " + service);
                        if (!service.getServiceType().equals(SERVICE_TYPE)) {
                            Timber.d("Unknown Service Type: " + service.getServiceType());
                        } else if (e != null) {
                            e.onNext(service);
                        }
                    }

                    @Override
                    public void onServiceLost(NsdServiceInfo service) {
                        // Only logged; devices already emitted for a lost service stay in the
                        // stream.
                        Timber.d("service lost" + service);
                    }

                    // A failed start drops the listener and completes the emitter, so the stream
                    // ends and a merged scan goes on with its other scanners.
                    @Override
                    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                        Timber.e("Start Discovery failed: Error code:" + errorCode);
                        mDiscoveryStarted = false;
                        mDiscoveryListener = null;
                        e.onComplete();
                    }

                    @Override
                    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                        Timber.e("Stop Discovery failed: Error code:" + errorCode);
                        // The flag is cleared even though stopping failed, so a later stopScanning
                        // depends on the listener field alone.
                        mDiscoveryStarted = false;
                    }
                };

                // Discovery is asynchronous: subscribe returns at once, and services arrive later
                // through the callbacks above.
                mNsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
            }
        }, BackpressureStrategy.BUFFER)
                .flatMap(new Function<NsdServiceInfo, Publisher<NetworkDevice>>() {
                    @Override
                    public Publisher<NetworkDevice> apply(NsdServiceInfo serviceInfo) throws Exception {
                        // The inner stream completes on a successful parse or a failed resolve;
                        // a null parse leaves it open with no item.
                        Timber.d("discovered device " + serviceInfo);
                        // Each found service gets its own inner stream, so one service's resolve
                        // does not wait on another's.
                        return Flowable.create(new FlowableOnSubscribe<NetworkDevice>() {
                            @Override
                            public void subscribe(final FlowableEmitter<NetworkDevice> e) throws Exception {
                                NsdManager.ResolveListener resolveListener = new NsdManager.ResolveListener() {
                                    @Override
                                    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                                        Timber.e("Resolve failed " + serviceInfo + "\nError code :" + errorCode);
                                        // A failed resolve ends only this service's inner stream,
                                        // not the scan.
                                        e.onComplete();
                                    }

                                    @Override
                                    public void onServiceResolved(NsdServiceInfo serviceInfo) {
                                        Timber.d("Resolve Succeeded. " + serviceInfo);
                                        // Turns the resolved host and port into a device, using
                                        // the OUI database for the manufacturer.
                                        NetworkDevice networkDevice = NetworkDeviceUtils.parseNsdService(serviceInfo, mOuiDatabase);
                                        if (networkDevice != null) {
                                            e.onNext(networkDevice);
                                            e.onComplete();
                                        }
                                    }
                                };
                                // The result arrives later through resolveListener; this call
                                // returns at once.
                                mNsdManager.resolveService(serviceInfo, resolveListener);
                            }
                        }, BackpressureStrategy.BUFFER);
                    }
                }).toObservable().subscribeOn(Schedulers.io());
    }

    @Override
    public void stopScanning() {
        // Stop is issued while a listener is registered, even before discovery reports
        // starting; a failed start clears the listener, so stop is skipped then.
        if (mDiscoveryStarted || mDiscoveryListener != null) {
            // Cleared before the call; the stop callback clears it again and completes the stream.
            mDiscoveryStarted = false;
            if (mDiscoveryListener != null) {
                mNsdManager.stopServiceDiscovery(mDiscoveryListener);
                // Dropping the reference makes a second stopScanning a no-op until a new scan
                // registers a listener.
                mDiscoveryListener = null;
            }
        }
    }
}
