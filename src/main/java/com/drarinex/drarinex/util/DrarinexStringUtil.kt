/*
 * Helpers for putting credentials into stream URLs.
 */
package com.drarinex.drarinex.util

import java.net.URLEncoder
import java.util.regex.Pattern

// Inserts "username:password@" after the rtsp:// scheme; other strings are returned unchanged.
fun String.addCredentials(username: String, password: String) : String {
    val uriPattern = Pattern.compile("(rtsp://)(\\S*)")

    val matcher = uriPattern.matcher(this)
    if (matcher.matches()) {
        return "${matcher.group(1)}${encodeUserInfo(username)}:${encodeUserInfo(password)}@${matcher.group(2)}"
    } else {
        return this
    }
}

/**
 * URLEncoder form-encodes text, turning spaces into "+". A literal "+" is already escaped as %2B,
 * so only spaces become %20.
 */
private fun encodeUserInfo(value: String): String =
    URLEncoder.encode(value, "UTF-8").replace("+", "%20")
