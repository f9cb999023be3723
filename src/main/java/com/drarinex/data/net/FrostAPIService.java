/*
 * Retrofit interface for an organisation, location and camera service, where every call returns an
 * RxJava Maybe wrapping a FrostApiResponse typed by its payload. The reads form a hierarchy:
 * account and orgs at the top, then one org, its locations, and finally the camera sets and
 * cameras of one location, so ids taken from one response fill the path of the next call. Two PUT
 * calls write ordering data from a free-form map body and carry a Unit payload.
 */
package com.drarinex.data.net;

import com.drarinex.data.net.frostapi.FrostApiResponse;
import com.drarinex.data.net.frostapi.responsePayload.AccountResponsePayload;
import com.drarinex.data.net.frostapi.responsePayload.CameraResponsePayload;
import com.drarinex.data.net.frostapi.responsePayload.CameraSetResponsePayload;
import com.drarinex.data.net.frostapi.responsePayload.LocationResponsePayload;
import com.drarinex.data.net.frostapi.responsePayload.OrgResponsePayload;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FrostAPIService {

    @GET("/account")
    Maybe<FrostApiResponse<AccountResponsePayload>> getAccount();

    @GET("/orgs")
    Maybe<FrostApiResponse<List<OrgResponsePayload>>> getOrgs();

    @GET("/orgs/{org_id}")
    Maybe<FrostApiResponse<OrgResponsePayload>> getOrg(@Path("org_id") String orgId);

    @GET("/orgs/{org_id}/locations")
    Maybe<FrostApiResponse<List<LocationResponsePayload>>> getOrgLocations(@Path("org_id") String orgId);

    @GET("/orgs/{org_id}/locations/{loc_id}/camerasets")
    Maybe<FrostApiResponse<List<CameraSetResponsePayload>>> getLocationCameraSets(@Path("org_id") String orgId, @Path("loc_id") String locId);

    @GET("/orgs/{org_id}/locations/{loc_id}/cameras")
    Maybe<FrostApiResponse<List<CameraResponsePayload>>> getLocationCameras(@Path("org_id") String orgId, @Path("loc_id") String locId);

    /**
     * Retrofit fills each path segment by its annotation name, so argument order need not follow
     * URL order; the body map is sent as given and its keys are not checked here.
     */
    @PUT("/orgs/{org_id}/locations/{loc_id}/camerasets/{set_id}/order")
    Maybe<FrostApiResponse<Unit>> mutateCameraOrder(@Path("org_id") String orgId,
                                                    @Path("loc_id") String locId,
                                                    @Path("set_id") String setId,
                                                    @Body Map<String, Object> body);

    /**
     * Targets a location-wide path with no set id segment, unlike the per-set order PUT above, so
     * its body applies to the whole location.
     */
    @PUT("/orgs/{org_id}/locations/{loc_id}/camera_sets_order")
    Maybe<FrostApiResponse<Unit>> mutateCameraSetOrder(@Path("org_id") String orgId,
                                                       @Path("loc_id") String locId,
                                                       @Body Map<String, Object> body);

    /**
     * A GET on the same path the PUT above writes to. It reads the order and sends no body.
     */
    @GET("/orgs/{org_id}/locations/{loc_id}/camerasets/{set_id}/order")
    Maybe<FrostApiResponse<Unit>> getLocationCameraSetOrder(@Path("org_id") String orgId, @Path("loc_id") String locId,
                                                               @Path("set_id") String setId);
}
