/*
 * Wraps a Retrofit service that posts a firmware upgrade request for a given device model and
 * returns the server's reply as a Maybe. The constructor stores its collaborators and builds the
 * service straight away. Calling setupFirmwareApi again replaces the service with one aimed at
 * another endpoint, and later getFirmwareUpdates calls go there.
 */
package com.drarinex.drarinex.net.FwUpgrade;

import android.content.Context;

import com.drarinex.drarinex.net.FwUpgrade.requests.FirmwareUpgradeRequest;
import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.google.gson.Gson;

import io.reactivex.Maybe;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class FirmwareAPIClient {

	private final OkHttpClient mHttpClient;
	private final DrarinexPreferences mPreferences;
	private FirmwareApi mFirmwareApi;

	private final Context mContext;
	private final Gson mGson;

	public FirmwareAPIClient(Context context, OkHttpClient httpClient,
			DrarinexPreferences preferences, String serverEndpoint,
			Gson mGson) {
		// Holding the application context keeps this long-lived client from retaining an activity.
		this.mContext = context.getApplicationContext();
		this.mHttpClient = httpClient;
		this.mPreferences = preferences;
		this.mGson = mGson;

		// Must come after mHttpClient and mGson are assigned, since the builder reads both.
		setupFirmwareApi(serverEndpoint);
	}

	public Maybe<FirmwareUpgradeResponse> getFirmwareUpdates(String cameraType, FirmwareUpgradeRequest request) {
		return mFirmwareApi.getFirmwareUpdates(cameraType, request);
	}

	public void setupFirmwareApi(String serverEndpoint) {
		// Retrofit's baseUrl throws IllegalArgumentException unless the URL ends in a slash. The
		// relative path below is resolved against it, so a base ending in /fw/ yields
		// .../fw/<model>/update. The request body is serialised with the injected Gson.
		mFirmwareApi = new Retrofit.Builder()
				.baseUrl(serverEndpoint)
				.client(mHttpClient)
				.addConverterFactory(GsonConverterFactory.create(mGson))
				.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
				.build()
				.create(FirmwareApi.class);
	}

	private interface FirmwareApi {
		/**
		 * Retrofit URL-encodes the device_model value by default, so a slash in the camera type is
		 * sent as %2F rather than adding a path segment.
		 */
		@POST("{device_model}/update")
		Maybe<FirmwareUpgradeResponse> getFirmwareUpdates(@Path("device_model") String cameraType,
		                                                  @Body FirmwareUpgradeRequest testCamera);
	}
}
