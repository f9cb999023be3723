package com.drarinex.service.common

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import com.drarinex.data.db.OuiDatabase
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.scanners.DeviceScanClient
import io.reactivex.Observable
import timber.log.Timber
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Helpers shared by the LAN scanners: addresses, byte conversions, MAC and manufacturer look-ups,
 * and running several scanners at once.
 */
object NetworkDeviceUtils {

    private const val MULTICAST_LOCK_TAG = "NetworkDeviceUtils"

    /**
     * Merges the scans of all scanClients. A positive waitTimeout ends the scan after that many
     * seconds, -1 runs it until disposed. Unless ignoreBroadcast is set, a Wi-Fi multicast lock is
     * held while scanning so broadcast and multicast replies reach the app. scanAllNetwork is
     * accepted for the callers' sake; every client scans its whole network anyway.
     */
    @JvmStatic
    fun findNetworkDevices(
        waitTimeout: Int,
        scanClients: List<DeviceScanClient>,
        wifiManager: WifiManager?,
        ignoreBroadcast: Boolean,
        scanAllNetwork: Boolean
    ): Observable<NetworkDevice> {
        return Observable.defer {
            val lock = if (!ignoreBroadcast) wifiManager?.createMulticastLock(MULTICAST_LOCK_TAG) else null
            lock?.setReferenceCounted(false)
            lock?.acquire()
            var scan = Observable.merge(scanClients.map { it.startScanning(waitTimeout) })
            if (waitTimeout > 0) {
                scan = scan.takeUntil(Observable.timer(waitTimeout.toLong(), TimeUnit.SECONDS))
            }
            scan.doFinally {
                scanClients.forEach { it.stopScanning() }
                if (lock?.isHeld == true) lock.release()
            }
        }
    }

    /** Broadcast address of the Wi-Fi network, or null when there is no DHCP info. */
    @JvmStatic
    fun getBroadcastAddress(context: Context): InetAddress? {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return null
        val dhcp = wifi.dhcpInfo ?: return null
        if (dhcp.ipAddress == 0) return null
        val broadcast = (dhcp.ipAddress and dhcp.netmask) or dhcp.netmask.inv()
        // DhcpInfo holds the address in little-endian order.
        val quads = ByteArray(4) { k -> (broadcast shr (k * 8) and 0xFF).toByte() }
        return InetAddress.getByAddress(quads)
    }

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { i -> hex.substring(i * 2, i * 2 + 2).toInt(16).toByte() }

    /** The UID bytes up to the first zero byte. */
    @JvmStatic
    fun uidToBytes(uid: ByteArray): ByteArray {
        val end = uid.indexOf(0.toByte())
        return if (end < 0) uid else uid.copyOf(end)
    }

    /** Manufacturer registered for the first three bytes of the MAC address, or null. */
    @JvmStatic
    fun lookupManufacturer(db: SQLiteDatabase?, macAddress: String?): String? {
        if (db == null || macAddress == null) return null
        val prefix = macAddress.replace(":", "").replace("-", "").uppercase()
        if (prefix.length < 6) return null
        return try {
            db.query(OuiDatabase.TABLE_OUI, arrayOf(OuiDatabase.COLUMN_MANUFACTURER),
                OuiDatabase.COLUMN_PREFIX + " = ?", arrayOf(prefix.substring(0, 6)), null, null, null).use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            Timber.e(e, e.message)
            null
        }
    }

    @JvmStatic
    fun resolveHostname(ip: String?): String? = try {
        InetAddress.getByName(ip).canonicalHostName
    } catch (e: Exception) {
        null
    }

    /** First non-loopback address of this device, IPv4 or IPv6 as asked, or null. */
    @JvmStatic
    fun getDeviceIp(useIPv4: Boolean): String? {
        try {
            for (intf in NetworkInterface.getNetworkInterfaces()) {
                for (addr in intf.inetAddresses) {
                    if (addr.isLoopbackAddress) continue
                    if (useIPv4 == (addr is Inet4Address)) {
                        return addr.hostAddress?.substringBefore('%')
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, e.message)
        }
        return null
    }

    @JvmStatic
    fun isPortOpen(ip: String?, port: Int, timeout: Int): Boolean = try {
        Socket().use { it.connect(InetSocketAddress(ip, port), timeout) }
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun getMacAddressForIp(ip: String?): String? = try {
        if (ip == null) null else ScannerUtils.lookupMacAddress(ip)
    } catch (e: Exception) {
        null
    }

    /** Device of a resolved NSD service, or null when it has no host. */
    @JvmStatic
    fun parseNsdService(serviceInfo: NsdServiceInfo, ouiDatabase: SQLiteDatabase?): NetworkDevice? {
        val ip = serviceInfo.host?.hostAddress ?: return null
        val macAddress = getMacAddressForIp(ip)
        val device = NetworkDevice(NetworkDevice.Type.IP, ip, macAddress)
        device.port = serviceInfo.port
        device.name = serviceInfo.serviceName
        device.hostname = serviceInfo.host.hostName
        device.manufacturer = lookupManufacturer(ouiDatabase, macAddress)
        return device
    }
}
