/*
 * Null-safe capitalisation of a string's first letter.
 */
package com.drarinex.drarinex.util

object StringUtils {

    /**
     * Null or empty input gives "". Otherwise only the first character is upper-cased.
     */
    fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val c = s[0]
        return if (Character.isUpperCase(c))
            s
        else
            Character.toUpperCase(s[0]) + s.substring(1)
    }
}
