/*
 * Finds the hardware address for an IPv4 address in the kernel ARP table after a 50 ms
 * reachability check, returning it as uppercase hex without colons, or null when the host does not
 * answer in time, no line matches, or reading fails.
 */
package com.drarinex.drarinex.utils

import android.util.Log
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.net.InetAddress
import java.util.regex.Pattern

internal object ScannerUtils {

    /**
     * Matches an ARP table line for the IP with type 0x1, flags 0x2, a hex address, mask "*" and a
     * device name.
     */
    private const val arpPattern = "^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$"

    private const val bufferSize = 8 * 1024

    @JvmStatic
    fun getMacFromArp(ip: String): String? {
        var mac: String? = null

        // A name that can't be resolved throws here, outside the try, so the exception reaches the
        // caller.
        val inetAddress = InetAddress.getByName(ip)

        if (inetAddress.isReachable(50)) {
            var reader: BufferedReader? = null

            try {

                val regex = String.format(arpPattern, ip.replace(".", "\\."))
                val pattern = Pattern.compile(regex)

                reader = BufferedReader(FileReader("/proc/net/arp"), bufferSize)

                var line: String? = reader.readLine()

                while (line != null) {
                    val matcher = pattern.matcher(line)

                    if (matcher.matches()) {
                        mac = matcher.group(1)
                        // e.g. aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
                        mac = mac!!.replace(":", "").toUpperCase()
                        break
                    }

                    line = reader.readLine()
                }

            } catch (e: IOException) {
                Log.e("Mac", "Can't open/read file ARP: " + e.message)
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                }
            }
        }

        return mac
    }

}
