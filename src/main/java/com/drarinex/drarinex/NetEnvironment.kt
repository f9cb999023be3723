package com.drarinex.drarinex

import com.drarinex.net.NetEnvironmentInterface

/**
 * The servers the app talks to: API, web page, hub, WinHub, Frost and firmware hosts and the API
 * version sent with each request. Hosts are given without scheme, as the debug settings screen
 * puts its own scheme in front of them. These are defaults only: every base url is read through
 * DrarinexPreferences / AppSettings, whose stored values (set on the debug settings screen or by a
 * test) take their place, e.g. to reach servers on localhost.
 */
enum class NetEnvironment(
        val productionApiUrl: String,
        val stagingApiUrl: String,
        val productionWebUrl: String,
        val stagingWebUrl: String,
        val hubApiUrl: String,
        val winHubApiUrl: String,
        val frostApiHost: String,
        val firmwareApiUrl: String,
        val apiVersion: String,
        val previewApiVersion: String
) : NetEnvironmentInterface {

    DEFAULT(
            "api.camera-service.example",
            "staging-api.camera-service.example",
            "www.camera-service.example",
            "staging-www.camera-service.example",
            "nvr-api.camera-service.example",
            "hub-api.camera-service.example",
            "frost-api.camera-service.example",
            "firmware.camera-service.example",
            "1.0.0",
            "1.0.0"
    );

    /** Page with the terms of the refer-a-friend offer. */
    val referTermsUrl: String
        get() = "https://$productionWebUrl/refer-terms"

    /** Contact page; %s takes the user's email. */
    val contactUsUrlFormat: String
        get() = "https://$productionWebUrl/contact?email=%s"

    override fun serverUrl() = "https://$productionApiUrl/"

    override fun frostServerHost() = frostApiHost

    override fun nvrServerUrl() = "https://$hubApiUrl/"

    override fun winHubServerUrl() = "https://$winHubApiUrl/"

    override fun firmwareServerUrl() = "https://$firmwareApiUrl/"

    override fun apiVersion() = apiVersion

    override fun previewApiVersion() = previewApiVersion

    companion object {
        /** The environment the app is built for. */
        @JvmField
        val current = DEFAULT

        @JvmStatic
        fun defaultApiVersion() = current.apiVersion

        @JvmStatic
        fun privacyUrl() = "https://${current.productionWebUrl}/privacy"

        @JvmStatic
        fun termsUrl() = "https://${current.productionWebUrl}/terms"

        @JvmStatic
        val contactUrlFormat: String
            get() = current.contactUsUrlFormat

        @JvmStatic
        val helpUrl: String
            get() = "https://${current.productionWebUrl}/help"
    }
}
