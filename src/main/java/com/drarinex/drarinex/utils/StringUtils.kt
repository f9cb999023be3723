package com.drarinex.drarinex.utils

import android.content.Context
import java.io.IOException

object StringUtils {

    /**
     * Null or empty input returns ""; only the first character changes, so "abc" becomes "Abc".
     */
    fun capitalize(value: String?): String {
        if (value == null || value.isEmpty()) {
            return ""
        }

        val firstChar = value[0]
        return if (Character.isUpperCase(firstChar)) {
            value
        } else Character.toUpperCase(firstChar)
            .toString() + value.substring(1)

    }

    /**
     * Title shown in the action bar: the text with its first letter in upper case.
     */
    fun formatTitle(title: String?): String = capitalize(title)

    /**
     * Reads the whole asset in one read sized by available(). Returns null on IOException. Decodes
     * with the platform default charset.
     */
    fun readAssetAsString(context: Context, fileName: String): String? {
        try {
            val ins = context.assets.open(fileName)
            val size = ins.available()

            // Read the entire asset into a local byte buffer.
            val buffer = ByteArray(size)
            ins.read(buffer)
            ins.close()

            // Convert the buffer into a string.
            return String(buffer)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }
}
