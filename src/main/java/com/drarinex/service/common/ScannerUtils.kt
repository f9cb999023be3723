/*
 * Looks up the hardware address that the kernel's ARP table holds for an IPv4 address string. It
 * first probes the host with a 50 ms reachability check, then scans /proc/net/arp line by line
 * with a pattern built from the address. The address column of the first matching line is returned
 * with its colons removed and in upper case.
 */
package com.drarinex.service.common

import android.annotation.SuppressLint
import android.util.Log

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.net.InetAddress
import java.util.regex.Pattern

class ScannerUtils private constructor() {

    companion object {
        private const val ARP_FILEPATH = "/proc/net/arp"
        private const val MAC_ADDRESS_PATTERN = "^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+\$"
        private const val ARP_BUFFER_SIZE = 8 * 1024
        private const val TAG = "Mac"

        @SuppressLint("LogNotTimber")
        @JvmStatic
        @Throws(IOException::class)
        fun lookupMacAddress(inet: String): String? {
            var store: String? = null
            var bufferedReader: BufferedReader? = null
            // This runs outside the try, so an address that can't be resolved, or a probe that
            // fails, throws to the caller instead of returning null. A host that is merely
            // unreachable skips the scan and returns null.
            val isReachable = InetAddress.getByName(inet).isReachable(50)
            if (isReachable) {
                try {
                    // Escape the dots so the address matches literally in the pattern
                    val ipAddress = inet.replace(".", "\\.")
                    val regex =
                        Pattern.compile(String.format(MAC_ADDRESS_PATTERN, ipAddress))
                    bufferedReader = BufferedReader(FileReader(ARP_FILEPATH), ARP_BUFFER_SIZE)

                    var line: String? = bufferedReader.readLine()
                    while (line != null) {
                        val mc = regex.matcher(line)
                        if (mc.matches()) {
                            store = mc.group(1)
                            // For example, aa:bb:0c:00:11:22 becomes AABB0C001122.
                            store = store?.replace(":", "")
                            store = store?.uppercase()
                            break
                        }
                        line = bufferedReader.readLine()
                    }
                } catch (e: IOException) {
                    Log.e(TAG, "Can't open/read file ARP: " + e.message)
                    return null
                } finally {
                    try {
                        bufferedReader?.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return store
        }
    }

}
