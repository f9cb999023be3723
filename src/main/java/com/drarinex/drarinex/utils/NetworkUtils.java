package com.drarinex.drarinex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils {

    /**
     * Resolve the given host and return its host name
    * */
    public static String resolveHostName(String hostName) {
        InetAddress address = null;
        try {
            address = InetAddress.getByName(hostName);
        } catch (UnknownHostException ex) {
            System.out.println("Host not found: " + ex.getMessage());
        }
        // Returns null when the host cannot be resolved.
        return address != null ? address.getHostName() : null;
    }

    /**
     * Get WiFi AP name
     * @param context - required context to get Android service
     * @return WiFi AP name or null
     */
    public static String getWifiSsid(Context context) {

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) {
            return null;
        }
        final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        // getSSID() can return null, and that case is returned as null.
        String networkSsid = wifiInfo.getSSID();
        // getSSID() wraps UTF-8 names in double quotes, so they are stripped: "\"Home\"" becomes
        // "Home". The length check keeps the single-quote string "\"" from being cut to a negative
        // range.
        if (networkSsid != null && networkSsid.startsWith("\"") && networkSsid.endsWith("\"") &&
            networkSsid.length() >= 2) {
            final int quoteLength = 1;
            networkSsid = networkSsid.substring(quoteLength, networkSsid.length() - quoteLength);
        }
        return networkSsid;
    }

    /**
     * Get IP address from first non-loopback address
     * @param useIPv4  true=return ipv4, false=return ipv6
     * @return  address or null
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Returns the first matching non-loopback address in interface order; any exception
            // gives null.
            List<NetworkInterface> interfaces = Collections.list( NetworkInterface.getNetworkInterfaces() );
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for ( InetAddress addr : addrs ) {
                    if (!addr.isLoopbackAddress()) {
                        // Upper-casing only affects the hex digits of IPv6 addresses.
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // An address like "FE80::1%WLAN0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim<0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) { }
        return null;
    }

    public static boolean is24GhzBand(ScanResult scanResult) {
        // frequencies below 3500 MHz are treated as 2.4 GHz
        return scanResult != null && scanResult.frequency < 3500;
    }

    /**
     * Counts only a connected active network whose type is Wi-Fi or Ethernet; no active network
     * gives false.
     */
    public static boolean isConnectedViaWifiOrEthernet(ConnectivityManager connectivityManager) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        //retrieve the active network information
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            //checks whether it is connected to wifi or ethernet
            return  (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
        }
        return false;
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                (context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Returns null when there is no active network.
        return connectivityManager.getActiveNetworkInfo();
    }
}
