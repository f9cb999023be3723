/*
 * A closed set of error kinds, each fixing a title and message; only message is exposed as a
 * property.
 */
package com.drarinex.service.camera.onvif

sealed class OnvifApiParsedError(title: String, open val message: String) {
    class Auth : OnvifApiParsedError(
        "Authentication error",
        "Wrong Credentials"
    )

    /**
     * For example, Unknown(401) reads "Unknown error has occurred (code: 401)".
     */
    class Unknown(code: Int) : OnvifApiParsedError(
        "Unknown error",
        "Unknown error has occurred (code: $code)"
    )

    class Network : OnvifApiParsedError(
        "Network error",
        "Unable to connect to Camera device. Please check whether your camera device's connection."
    )

}
