/*
 * Retrofit interface with one PUT whose full target URL comes from the caller, sending a raw body.
 */
package com.drarinex.data.net;

import io.reactivex.Maybe;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface S3Service {

    @PUT
    Maybe<String> uploadHubImage(@Url String permaLink, @Body RequestBody imageBody);
}
