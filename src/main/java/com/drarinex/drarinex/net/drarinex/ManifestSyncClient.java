/*
 * Keeps camera credential manifests in step with the server. It downloads and AES-decrypts the
 * private manifest, fetches and RSA-decrypts shared camera credentials, reconciles them with the
 * local database through ManifestListSyncFunction, and uploads a re-encrypted manifest file when
 * anything changed. All network calls go through mDrarinexDataApi, which setupDrarinexManifestApi
 * builds. Both cipher keys come from DrarinexPreferences: the password for AES and the stored
 * private key for RSA. getKey fills in that private key, so shared credentials decrypt only after
 * it has run or a key is already stored.
 */
package com.drarinex.drarinex.net.drarinex;

import android.content.Context;
import android.text.TextUtils;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.DrarinexRequestInterceptor;
import com.drarinex.drarinex.data.net.responses.ManifestResponse;
import com.drarinex.drarinex.data.net.responses.ManifestUploadResponse;
import com.drarinex.drarinex.encryption.AES;
import com.drarinex.drarinex.encryption.RSA;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.drarinex.drarinex.net.drarinex.serializers.DateSerializer;
import com.drarinex.drarinex.net.drarinex.serializers.EnumSerializer;
import com.drarinex.drarinex.net.syncFunctions.ManifestListSyncFunction;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ManifestSyncClient {
	public static final String TAG = LogUtils.getClassTag(ManifestSyncClient.class);

	private final Context mAppContext;
	private final OkHttpClient mHttpClient;
	private final DBAdapter mDBAdapter;
	private final Gson mGson;
	private final DrarinexPreferences mPreferences;

	/**
	 * setupDrarinexManifestApi reassigns this, so later calls use whichever base URL was set last.
	 */
	private DrarinexClient.DrarinexData mDrarinexDataApi;

	private DrarinexRequestInterceptor mRequestInterceptor;

	public ManifestSyncClient(final Context context, final OkHttpClient httpClient, final DrarinexPreferences preferences, final DrarinexRequestInterceptor drarinexRequestInterceptor, final DBAdapter dbAdapter, final Gson gson) {
		this.mAppContext = context;
		this.mHttpClient = httpClient;
		this.mRequestInterceptor = drarinexRequestInterceptor;
		this.mPreferences = preferences;
		this.mDBAdapter = dbAdapter;
		this.mGson = gson;

		// The Retrofit API is built once at construction from the stored base URL. Call
		// setupDrarinexManifestApi again to point it at another URL.
		setupDrarinexManifestApi(mPreferences.getServerUrl());
	}

	/**
	 * Builds a fresh Retrofit service for url with the shared OkHttp client and Gson. The
	 * error-mapping adapter factory makes failures from every call in this class arrive as
	 * RetrofitException. Retrofit's builder rejects a base URL that does not end in a slash.
	 */
	public void setupDrarinexManifestApi(String url) {

		Retrofit.Builder builder = new Retrofit.Builder()
		.baseUrl(url)
		.client(mHttpClient)
		.addConverterFactory(GsonConverterFactory.create(mGson))
		.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

		mDrarinexDataApi = builder.build().create(DrarinexClient.DrarinexData.class);
	}

	/**
	 * Both setters change the shared interceptor in place and leave mDrarinexDataApi as it is.
	 */
	public void changeApiVersion(String apiVersion) {
		mRequestInterceptor.setApiVersion(apiVersion);
	}

	public void changeAccessToken(String accessToken) {
		mRequestInterceptor.setAccessToken(accessToken);
	}

	/**
	 * Downloads the encrypted private key, decrypts it with the stored password and stores the
	 * result before checking it, so an empty result also overwrites any key held before. It emits
	 * the key, or completes empty when decryption yields nothing.
	 */
	public Maybe<String> getKey() {
		LogUtils.logDebug(TAG, "CALL getKey");

		return mDrarinexDataApi.getKey()
				.flatMap(new Function<Response<ResponseBody>, Maybe<String>>() {
					@Override
					public Maybe<String> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
						String encryptedKey = "";
		try {
			// A failed body read is only printed, and decryption then runs on the default value.
			encryptedKey = responseBodyResponse.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String key = AES.decrypt(encryptedKey, mPreferences.getPassword());
		mPreferences.setPrivateKey(key);
		if (TextUtils.isEmpty(key)) {
		return Maybe.empty();
	} else {
		return Maybe.just(key);
	}

	}
	});
	}

	/**
	 * Asks the server to drop the shared credentials for each id. The Maybe does not fail because
	 * of a single removal, and ids arrive in completion order rather than input order.
	 */
	private Maybe<List<String>> removeSharedManifest(final List<String> sharedCameraIds) {
		return Observable.fromIterable(sharedCameraIds)
				.flatMapMaybe(new Function<String, Maybe<String>>() {
					@Override
					public Maybe<String> apply(String cameraId) throws Exception {
						return mDrarinexDataApi.removeSharedCameraCredentials(cameraId)
								.map(new Function<APIResponse<List<ManifestUploadResponse>>, String>() {
									@Override
									public String apply(APIResponse<List<ManifestUploadResponse>> listAPIResponse) throws Exception {
										return cameraId;
									}
								})
								.onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
									@Override
									public Maybe<? extends String> apply(Throwable throwable) throws Exception {
										LogUtils.logDebug(TAG, "on Error remove shared manifest for: " + cameraId);
										throwable.printStackTrace();
										// A failed call is logged and still yields its id, so
										// failed ids are counted alongside successful ones.
										return Maybe.just(cameraId);
									}
								});
					}
				})
				.toList().toMaybe();
	}

	/**
	 * Public variant that takes Camera objects and uses the private key already stored, without
	 * fetching one. A camera whose credential body is empty or unreadable is dropped from the
	 * result. One whose decryption or parsing fails becomes a ManifestResponse(null) placeholder.
	 * An error from a fetch call ends the whole stream.
	 */
	public Maybe<List<ManifestResponse>> getSharedManifest2(final List<Camera> sharedCameras) {
		return Observable.fromIterable(sharedCameras)
				.flatMapMaybe(cam -> mDrarinexDataApi.getSharedCameraCredentials(cam.getId())
						.flatMap(response -> {
							String _key = "";
							try {
								_key = response.body().string();
							} catch (Exception e) {
							}
							if (TextUtils.isEmpty(_key)) {
								return Maybe.empty();
							} else {
								return Maybe.just(_key);
							}
						})
						.map(key -> {
							ManifestResponse _response = null;
							try {
								// The decrypted text is parsed as JSON with snake_case field names
								// and the custom Date and Enum adapters.
								String _cam = RSA.decrypt(key, RSA.privateKey(mPreferences.getPrivateKey()));
								LogUtils.logDebug(TAG, "shared camera credentials decrypted");
								_response = new GsonBuilder()
										.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
										.registerTypeAdapter(Date.class, new DateSerializer())
										.registerTypeAdapter(Enum.class, new EnumSerializer())
										.create()
										.fromJson(_cam, ManifestResponse.class);
							} catch (Exception e) {
								LogUtils.logErrorWithCause(TAG, "getSharedCameraCredentials error: " + e.getMessage(), e);
							}
							if (_response == null) {
								return new ManifestResponse(null);
							} else {
								return _response;
							}
						})
				)
				.toList()
				.toMaybe();
	}

	/**
	 * First resolves a private key: the stored one if present, otherwise one fetched with getKey.
	 * When no key and no password are stored, nothing is emitted for any camera. The resolved key
	 * value is not used downstream; decryption reads the preference again, which getKey has just
	 * set.
	 */
	private Observable<ManifestResponse> getSharedManifest(final List<String> sharedCameraIds) {
        return Maybe.just(TextUtils.isEmpty(mPreferences.getPrivateKey()))
                        .flatMap(new Function<Boolean, MaybeSource<String>>() {
							@Override
							public MaybeSource<String> apply(Boolean shouldFetchKey) throws Exception {
								if (shouldFetchKey) {
									if (TextUtils.isEmpty(mPreferences.getPassword())) {
										return Maybe.empty();
									} else {
										return getKey();
									}
								} else {
									return Maybe.just(mPreferences.getPrivateKey());
								}
							}
						})
                .toObservable()
                .flatMap(new Function<String, ObservableSource<String>>() {
					@Override
					public ObservableSource<String> apply(String s) throws Exception {
						// This runs at most once, because the key Maybe emits at most one value,
						// so each id is fetched once.
						return Observable.fromIterable(sharedCameraIds);
					}
				})
				.flatMapMaybe(new Function<String, Maybe<ManifestResponse>>() {
					@Override
					public Maybe<ManifestResponse> apply(String cameraId) throws Exception {
						return mDrarinexDataApi.getSharedCameraCredentials(cameraId)
								.map(response -> {
									String _key = "";
									try {
										_key = response.body().string();
									} catch (Exception e) {
									}
									return _key;
								})
								.map(key -> {
									ManifestResponse _response = null;
									// Unlike getSharedManifest2, an empty body is not dropped but
									// falls through to the placeholder below. Each id whose fetch
									// emits a response therefore yields exactly one element, and
									// one bad credential does not abort the others.
									if (!TextUtils.isEmpty(key)) {
										try {
											String _cam = RSA.decrypt(key, RSA.privateKey(mPreferences.getPrivateKey()));
											LogUtils.logDebug(TAG, "shared camera credentials decrypted");
											_response = new GsonBuilder()
													.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
													.registerTypeAdapter(Date.class, new DateSerializer())
													.registerTypeAdapter(Enum.class, new EnumSerializer())
													.create()
													.fromJson(_cam, ManifestResponse.class);
										} catch (Exception e) {
											LogUtils.logErrorWithCause(TAG, "getSharedCameraCredentials error: " + e.getMessage(), e);
										}
									}
									if (_response == null) {
										return new ManifestResponse(null);
									} else {
										return _response;
									}
								});
					}
				});
	}

	/**
	 * Serializes the manifests with mGson, AES-encrypts the JSON with the password, writes it to a
	 * file and uploads that file. It emits false if any step before the request throws, true once
	 * the server answers, and passes on the error if the request itself fails. Maybe.just rejects
	 * null, so manifests must not be null even though the log line allows for it.
	 */
	private Maybe<Boolean> uploadManifest(final Collection<ManifestResponse> manifests) {
		LogUtils.logDebug(TAG, "CALL uploadManifest manifest list size: " + (manifests == null ? "NULL" : manifests.size()));
		return Maybe.just(manifests)
				.flatMap(new Function<Collection<ManifestResponse>, Maybe<Boolean>>() {
					@Override
					public Maybe<Boolean> apply(Collection<ManifestResponse> manifests) throws Exception {
						try {
							String _json = mGson.toJson(manifests);
							LogUtils.logDebug(TAG, "upload manifestJson length: " + _json.length());
							String _encrypted = AES.encrypt(_json, mPreferences.getPassword());
							// The file is written as "cameras.mnf" inside the files directory.
							File _file = new File(mAppContext.getFilesDir(), "cameras.mnf");

							if (!_file.exists()) {
								_file.createNewFile();
							}
							// The stream is closed even if write throws. The exception is caught
							// below and false is returned.
							FileOutputStream _outputStream = new FileOutputStream(_file);
							try {
								// The stream was opened without append, so the file holds only
								// this manifest.
								_outputStream.write(_encrypted.getBytes());
							} finally {
								_outputStream.close();
							}

							// The same file body is sent both as a plain request body and as a
							// form part named after the file.
							RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), _file);
							MultipartBody.Part body = MultipartBody.Part.createFormData("cameras.mnf", _file.getName(), requestFile);
							return mDrarinexDataApi.setManifest(requestFile, body)
									.map(new Function<APIResponse<List<ManifestUploadResponse>>, Boolean>() {
										@Override
										public Boolean apply(APIResponse<List<ManifestUploadResponse>> listAPIResponse) throws Exception {
											return true;
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
						return Maybe.just(false);
					}
				});
	}

	/**
	 * Downloads the private manifest, AES-decrypts it with the password and parses it into a list.
	 * Any failure in the request, body read, decryption or parse yields an empty list instead of
	 * an error. A sync then continues as if no private cameras existed.
	 */
	public Maybe<List<ManifestResponse>> getPrivateManifest() {
		LogUtils.logDebug(TAG, "CALL getPrivateManifest");
		return mDrarinexDataApi.getPrivateManifest()
				.map(response -> {
					List<ManifestResponse> _manifestList = null;
					try {
						final String _encrypted = response.body().string();
						String _manifestJson = AES.decrypt(_encrypted, mPreferences.getPassword());
						LogUtils.logDebug(TAG, "decrypted private manifest");
						_manifestList = new GsonBuilder()
								.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
								.registerTypeAdapter(Date.class, new DateSerializer())
								.registerTypeAdapter(Enum.class, new EnumSerializer())
								.create()
								.fromJson(_manifestJson, new TypeToken<List<ManifestResponse>>() {}.getType());
					} catch (Exception e) {
						LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
					}
					// This covers both a caught exception and a parse that produced null.
					if (_manifestList == null) {
						_manifestList = new ArrayList<>();
					}
					return _manifestList;
				})
				.onErrorResumeNext(new Function<Throwable, Maybe<? extends List<ManifestResponse>>>() {
					@Override
					public Maybe<? extends List<ManifestResponse>> apply(Throwable throwable) throws Exception {
						return Maybe.just(new ArrayList<ManifestResponse>());
					}
				});
	}

	/**
	 * Outcome of one sync, produced by ManifestListSyncFunction. manifestResponseList is what gets
	 * uploaded. Only the added, changed and removed lists plus hasSharedCameras decide whether an
	 * upload happens; toReestablishCameraIds is only logged here.
	 */
	public static class ManifestSyncResult {
		public List<String> toBeAddedCameraIds = new ArrayList<>();
		public List<String> toBeRemovedCameraIds = new ArrayList<>();
		public List<String> toBeChangedCameraIds = new ArrayList<>();
		public List<String> toReestablishCameraIds = new ArrayList<>();
		public List<ManifestResponse> manifestResponseList = new ArrayList<>();
		public boolean hasSharedCameras = false;
	}

	/**
	 * Runs the full sync in this order: private manifest, shared credentials, reconciliation, an
	 * optional upload, then removal of shared credentials. Shared credentials cover the given ids
	 * plus any own cameras missing from the private manifest. A non-null sharedCameraIds list is
	 * extended in place, so the caller's list gains those own camera ids. The work runs on a new
	 * thread, and results arrive on the Android main thread.
	 */
	public Maybe<ManifestSyncResult> syncManifest(List<String> sharedCameraIds) {
		if (sharedCameraIds == null) {
			sharedCameraIds = new ArrayList<>();
		}
		LogUtils.logDebug(TAG, "CALL syncManifest");
		LogUtils.logDebug(TAG, "Going to sync " + sharedCameraIds.size() + " shared cameras");

		final List<String> finalSharedCameraIds = sharedCameraIds;
		// A one-element array lets the anonymous functions below share a mutable flag. It carries
		// the upload outcome from the upload stage to the removal stage and is reset on each run.
		final boolean[] _uploadFailed = {false};
		return getPrivateManifest()
				.map(ManifestListSyncFunction.AllManifestResponse::new)
				.flatMap(new Function<ManifestListSyncFunction.AllManifestResponse, Maybe<ManifestListSyncFunction.AllManifestResponse>>() {
							@Override
							public Maybe<ManifestListSyncFunction.AllManifestResponse> apply(final ManifestListSyncFunction.AllManifestResponse allManifestResponse) throws Exception {
								final List<Camera> _ownCameras = mDBAdapter.getOwnCameras();
								List<String> _ownCameraIds = new ArrayList<String>();
								for (Camera _cam : _ownCameras) {
									_ownCameraIds.add(_cam.getId());
								}
								List<String> _privateCameraIds = new ArrayList<>();
								for (ManifestResponse _pCam : allManifestResponse.privateManifestList) {
									_privateCameraIds.add(_pCam.cameraId);
								}
								// For example, own cameras A, B and C with a private manifest
								// listing only B leave A and C, which are appended to the shared
								// ids.
								_ownCameraIds.removeAll(_privateCameraIds);
								finalSharedCameraIds.addAll(_ownCameraIds);
								// Own cameras missing from the private manifest are fetched as shared credentials

								return getSharedManifest(finalSharedCameraIds)
										.toList().toMaybe()
										.map(sharedManifests -> {
											// If no private key could be obtained, the shared list
											// set here is empty and the sync still continues.
											allManifestResponse.setSharedManifestList(sharedManifests);
											return allManifestResponse;
										});
							}
						}
				)
				.flatMap(new ManifestListSyncFunction(mDBAdapter, mPreferences))
				.flatMap(new Function<ManifestSyncResult, Maybe<ManifestSyncResult>>() {
					@Override
					public Maybe<ManifestSyncResult> apply(final ManifestSyncResult manifestSyncResult) throws Exception {
						boolean _needToUpload = false;
						_uploadFailed[0] = false;
						if (manifestSyncResult != null) {
							// For example, when nothing is added, changed or removed and
							// hasSharedCameras is false, the upload is skipped.
							_needToUpload = (manifestSyncResult.toBeAddedCameraIds.size() > 0 ||
									manifestSyncResult.toBeChangedCameraIds.size() > 0 ||
									manifestSyncResult.toBeRemovedCameraIds.size() > 0 ||
									manifestSyncResult.hasSharedCameras
							);
						}
						LogUtils.logDebug(TAG, "Syncing results: ,\n"
								+ " toBeAddedCameras count: " + manifestSyncResult.toBeAddedCameraIds.size() + ",\n"
								+ " toBeRemovedCameraIds count: " + manifestSyncResult.toBeRemovedCameraIds.size() + ",\n"
								+ " toBeChangedCameraIds count: " + manifestSyncResult.toBeChangedCameraIds.size() + ",\n"
								+ " toReestablishCameraIds count: " + manifestSyncResult.toReestablishCameraIds.size() + ",\n"
								+ " manifestResponseList count: " + manifestSyncResult.manifestResponseList.size() + ",\n"
								+ " hasSharedCameras: " + manifestSyncResult.hasSharedCameras + ",\n"
								+ " needToUpload: " + _needToUpload
						);
						if (_needToUpload) {
							// The same result is passed on whether or not the upload succeeded;
							// a failed upload is recorded so shared credentials are kept.
							return uploadManifest(manifestSyncResult.manifestResponseList)
									.map(new Function<Boolean, ManifestSyncResult>() {
										@Override
										public ManifestSyncResult apply(Boolean aBoolean) throws Exception {
											// Only a false from uploadManifest sets the flag. A
											// failed upload request instead ends the sync with its
											// error, and the removal stage never runs.
											_uploadFailed[0] = !aBoolean;
											return manifestSyncResult;
										}
									});
						} else {
							return Maybe.just(manifestSyncResult);
						}
					}
				})
				.flatMap(new Function<ManifestSyncResult, Maybe<ManifestSyncResult>>() {
					@Override
					public Maybe<ManifestSyncResult> apply(final ManifestSyncResult manifestSyncResult) throws Exception {
						// Runs unless the upload failed and asks to remove shared credentials for
						// every id in the list, including own cameras appended earlier.
						if (_uploadFailed[0]) {
							return Maybe.just(manifestSyncResult);
						}
						// removeSharedManifest swallows removal failures, so this stage does not
						// fail the sync on their account.
						return removeSharedManifest(finalSharedCameraIds)
								.map(new Function<List<String>, ManifestSyncResult>() {
									@Override
									public ManifestSyncResult apply(List<String> strings) throws Exception {
										return manifestSyncResult;
									}
								});
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
