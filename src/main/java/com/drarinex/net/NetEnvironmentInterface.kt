package com.drarinex.net

/**
 * Default server urls and API versions of a network environment; stored settings fall back to
 * these when they were never written.
 */
interface NetEnvironmentInterface {
    /** Base url of the Drarinex API, ending with '/'. */
    fun serverUrl(): String
    /** Host of the Frost API, without scheme. */
    fun frostServerHost(): String
    /** Base url of the hub (NVR) API, ending with '/'. */
    fun nvrServerUrl(): String
    /** Base url of the WinHub API, ending with '/'. */
    fun winHubServerUrl(): String
    fun firmwareServerUrl(): String
    fun apiVersion(): String
    fun previewApiVersion(): String
}
