/*
 * Synchronises camera credential manifests with a backend through a Retrofit ManifestAPI. The
 * private manifest is a JSON list that is AES-encrypted with the user's password, downloaded,
 * decrypted and parsed, or rebuilt and uploaded as an encrypted multipart file. Shared cameras
 * each have their own RSA-encrypted manifest, decrypted with the private key kept in
 * DrarinexPreferences; when no key is stored, getKey fetches it and AES-decrypts it with the
 * password. All methods depend on setApiBaseUrl having assigned mManifestAPIApi, which the init
 * block does, and pullManifest chains the private pull before the shared ones.
 */
package com.drarinex.data.net

import android.content.Context
import android.text.TextUtils
import com.drarinex.data.DateSerializer
import com.drarinex.data.EnumSerializer
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.net.cammyapi.responses.ManifestResponse
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.encryption.AES
import com.drarinex.encryption.RSA
import com.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * mPreferences supplies both the password and the private key, mDBAdapter supplies the shared
 * camera IDs, and mGson is used by Retrofit's converter and by uploadManifest. The read paths
 * build their own Gson with underscore field naming.
 */
class ManifestSyncClient(
    private val mAppContext: Context,
    private val mHttpClient: OkHttpClient,
    internal val mPreferences: DrarinexPreferences,
    private val mDBAdapter: DBAdapter,
    baseUrl: String,
    private val mGson: Gson
) {

    internal lateinit var mManifestAPIApi: ManifestAPI

    init {
        // Must run during construction because every method dereferences the lateinit
        // mManifestAPIApi, which would otherwise throw UninitializedPropertyAccessException.
        setApiBaseUrl(baseUrl)
    }

    /**
     * pull all shared cameras manifest from backend
     */
    private fun getSharedManifest(sharedCamerasIds: List<String>): Observable<ManifestResponse> {
        // Emits true when no private key is stored. With no key and no password the chain is
        // empty, so the camera IDs are never iterated and the result completes with no items.
        return io.reactivex.Maybe.just(TextUtils.isEmpty(mPreferences.privateKey))
            .flatMap {
                return@flatMap if (it) {
                    if (TextUtils.isEmpty(mPreferences.password)) {
                        io.reactivex.Maybe.empty()
                    } else {
                        // Only getKey's side effect matters here: the emitted key is discarded,
                        // and the decrypt step below reads the key back from mPreferences, which
                        // getKey writes through setPrivateKey.
                        getKey()
                    }
                } else {
                    io.reactivex.Maybe.just(mPreferences.privateKey)
                }
            }
            .toObservable()
            .flatMap { Observable.fromIterable(sharedCamerasIds) }
            .flatMapMaybe { cameraId ->
                mManifestAPIApi.getSharedCameraCredentials(cameraId)
                    .map {
                        // A null body becomes an empty string, which skips decryption and leaves
                        // that camera out.
                        it.body()?.string() ?: ""
                    }
                    .flatMap {
                        var manifest: ManifestResponse? = null
                        if (!TextUtils.isEmpty(it)) {
                            try {
                                // Any decrypt or parse failure is logged and leaves manifest null,
                                // so that camera is dropped silently instead of failing the
                                // stream.
                                val decrypted = RSA.decrypt(
                                        it,
                                        RSA.privateKey(mPreferences.privateKey)
                                )
                                Timber.d("shared camera credentials decrypted")

                                // LOWER_CASE_WITH_UNDERSCORES maps a field such as cameraId to the
                                // JSON key camera_id.
                                manifest = GsonBuilder()
                                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                        .registerTypeAdapter(Date::class.java, DateSerializer())
                                        .registerTypeAdapter(Enum::class.java, EnumSerializer())
                                        .create()
                                        .fromJson(decrypted, ManifestResponse::class.java)
                            } catch (e: Exception) {
                                Timber.e("getSharedCameraCredentials error: ${e.message}", e)
                            }
                        }
                        if (manifest == null) {
                            io.reactivex.Maybe.empty()
                        } else {
                            io.reactivex.Maybe.just(manifest)
                        }
                    }
                    .onErrorComplete()
            }
    }

    /**
     * called to remove shared cameras from manifest
     */
    private fun removeSharedManifest(cameraIds: List<String>): io.reactivex.Maybe<List<String>> {
        // Per-camera removals run concurrently under flatMapMaybe, so the collected list follows
        // completion order, not the order of cameraIds. Errors are routed through the second
        // closure for that camera.
        return Observable
            .fromIterable(cameraIds)
            .flatMapMaybe { cameraId ->
                mManifestAPIApi.removeSharedCameraCredentials(cameraId)
                    .map(ManifestSyncClientRemoveSharedManifestClosure1x1(cameraId))
                    .onErrorResumeNext(ManifestSyncClientRemoveSharedManifestClosure1x2(cameraId))
            }
            .toList()
            .toMaybe()
    }

    /**
     * serialize manifest contents into JSON
     * encrypt JSON with AES
     * upload encrypted JSON to backend
     */
    internal fun uploadManifest(manifestList: Collection<ManifestResponse>): io.reactivex.Maybe<Boolean> {
        // Only exceptions raised while building the request (serialisation, encryption, file I/O)
        // are turned into false. Errors from the network call itself happen after this block and
        // reach the subscriber as errors.
        return io.reactivex.Maybe.just(manifestList).flatMap {
            try {
                val manifestJson = mGson.toJson(manifestList)
                Timber.d("upload manifestJson")

                val encrypted = AES.encrypt(manifestJson, mPreferences.password)

                //create cameras.mnf if missing
                val file = File(mAppContext.filesDir.toString() + "cameras.mnf")
                if (!file.exists()) file.createNewFile()

                // FileOutputStream truncates the file, so each upload replaces the previous
                // encrypted contents completely.
                FileOutputStream(file).use { fos ->
                    fos.write(encrypted.toByteArray())
                }

                // The same file body is passed twice: as the plain request body and wrapped in a
                // form-data part named cameras.mnf.
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val filePart = MultipartBody.Part.createFormData("cameras.mnf", file.name, requestBody)

                mManifestAPIApi.setManifest(requestBody, filePart)
                        .map(ManifestSyncClientUploadManifestClosure1x1)
            } catch (e: Exception) {
                e.printStackTrace()
                io.reactivex.Maybe.just(false)
            }
        }
    }

    /**
     * get the encrypted private key from backend,
     * decrypt it with the password and store it in preferences
     */
    fun getKey(): io.reactivex.Maybe<String> {
        Timber.d("CALL getKey")
        // Reads the encrypted key from the response body. An IOException leaves an empty string,
        // and that empty string is still passed to AES.decrypt.
        return mManifestAPIApi.getKey()
                .flatMap {
                    var email = ""
                    try {
                        email = it.body()?.string() ?: ""
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val decrypt = AES.decrypt(email, mPreferences.password)
                    // The key is stored before the emptiness check, so an empty result overwrites
                    // any previously stored key and the Maybe then completes empty.
                    mPreferences.setPrivateKey(decrypt)

                    if (TextUtils.isEmpty(decrypt)) {
                        io.reactivex.Maybe.empty()
                    } else {
                        io.reactivex.Maybe.just(decrypt)
                    }
                }
    }

    /**
     * Resolves to a list, an empty list or an error. A 404 with no body counts as an empty
     * manifest, so uploadCameraCred starts a fresh list. Any other missing body, or any failure in
     * decryption or parsing, becomes an error.
     */
    fun getPrivateManifest(): io.reactivex.Maybe<List<ManifestResponse>> {
        Timber.d("CALL getPrivateManifest")
        return mManifestAPIApi.getPrivateManifest()
                .flatMap { response ->
                    try {
                        val body = response.body()
                        if (body != null) {
                            val decrypted = AES.decrypt(body.string(), mPreferences.password)
                            Timber.d("decrypted manifest")
                            // decrypt manifest for the user
                            val type = object : TypeToken<List<ManifestResponse>>() {}.type
                            io.reactivex.Maybe.just(
                                    GsonBuilder()
                                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                            .registerTypeAdapter(Date::class.java, DateSerializer())
                                            .registerTypeAdapter(Enum::class.java, EnumSerializer())
                                            .create()
                                            .fromJson<List<ManifestResponse>>(decrypted, type) ?: listOf()
                            )
                        } else {
                            // A non-null body is decrypted even if the status code is not a
                            // success code.
                            if (response.code() == 404) io.reactivex.Maybe.just(listOf())
                            else io.reactivex.Maybe.error(Exception("api error response code ${response.code()}"))
                        }
                    } catch (e: Exception) {
                        Timber.e(e.message, e)
                        io.reactivex.Maybe.error(e)
                    }
                }
    }

    /**
     * Unlike getSharedManifest, this neither fetches the key first nor swallows request errors, so
     * one failed request fails the whole list. An empty response skips that camera. A decrypt
     * failure contributes a ManifestResponse(null) placeholder instead.
     */
    fun getSharedManifest2(cameraList: List<Camera>): Maybe<List<ManifestResponse>> {

        return Observable.fromIterable(cameraList)
            .flatMapMaybe { camera ->
                mManifestAPIApi.getSharedCameraCredentials(camera.id)
                        .flatMap {
                            val responseString = it.body()?.string() ?: ""
                            return@flatMap if (TextUtils.isEmpty(responseString)) {
                                Maybe.empty()
                            } else Maybe.just(responseString)
                        }
                        .map {
                            var manifestResponse: ManifestResponse? = null
                            try {
                                val decrypted = RSA.decrypt(
                                        it,
                                        RSA.privateKey(mPreferences.privateKey)
                                )
                                Timber.d("shared camera credentials decrypted")
                                manifestResponse = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                    .registerTypeAdapter(Date::class.java, DateSerializer())
                                    .registerTypeAdapter(Enum::class.java, EnumSerializer())
                                    .create()
                                    .fromJson(decrypted, ManifestResponse::class.java)
                            } catch (e: Exception) {
                                Timber.e("getSharedCameraCredentials error: ${e.message}", e)
                            }
                            manifestResponse ?: ManifestResponse(null)
                        }
            }
                    .toList()
                    .toMaybe()
    }

    /**
     * 1. Retrieve encrypted private manifest from backend
     * 2. Decrypt manifest using password
     * 3. Deserialize JSON into manifest list
     * 4. Retrieve shared manifests from backend server
     */
    fun pullManifest(): io.reactivex.Maybe<List<ManifestResponse>> {
        Timber.d("CALL pullManifest")

        // If the private pull errors, the shared manifests are never requested. On success, both
        // results are handed to the closure, which combines them.
        return getPrivateManifest()
                .flatMap { privateManifestList ->
                    val camerasIds = ArrayList(mDBAdapter.sharedCameraIds)
                    Timber.d("Going to sync ${camerasIds.size} shared cameras")
                    getSharedManifest(camerasIds)
                            .toList()
                            .toMaybe()
                            .map(ManifestSyncClientPullManifestClosure1x1(privateManifestList))
                }
                .subscribeOn(Schedulers.newThread())
    }

    /**
     * Rebuilds the API on mHttpClient and mGson and replaces the previous instance for all later
     * calls.
     */
    fun setApiBaseUrl(baseUrl: String) {
        val manifestAPI = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build().create<ManifestAPI>(ManifestAPI::class.java)
        mManifestAPIApi = manifestAPI
    }

    /**
     * uploadCameraCred -
     * 1. get private manifest
     * 2. check if the private manifest contains an entry for the camera of interest
     * 3. if the local cached credentials are newer then update the private manifest item for that camera
     * 4. else create a private manifest entry for that camera
     * 5. upload updated manifest
     */
    fun uploadCameraCred(cameraId: String, cameraUser: String, cameraPass: String, timeStamp: Long): io.reactivex.Maybe<Boolean> {
        // A private manifest error propagates and nothing is uploaded. If the stored entry is not
        // older, the unchanged list is still uploaded.
        return getPrivateManifest()
                .map {
                    // make a mutable copy of the manifest list
                    val newManifestList = ArrayList(it)
                    // loop through manifest list to see if the camera of interest is in the list
                    val localCameraManifest: ManifestResponse? =
                            newManifestList.firstOrNull { manifestResponse -> manifestResponse.cameraId == cameraId }

                    //value from existing manifest for our camera
                    val timestampSec: Long = (localCameraManifest?.timestamp?.toDouble() ?: 0.0).times(1000).toLong()

                    if (localCameraManifest != null) {
                        if (timeStamp > timestampSec) { // and the local credentials are more recent
                            // update the existing entry for this camera
                            localCameraManifest.username = cameraUser
                            localCameraManifest.password = cameraPass
                            // Converts the millisecond value back into the seconds string the
                            // manifest stores.
                            localCameraManifest.timestamp = Camera.timestampStringToSecString(timeStamp.toString())
                        }
                    } else {
                        // create the local camera manifest entry
                        newManifestList.add(
                                ManifestResponse(
                                        cameraId,
                                        cameraPass,
                                        // timestamp requires seconds
                                        Camera.timestampStringToSecString(timeStamp.toString()),
                                        cameraUser
                                )
                        )
                    }
                    newManifestList
                }
                .flatMap {
                    uploadManifest(it)
                }
    }

    fun uploadCameraCreds(accessibleCameras: List<CameraEntity>): io.reactivex.Maybe<Boolean> {
        // Fetches the current private manifest first; the closure receives this client and the
        // camera list to produce the upload result.
        return getPrivateManifest()
                .flatMap(ManifestSyncClientUploadCameraCredsClosure(this, accessibleCameras))
    }
}
