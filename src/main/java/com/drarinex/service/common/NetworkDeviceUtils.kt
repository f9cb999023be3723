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
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Helpers shared by the LAN scanners: addresses, byte conversions, MAC and manufacturer look-ups,
 * and running several scanners at once.
 */
object NetworkDeviceUtils {

    private const val MULTICAST_LOCK_TAG = "NetworkDeviceUtils"

    /** How long a search of waitTimeout -1 runs: the whole subnet's sweep fits in it. */
    private const val DEFAULT_WAIT_SECONDS = 20

    /**
     * Merges the scans of all scanClients. A positive waitTimeout ends the scan after that many
     * seconds, -1 after DEFAULT_WAIT_SECONDS, so a caller that looks for one device learns it is not
     * there. A Wi-Fi multicast lock is held while scanning so broadcast and multicast replies reach
     * the app. ignoreBroadcast is what callers pass as shouldShowMessage: they show their own message
     * when the scan ends. It and scanAllNetwork are accepted for the callers' sake; every client
     * scans its whole network anyway.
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
            val lock = wifiManager?.createMulticastLock(MULTICAST_LOCK_TAG)
            lock?.setReferenceCounted(false)
            lock?.acquire()
            var scan = Observable.merge(scanClients.map { it.startScanning(waitTimeout) })
            val wait = if (waitTimeout > 0) waitTimeout else DEFAULT_WAIT_SECONDS
            scan = scan.takeUntil(Observable.timer(wait.toLong(), TimeUnit.SECONDS))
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

    /** Network interface that holds this device's IPv4 address (see getDeviceIp), or null: LAN multicast goes out on it. */
    @JvmStatic
    fun getDeviceInterface(): NetworkInterface? = try {
        getDeviceIp(true)?.let { NetworkInterface.getByInetAddress(InetAddress.getByName(it)) }
    } catch (e: Exception) {
        null
    }

    /** A UDP socket (on port, or any free one) whose multicast goes out on getDeviceInterface, the LAN the cameras are on. */
    @JvmStatic
    @JvmOverloads
    fun lanMulticastSocket(port: Int = 0): MulticastSocket = MulticastSocket(port).apply {
        getDeviceInterface()?.let { networkInterface = it }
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

    private val IPV4_TEXT = Regex("""\b(?:\d{1,3}\.){3}\d{1,3}\b""")

    /** A device found by a vendor search reply, with its manufacturer, host name and web link. */
    private fun lanDevice(type: NetworkDevice.Type, ip: String, macAddress: String?, port: Int,
                          name: String?, db: SQLiteDatabase?, vendor: String): NetworkDevice {
        val device = NetworkDevice(type, ip, macAddress)
        device.port = port
        device.hostname = resolveHostname(ip)
        device.name = if (name.isNullOrEmpty()) device.hostname else name
        device.manufacturer = lookupManufacturer(db, macAddress) ?: vendor
        device.link = if (port == 80) "http://$ip" else "http://$ip:$port"
        return device
    }

    /** Zero-terminated ASCII text of the given field, trimmed. */
    private fun fieldText(data: ByteArray, from: Int, length: Int): String {
        val field = data.copyOfRange(from, from + length)
        val end = field.indexOf(0.toByte())
        return String(if (end < 0) field else field.copyOf(end), Charsets.US_ASCII).trim()
    }

    /**
     * Reply to the Foscam "MO_I" search (operation 1): after the 23-byte header come the camera id
     * (13 bytes, its MAC in hex), the name (21), the IPv4 address (4), mask, gateway, DNS, a
     * reserved word, the system and application versions (4 each) and the HTTP port (2, big
     * endian), then, in a longer reply, the P2P UID (21). Cameras whose MAC belongs to Drarinex are
     * typed DRARINEX. Null for anything else, such as our own search packet.
     */
    @JvmStatic
    fun parseFoscamResponse(data: ByteArray, ouiDatabase: SQLiteDatabase?): NetworkDevice? {
        if (data.size < 87 || String(data, 0, 4, Charsets.US_ASCII) != "MO_I") return null
        val operation = (data[4].toInt() and 0xFF) or ((data[5].toInt() and 0xFF) shl 8)
        if (operation != 1) return null
        val macAddress = fieldText(data, 23, 13).uppercase()
        val name = fieldText(data, 36, 21)
        val ip = InetAddress.getByAddress(data.copyOfRange(57, 61)).hostAddress ?: return null
        val port = ((data[85].toInt() and 0xFF) shl 8) or (data[86].toInt() and 0xFF)
        val manufacturer = lookupManufacturer(ouiDatabase, macAddress)
        val type = if (manufacturer?.contains("Drarinex", true) == true) NetworkDevice.Type.DRARINEX
                   else NetworkDevice.Type.FOSCAM
        val device = lanDevice(type, ip, macAddress, if (port > 0) port else 80, name, ouiDatabase, "Foscam")
        if (data.size >= 108) device.p2pUid = fieldText(data, 87, 21).ifEmpty { null }
        return device
    }

    /**
     * Reply to the D-Link camera search, from the given sender. Our own broadcast (0x00 0x30 and
     * the all-ones address) is skipped; the camera's MAC comes from the ARP table.
     */
    @JvmStatic
    fun parseDlinkResponse(ip: String?, data: ByteArray, ouiDatabase: SQLiteDatabase?): NetworkDevice? {
        if (ip == null || data.size < 8) return null
        if (data[1] == 0x30.toByte() && (2 until 8).all { data[it] == 0xFF.toByte() }) return null
        return lanDevice(NetworkDevice.Type.IP, ip, getMacAddressForIp(ip), 80, null, ouiDatabase, "D-Link")
    }

    /**
     * Reply to the Sricam search ("DH" packets; our own probe is DH 01 01). The camera's address
     * is the first IPv4 text in the reply; null when there is none.
     */
    @JvmStatic
    fun parseSricamResponse(data: ByteArray, ouiDatabase: SQLiteDatabase?): NetworkDevice? {
        if (data.size < 4 || data[0] != 0x44.toByte() || data[1] != 0x48.toByte()) return null
        if (data[2] == 0x01.toByte() && data[3] == 0x01.toByte()) return null
        val ip = IPV4_TEXT.find(String(data, Charsets.ISO_8859_1))?.value ?: return null
        return lanDevice(NetworkDevice.Type.IP, ip, getMacAddressForIp(ip), 80, null, ouiDatabase, "Sricam")
    }

    /**
     * Reply to the Ucam "NDCP" search: magic, destination MAC, then the sender's MAC (bytes 10 to
     * 15). Our own probe goes to the all-ones address and is skipped. The camera's address is the
     * first IPv4 text in the reply; null when there is none.
     */
    @JvmStatic
    fun parseUcamResponse(data: ByteArray, ouiDatabase: SQLiteDatabase?): NetworkDevice? {
        if (data.size < 16 || String(data, 0, 4, Charsets.US_ASCII) != "NDCP") return null
        if ((4 until 10).all { data[it] == 0xFF.toByte() }) return null
        val macAddress = data.copyOfRange(10, 16).joinToString("") { "%02X".format(it) }
        val ip = IPV4_TEXT.find(String(data, Charsets.ISO_8859_1))?.value ?: return null
        return lanDevice(NetworkDevice.Type.IP, ip, macAddress, 80, null, ouiDatabase, "Ucam247")
    }
}
