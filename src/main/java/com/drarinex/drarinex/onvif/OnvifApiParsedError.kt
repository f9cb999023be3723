/*
 * Closed set of ONVIF errors, each with a fixed title and message. Only the message is public.
 */
package com.drarinex.drarinex.onvif

sealed class OnvifApiParsedError(private val title: String, val message: String) {
    class Auth: OnvifApiParsedError("Authentication error", "Wrong Credentials")
    class Network: OnvifApiParsedError("Network error", "Unable to connect to Camera device. Please check whether your camera device's connection.")
    /**
     * Puts the code into the message, so Unknown(-1) reads "(code: -1)".
     */
    class Unknown(private val code: Int): OnvifApiParsedError("Unknown error", "Unknown error has occurred (code: $code)")
}
