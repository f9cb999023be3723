/*
 * Declares Retrofit calls to a media host: one POST requesting a camera's image upload endpoint,
 * and one GET fetching a playlist.
 */
package com.drarinex.data.net;

import com.drarinex.data.net.cammyapi.requests.HubImageUploadEndpointRequest;
import com.drarinex.data.net.cammyapi.responses.GetHubImageUploadEndpointResponse;

import io.reactivex.Maybe;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface DrarinexHubAPIService {

    @POST("/media/cameras/{cameraId}/images")
    Maybe<GetHubImageUploadEndpointResponse> getHubImageUploadEndpoint(@Path("cameraId") String cameraId, @Body HubImageUploadEndpointRequest body);

    @GET
    Maybe<String> getPlaylist(@Url String playlistUrl);
}
