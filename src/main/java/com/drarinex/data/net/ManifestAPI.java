package com.drarinex.data.net;

import com.drarinex.data.net.cammyapi.APIResponse;
import com.drarinex.data.net.cammyapi.responses.ManifestUploadResponse;

import io.reactivex.Maybe;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for camera manifests and credential files. Raw-body responses come back as
 * full Response objects, so callers check the status themselves.
 */
public interface ManifestAPI {

    /**
     * Returns this users manifest and user credentials
     */
    @GET("/files/manifest")
    Maybe<Response<ResponseBody>> getPrivateManifest();

    /**
     * Uploads the specified manifest and user credentials
     */
    @Multipart
    @POST("/files/manifest")
    Maybe<APIResponse<List<ManifestUploadResponse>>> setManifest(
            @Part("cameras.mnf") RequestBody manifestFile,
            @Part MultipartBody.Part filePart);

    /**
     * Returns this users key
     */
    @GET("/key")
    Maybe<Response<ResponseBody>> getKey();

    /**
     * Returns the credentials for a camera shared with this user
     */
    @GET("/files/credentials/{camera_id}")
    Maybe<Response<ResponseBody>> getSharedCameraCredentials(@Path("camera_id") String cameraId);

    /**
     * Deletes the credentials for a camera shared with this user
     */
    @DELETE("/files/credentials/{camera_id}")
    Maybe<APIResponse<List<ManifestUploadResponse>>> removeSharedCameraCredentials(@Path("camera_id") String cameraId);
}
