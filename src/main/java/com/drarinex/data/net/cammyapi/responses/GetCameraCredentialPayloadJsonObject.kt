package com.drarinex.data.net.cammyapi.responses

/**
 * Credential for one camera; only cameraId is non-null, so username, password and timestamp may
 * each be absent.
 */
data class GetCameraCredentialPayloadJsonObject(

        /**
         * The unique camera identifier string
         */
        val cameraId : String,

        /**
         * Username associated to this camera
         */
        val username : String?,

        /**
         * Password for this camera
         */
        val password : String?,

        /**
         * Timestamp of this credential
         */
        val timestamp : Long?
)
