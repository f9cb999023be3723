package com.drarinex.data.net.frostapi

import com.drarinex.data.net.FrostAPIService
import com.drarinex.data.net.frostapi.responsePayload.AccountResponsePayload
import com.drarinex.data.net.frostapi.responsePayload.CameraResponsePayload
import com.drarinex.data.net.frostapi.responsePayload.CameraSetResponsePayload
import com.drarinex.data.net.frostapi.responsePayload.LocationResponsePayload
import com.drarinex.data.net.frostapi.responsePayload.OrgResponsePayload
import com.google.gson.Gson
import io.reactivex.Maybe
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A representation of the FrostAPI Client
 */
class FrostAPIClient(
    private val okHttpClient: OkHttpClient, private val gson: Gson,
    private val callAdapterFactory: CallAdapter.Factory, serverUrl: String
) {

    private lateinit var frostAPIService: FrostAPIService

    /**
     * Must run before any getter, since frostAPIService is lateinit and reading it unset throws.
     */
    init {
        setApiBaseUrl(serverUrl)
    }

    /**
     * Retrieves the user's account info
     */
    fun getAccount(): Maybe<AccountResponsePayload> {
        // RxJava's map rejects a null result, so a response whose payload is null ends in an error
        // rather than an empty Maybe.
        return frostAPIService.getAccount()
            .map { it.payload }
    }

    /**
     * Retrieves all camera sets at this location.
     */
    fun getCameraSets(orgId: String, locationId: String): Maybe<List<CameraSetResponsePayload>> {
        return frostAPIService.getLocationCameraSets(orgId, locationId)
            .map { it.payload }
    }

    /**
     * Fetch all individual cameras at this location
     */
    fun getCameras(orgId: String, locationId: String): Maybe<List<CameraResponsePayload>> {
        return frostAPIService.getLocationCameras(orgId, locationId)
            .map { it.payload }
    }

    /**
     * Gets all locations belonging to organization with given [orgId]
     */
    fun getLocations(orgId: String): Maybe<List<LocationResponsePayload>> {
        return frostAPIService.getOrgLocations(orgId)
            .map { it.payload }
    }

    /**
     * Gets information about an organization
     */
    fun getOrg(id: String): Maybe<OrgResponsePayload> {
        return frostAPIService.getOrg(id)
            .map { it.payload }
    }

    /**
     * Gets all orgs available to the authenticated user
     */
    fun getOrgs(): Maybe<List<OrgResponsePayload>> {
        return frostAPIService.getOrgs()
            .map { it.payload }
    }

    /**
     * Dictates the order of camera cameraIds in set setId at location locationId in the organization orgId
     */
    fun mutateCameraOrder(
        orgId: String,
        locationId: String,
        setId: String,
        cameraIds: List<String>
    ): Maybe<Boolean> {
        // The body is sent as a JSON object {"cameraIds": [...]}; list order is the order being
        // set, so callers must pass ids already sorted.
        return frostAPIService.mutateCameraOrder(
            orgId,
            locationId,
            setId,
            mapOf("cameraIds" to cameraIds)
        ).map { true }
    }

    /**
     * Dictates the order of camera setIds at location locationId in the organization orgId
     */
    fun mutateCameraSetOrder(
        orgId: String,
        locationId: String,
        setIds: List<String>
    ): Maybe<Boolean> {
        // Same shape as mutateCameraOrder, but the JSON key is "cameraSetIds", not "setIds".
        return frostAPIService.mutateCameraSetOrder(
            orgId,
            locationId,
            mapOf("cameraSetIds" to setIds)
        ).map { true }
    }

    /**
     * Rebuilds the whole Retrofit service, so calls made after this go to the new base URL while
     * Maybes already created keep the old service. Retrofit requires the base URL to end in "/"
     * and throws on build otherwise.
     */
    fun setApiBaseUrl(baseUrl: String) {
        frostAPIService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(FrostAPIService::class.java)
    }
}
