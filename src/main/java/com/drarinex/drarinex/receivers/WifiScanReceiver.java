/*
 * Receiver that, on each broadcast, reads the Wi-Fi manager's latest scan results and posts them
 * on an Otto bus wrapped in a WifiScanResult, provided fine or coarse location permission is
 * granted. Its bus and Wi-Fi manager are injected from the application's Dagger component in
 * onContextReceived.
 */
package com.drarinex.drarinex.receivers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedReceiver;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class WifiScanReceiver extends InjectedReceiver {
    public static final String TAG = "WifiScanReceiver";
    @Inject
    Bus bus;
    @Inject
    WifiManager wifiManager;

    /**
     * Event posted to the bus; being a non-static inner class, each instance also keeps a
     * reference to this receiver.
     */
    public class WifiScanResult {
        public List<ScanResult> scanResults;

        public WifiScanResult(List<ScanResult> scanResults) {
            this.scanResults = scanResults;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Wifi scan receiver got receive");
        super.onReceive(context, intent);
        // Either location permission is enough; without both, nothing is read or posted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            bus.post(new WifiScanResult(wifiManager.getScanResults()));
        }
    }

    @Override
    protected void onContextReceived(Context context) {
        // The cast is guarded, so an application context of another type is skipped and the fields
        // are left as they were.
        if (context.getApplicationContext() instanceof DrarinexApplication) {
            ((DrarinexApplication) context.getApplicationContext()).getDrarinexComponent().inject(this);
        }
    }
}
