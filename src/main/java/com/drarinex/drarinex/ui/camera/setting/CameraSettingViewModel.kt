/*
 * Backs a settings screen for the one camera named by cameraId. At construction it loads that
 * CameraEntity from the repository and connects a CameraAPIClient to it. It then runs rename,
 * timezone, motion, transfer, share, delete, sync and credential operations as Rx chains. Most of
 * these chains are guarded by the shared isLoading flag: they set it before subscribing and clear
 * it in doFinally, so a second call made while one is running returns early or yields false.
 * Results reach the UI through LiveData: cameraEntityData and cameraAccountsData hold current
 * state, snackBarMessageData carries one-shot errors, and many methods return a fresh LiveData for
 * their own outcome. Subscriptions are split across three CompositeDisposable containers, so that
 * credential checks and credential sync can be cancelled apart from everything else.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.WrongCredentialException
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.requests.UpdateOnvifInfoRequest
import com.drarinex.data.repository.AccountRepository
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraAccountEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraAPIClient
import com.drarinex.service.camera.CameraAPIClientFactory
import com.drarinex.service.camera.CameraUtils
import com.drarinex.service.camera.onvif.OnvifCamera
import com.drarinex.service.common.NetworkDeviceUtils
import com.drarinex.service.scanners.DeviceScanClient
import com.drarinex.service.scanners.FoscamScanClient
import com.drarinex.service.scanners.OnvifScanClient
import com.drarinex.service.scanners.P2PCameraScanClient
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * cameraId is fixed for the life of the instance, and every operation works on the entity loaded
 * for it. emailValidator is used by transferCamera and createCameraAccount, and
 * cameraNameValidator by mutateCameraName.
 */
class CameraSettingViewModel(
    private val cameraAPIClientFactory: CameraAPIClientFactory,
    private val foscamAPIManager: FoscamAPIManager,
    internal val deviceScanClients: List<DeviceScanClient>,
    internal val resourceProvider: ResourceProvider,
    private val emailValidator: Validator<String>,
    private val cameraNameValidator: Validator<String>,
    private val preferences: DrarinexPreferences,
    private val foscamScanClient: FoscamScanClient,
    internal val drarinexApiClient: DrarinexAPIClient,
    internal val onvifScanClient: OnvifScanClient,
    internal val okHttpClient: OkHttpClient,
    internal val cameraCredRepository: CameraCredRepository,
    internal val cameraRepository: CameraRepository,
    private val accountRepository: AccountRepository,
    private val cameraId: String
) : BaseViewModel() {

    val tag: String = CameraSettingViewModel::class.java.simpleName

    /**
     * Created once and connected in init. hasWifiCapability builds its own client from the factory
     * rather than reusing this one.
     */
    internal val cameraAPIClient: CameraAPIClient = cameraAPIClientFactory.createClient()

    private val cameraEntityData: MutableLiveData<CameraEntity?> = MutableLiveData()
    /**
     * Reads and writes go straight through cameraEntityData.value, so writes must happen on the
     * main thread, as LiveData.setValue requires. Each Rx chain here that assigns it switches to
     * AndroidSchedulers.mainThread() first. A null value means no camera is loaded; transferCamera
     * and deleteCamera set it to null on success.
     */
    internal var cameraEntity: CameraEntity?
        get() = cameraEntityData.value
        set(value) {
            cameraEntityData.value = value
        }

    /**
     * One-shot error messages for the UI. Most writes use .value from main-thread callbacks, while
     * uploadCred uses postValue.
     */
    internal val snackBarMessageData: SingleLiveData<SnackBarMessage> = SingleLiveData()

    /** Use to track all the data loading from remote source or db  */
    private val loadingData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * A null in loadingData reads as false. The flag is a plain check-then-set on the main thread,
     * not a lock, so it only keeps apart calls made from that thread.
     */
    internal var isLoading: Boolean
        get() = loadingData.value ?: false
        set(value) {
            loadingData.value = value
        }

    /**
     * Upcast views, so the getters hand out data without write access.
     */
    private val snackBarMessageLiveData: LiveData<SnackBarMessage> = snackBarMessageData
    private val loadingLiveData: LiveData<Boolean> = loadingData

    /**
     * Holds the last list of shared accounts fetched from the server. It is replaced after each
     * successful read, share, unshare or reshare chain.
     */
    internal val cameraAccountsData: MutableLiveData<List<CameraAccountEntity>> = MutableLiveData()

    /**
     * Holds only the credential-verification subscriptions. clearRequests clears just this
     * container, and verifyCred calls it first.
     */
    internal val disposables2: CompositeDisposable = CompositeDisposable()

    /**
     * Holds syncCred subscriptions, so clearSyncRequests can cancel a sync without touching any
     * other request.
     */
    private val syncDisposables = CompositeDisposable()

    private val cameraEntityLiveData: LiveData<CameraEntity?> = cameraEntityData

    private val cameraAccountsLiveData: LiveData<List<CameraAccountEntity>> = cameraAccountsData

    init {
        // Loaded synchronously from the local repository. If this yields null, the connect calls
        // below receive null fields.
        cameraEntity = cameraRepository.getCamera(cameraId)
        // The device type is derived from manufacturer and MAC address, with the same detection
        // that isCredentialMissing uses.
        cameraAPIClient.connectBasicCamera(cameraEntity?.localIp, CameraUtils.detectDeviceType(cameraEntity?.manufacturer, cameraEntity?.macAddress))
        cameraAPIClient.connectFatCamera(cameraEntity?.model, cameraEntity?.macAddress)
        // Adding both child containers to the base disposables means that disposing that container
        // also disposes every subscription held in them.
        disposables.add(disposables2)
        disposables.add(syncDisposables)
    }

    /**
     * The scan filters below compare this with each device's macAddress.
     */
    fun getCameraMacAddress() = cameraEntity?.macAddress

    fun getSnackBarMessages(): LiveData<SnackBarMessage> = snackBarMessageLiveData

    /**
     * This call is synchronous.
     */
    fun isNetworkAvailable(): Boolean = resourceProvider.isWifiConnected

    /**
     * True only when the stored model string equals the ONVIF enum name exactly. A null entity
     * gives false.
     */
    fun isOnvifCamera(): Boolean = cameraEntity?.model == CameraUtils.DEVICE_TYPE.ONVIF.name

    /**
     * Decides whether the signed-in account owns the camera. When ownerId is set it must match
     * preferences.accountId; otherwise ownerEmail must be non-null and match preferences.email.
     * With no entity both fields read as null, so the result is false. deleteCamera uses this
     * result to choose between deleting and unsubscribing.
     */
    fun isWifiConfigured(): Boolean = if (cameraEntity?.ownerId != null) {
        cameraEntity?.ownerId == preferences.accountId
    } else {
        cameraEntity?.ownerEmail != null && cameraEntity?.ownerEmail == preferences.email
    }

    /**
     * Only DRARINEX and FOSCAM device types use a P2P uid. For them the result is true when a p2pUid
     * is present, and for every other type it is always false.
     */
    fun isCredentialMissing(): Boolean {
        val deviceType = CameraUtils.detectDeviceType(cameraEntity?.manufacturer, cameraEntity?.macAddress)
        val hasP2PUid = deviceType == CameraUtils.DEVICE_TYPE.DRARINEX || deviceType == CameraUtils.DEVICE_TYPE.FOSCAM
        return if (!hasP2PUid) false else !resourceProvider.isTextEmpty(cameraEntity?.p2pUid)
    }

    /**
     * Precondition: cameraEntity must be loaded, or the !! throws a NullPointerException. The
     * result is null when the repository has no win-hub record for this camera.
     */
    fun getWinHubName(): String? = cameraRepository.getWinHubCamera(cameraEntity!!.id)?.winHubId

    fun readRemoteCamera() {
        val entity = cameraEntity
        // Skipped silently when no entity is loaded or another request is running. The server copy
        // replaces cameraEntity, which notifies observers of getCameraEntityLiveData.
        if (entity != null && !isLoading) {
            isLoading = true
            cameraRepository.fetchCamera(entity.id, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isLoading = false }
                .subscribeBy(
                    onSuccess = { cameraEntity = it },
                    onError = {
                        try {
                            // parseError can itself throw. The catch stops that from escaping the
                            // Rx callback and logs it instead, in which case no snackbar is shown.
                            val error = ErrorParser.parseError(it)
                            snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                        } catch (e: Throwable) {
                            LogUtils.logErrorWithCause(tag, e.message, e)
                        }
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Unlike readRemoteCamera, this returns a per-call LiveData that goes Loading, then Success or
     * Error. If the call is skipped because there is no entity or a request is running, the
     * returned LiveData never receives a value.
     */
    fun readRemoteCameraAccounts(): LiveData<Resource<Any>> {
        val resource = MutableLiveData<Resource<Any>>()
        val entity = cameraEntity
        if (entity != null && !isLoading) {
            isLoading = true
            // postValue works from any thread. The later results are set with .value after
            // observeOn has moved them to the main thread.
            resource.postValue(Resource.Loading())
            cameraRepository.fetchCameraAccounts(true, entity.id)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isLoading = false }
                .subscribeBy(
                    onSuccess = {
                        cameraAccountsData.value = it
                        resource.value = Resource.Success()
                    },
                    onError = {
                        resource.value = Resource.Error(it)
                        try {
                            val error = ErrorParser.parseError(it)
                            // A 403 gets a fixed unauthorized-sharing message instead of the
                            // server text. Any other code shows the parsed title and message.
                            when (error.errorCode) {
                                403 -> snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.ERROR_TITLE_OOPS), resourceProvider.getString(R.string.CAMERA_SHARE_SYNC_CAMERA_UNAUTHORIZED_ANDROID))
                                else -> snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                            }
                        } catch (e: Throwable) {
                            LogUtils.logErrorWithCause(tag, e.message, e)
                        }
                    }
                )
                .addTo(disposables)
        }
        return resource
    }

    /**
     * Pulls stored credentials for the constructor's cameraId, not cameraEntity.id, so it runs
     * even when no entity is loaded. The two result handlers are closure objects that receive the
     * returned LiveData.
     */
    fun syncCred(): LiveData<Resource<Any>> {
        val resource = MutableLiveData<Resource<Any>>()
        if (!isLoading) {
            isLoading = true
            resource.postValue(Resource.Loading())
            // toSingle turns an empty result from the pull into a NoSuchElementException, so an
            // empty pull reaches the onError closure instead of finishing silently.
            cameraCredRepository.pullCameraCred(cameraId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isLoading = false }
                .toSingle()
                .subscribeBy(
                    onSuccess = CameraSettingViewModelSyncCredClosure2(resource),
                    onError = CameraSettingViewModelSyncCredClosure3(resource)
                )
                .addTo(syncDisposables)
        }
        return resource
    }

    /**
     * Chain: the Foscam scanner finds the camera's IP by MAC, that IP is probed for an ONVIF
     * device, and its URN and scope name and model are sent to the server. The camera is then
     * refetched, and the chain emits true only when the closure result has a non-null response.
     * The filter drops false, so a failed update completes empty rather than emitting false. The
     * wifi and entity checks run when this method is called, not when the Maybe is subscribed.
     */
    fun uploadOnvifInfo(): Maybe<Boolean> {
        // Without wifi there is nothing to scan, so the result is false straight away.
        if (!isNetworkAvailable()) return Maybe.just(false)
        // With no loaded entity the result is also false, for the same reason as the wifi check.
        val entity = cameraEntity ?: return Maybe.just(false)
        return getIpFromMacAddress(entity)
            .flatMap { OnvifScanClient.findDeviceByIp(it, resourceProvider.getWifiManager(), onvifScanClient).firstElement() }
            .flatMap { networkDevice ->

                drarinexApiClient.updateOnvifInfo(
                    entity.id,
                    UpdateOnvifInfoRequest(
                        networkDevice.onvifUrn,
                        networkDevice.onvifScopeName,
                        networkDevice.onvifScopeModel
                    )
                )
                    .flatMap { response ->
                        cameraRepository.fetchCamera(entity.id, true)
                            .map(CameraSettingViewModelUploadOnvifInfoClosure2x1x1(response))
                    }
                    .map { it.response != null }
                    .filter { it }
            }
            .timeout(30, TimeUnit.SECONDS)//Timeout 30 seconds
    }

    fun mutateCameraName(newName: String): LiveData<Boolean> {
        val resource = MutableLiveData<Boolean>()
        // This local copy shadows the property, so the lambdas use the entity as it was at call
        // time; this.cameraEntity is needed below to write the property.
        val cameraEntity = cameraEntity
        if (cameraEntity == null || isLoading) {
            resource.postValue(false)
            return resource
        }
        // A name that fails cameraNameValidator shows the validator's reason, or a generic message
        // when the reason is null, and posts false without any server call.
        val validationResult = cameraNameValidator.validate(newName)
        if (validationResult is Result.Success) {
            isLoading = true
            // Captured by the callbacks. doFinally runs after the downstream onSuccess or onError,
            // so it publishes the final value, and an error leaves it false.
            var success = false
            cameraRepository.renameCamera(cameraEntity.id, newName)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    isLoading = false
                    resource.value = success
                }
                .subscribeBy(
                    onSuccess = {
                        success = it
                        if (success) {
                            // Re-reads the entity from the repository rather than copying newName
                            // into it, so observers get whatever the repository now holds.
                            this.cameraEntity = cameraRepository.getCamera(cameraEntity.id)
                        }
                    },
                    onError = {
                        try {
                            val error = ErrorParser.parseError(it)
                            snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                        } catch (e: Throwable) {
                            LogUtils.logErrorWithCause(tag, e.message, e)
                        }
                    }
                )
                .addTo(disposables)
        } else if (validationResult is Result.Fail) {
            snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.CAMERA_NAMING_LABEL), validationResult.reason
                ?: resourceProvider.getString(R.string.GENERIC_ERROR_MSG))
            resource.postValue(false)
        }
        return resource
    }

    /**
     * @return Boolean success whether the timezone is changed successfully
     */
    fun mutateCameraTimeZone(timezone: String): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        val cameraEntity = cameraEntity
        // Same guard as mutateCameraName: no entity, or a request already running, gives false at
        // once.
        if (cameraEntity == null || isLoading) {
            liveData.postValue(false)
            return liveData
        }
        isLoading = true
        var success = false
        // No validator is applied to the timezone string before this call. success and the entity
        // reload follow the same doFinally pattern as mutateCameraName.
        cameraRepository.updateCameraTimezone(cameraEntity.id, timezone)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                isLoading = false
                liveData.value = success
            }
            .subscribeBy(
                onSuccess = {
                    success = it
                    if (success) {
                        this.cameraEntity = cameraRepository.getCamera(cameraEntity.id)
                    }
                },
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)
                        snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                    } catch (throwable: Throwable) {
                        LogUtils.logErrorWithCause(tag, throwable.message, throwable)
                    }
                }
            )
            .addTo(disposables)
        return liveData
    }

    fun transferCamera(email: String): LiveData<Boolean> {
        val resource = MutableLiveData<Boolean>()
        // The id alone serves as the guard. The entity is read again below, so its fields are
        // reached through ?. there.
        val cameraId = cameraEntity?.id
        if (cameraId == null || isLoading) {
            resource.postValue(false)
            return resource
        }
        val cameraEntity = cameraEntity
        // Transferring to the current owner's email is rejected before validation and posts false.
        // The comparison is exact, so an address that differs only in letter case passes this
        // check.
        if (cameraEntity?.ownerEmail == email) {
            snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.ERROR_TITLE_OOPS), resourceProvider.getString(R.string.CAMERA_TRANSFER_EMAIL_DUPLICATE))
            resource.postValue(false)
            return resource
        }
        val emailValidationResult = emailValidator.validate(email)
        if (emailValidationResult is Result.Success) {
            isLoading = true
            var success = false
            // The current camera user, password and formatted password timestamp are sent along
            // with the target email.
            cameraRepository.transferCamera(
                cameraId,
                cameraEntity?.cameraUser,
                cameraEntity?.cameraPass,
                cameraEntity?.getFormattedCameraPassTimestamp(),
                email
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    isLoading = false
                    resource.value = success
                }
                .subscribeBy(
                    onSuccess = {
                        success = it
                        if (success) {
                            // A successful transfer clears cameraEntity, so later guards in this
                            // class treat the camera as not loaded.
                            this.cameraEntity = null
                        }
                    },
                    onError = {
                        try {
                            val error = ErrorParser.parseError(it)
                            snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                        } catch (e: Throwable) {
                            LogUtils.logErrorWithCause(tag, e.message, e)
                        }
                    }
                )
                .addTo(disposables)
        } else if (emailValidationResult is Result.Fail) {
            snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.CAMERA_NAMING_LABEL), emailValidationResult.reason
                ?: resourceProvider.getString(R.string.GENERIC_ERROR_MSG))
            resource.postValue(false)
        }
        return resource
    }

    /**
     * Clear all the requests from this view model.
     */
    fun clearRequests() {
        // clear() disposes the current subscriptions but leaves the container usable for new ones,
        // unlike dispose().
        disposables2.clear()
    }

    fun deleteCamera() {
        val id = cameraEntity?.id
        // Returns with no feedback when there is no entity or a request is running.
        if (id == null || isLoading) {
            return
        }
        isLoading = true
        // defer moves the ownership check to subscription time. Owners delete the camera; anyone
        // else only unsubscribes from the shared camera.
        Maybe.defer { if (isWifiConfigured()) cameraRepository.deleteCamera(id) else cameraRepository.unsubscribeSharedCamera(id) }
            .flatMap { cameraId -> cameraCredRepository.uploadLocalCameraCreds()
                .map(CameraSettingViewModelDeleteCameraClosure2x1(cameraId))
                .onErrorResumeNext(CameraSettingViewModelDeleteCameraClosure2x2(cameraId))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribe(
                { cameraEntity = null },
                { error ->
                    try {
                        val errorDto = ErrorParser.parseError(error)
                        snackBarMessageData.value = SnackBarMessage.Error(errorDto.title, errorDto.message)
                    } catch (throwable: Throwable) {
                        LogUtils.logErrorWithCause(tag, throwable.message, throwable)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Editable only for the owning account, and then only when the API client is logged in or
     * isCredentialMissing is true. For example, an owner's FOSCAM camera that has a p2pUid is
     * editable even while not logged in.
     */
    fun isEditable() = (cameraAPIClient.isFatCameraLogged() || isCredentialMissing()) && isWifiConfigured()

    fun getCameraEntityLiveData(): LiveData<CameraEntity?> = cameraEntityLiveData

    fun getCameraAccountsLiveData(): LiveData<List<CameraAccountEntity>> = cameraAccountsLiveData

    fun getCameraId(): String = cameraId

    fun hasAccount(): Boolean {
        val accountEntity = accountRepository.getAccount()
        // True only when an account is stored and it has at least one free camera seat. A count of
        // 0 gives false.
        return accountEntity != null && accountEntity.cameraAvailableSeat > 0
    }

    fun getLoadingStates(): LiveData<Boolean> = loadingLiveData

    fun deleteCameraAccount(deleteEmail: String) {
        val cameraEntity = cameraEntity
        if (cameraEntity == null || isLoading) {
            return
        }
        isLoading = true
        // Removes a single email, then refetches the account list so cameraAccountsData matches
        // the server. The refetch ignores the removal's Boolean, so it also runs when removal
        // reports false.
        cameraRepository.removeCameraSharedAccounts(cameraEntity.id, hashSetOf(deleteEmail))
            .flatMap { cameraRepository.fetchCameraAccounts(true, cameraEntity.id) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribeBy(
                onSuccess = { cameraAccountsData.value = it },
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)
                        snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(tag, e.message, e)
                    }
                }
            )
            .addTo(disposables)
    }

    fun deleteThenCreateCameraAccount(reshareEmail: String) {
        val cameraEntity = cameraEntity
        if (cameraEntity == null || isLoading) {
            return
        }
        isLoading = true
        val set = hashSetOf(reshareEmail)
        // Reshare: the email is removed and then shared again with the camera's current
        // credentials and timestamp. If removal reports false, sharing is skipped, but the list is
        // still refetched because the next flatMap ignores the value.
        cameraRepository.removeCameraSharedAccounts(cameraEntity.id, set)
            .flatMap {
                if (it) cameraRepository.shareCamera(
                    cameraEntity.id,
                    cameraEntity.cameraUser,
                    cameraEntity.cameraPass,
                    cameraEntity.getFormattedCameraPassTimestamp(),
                    set
                ) else Maybe.just(it)
            }
            .flatMap { cameraRepository.fetchCameraAccounts(true, cameraEntity.id) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribeBy(
                onSuccess = { cameraAccountsData.value = it },
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)
                        snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)

                    } catch (throwable: Throwable) {
                        LogUtils.logErrorWithCause(tag, throwable.message, throwable)
                    }
                }
            )
            .addTo(disposables)
    }

    fun createCameraAccount(email: String) {
        val cameraEntity = cameraEntity
        if (cameraEntity == null || isLoading) {
            return
        }
        // Validation happens before isLoading is set. An invalid email, or the owner's own email,
        // shows a message and returns without any request.
        when (val validationEmailResult = emailValidator.validate(email)) {
            is Result.Success -> {
                if (email == cameraEntity.ownerEmail) {
                    snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.CAMERA_NAMING_LABEL), resourceProvider.getString(R.string.CAMERA_SHARE_EMAIL_DUPLICATE))
                    return
                }
            }
            is Result.Fail -> {
                snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.CAMERA_NAMING_LABEL), validationEmailResult.reason
                    ?: resourceProvider.getString(R.string.GENERIC_ERROR_MSG))
                return
            }
            else -> return
        }
        isLoading = true

        cameraRepository.shareCamera(
            cameraEntity.id,
            cameraEntity.cameraUser,
            cameraEntity.cameraPass,
            cameraEntity.getFormattedCameraPassTimestamp(),
            hashSetOf(email)
        )
            .flatMap { cameraRepository.fetchCameraAccounts(true, cameraEntity.id) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribeBy(
                onSuccess = { cameraAccountsData.value = it },
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)
                        snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                    } catch (throwable: Throwable) {
                        LogUtils.logErrorWithCause(tag, throwable.message, throwable)
                    }
                }
            )
            .addTo(disposables)
    }

    fun mutateCameraMotionEnabled(enabled: Boolean): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val cameraEntity = cameraEntity
        if (cameraEntity == null || isLoading) {
            result.postValue(false)
            return result
        }
        isLoading = true
        var success = false
        // Same flow as mutateCameraTimeZone: success is set by onSuccess, published in doFinally,
        // and followed by an entity reload.
        cameraRepository.updateCameraMotionEnabled(cameraEntity.id, enabled)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                isLoading = false
                result.value = success
            }
            .subscribeBy(
                onSuccess = {
                    success = it
                    if (success) {
                        this.cameraEntity = cameraRepository.getCamera(cameraEntity.id)
                    }
                },
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)
                        snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                    } catch (throwable: Throwable) {
                        LogUtils.logErrorWithCause(tag, throwable.message, throwable)
                    }
                }
            )
            .addTo(disposables)
        return result
    }

    /**
     * Verifies the camera credentials with the input params or, if these params are not provided, with the ones stored in the camera entity.
     *
     * @param username pass null to use whatever currently exists in the camera entity
     * @param password pass null to use whatever currently exists in the camera entity
     */
    fun verifyCred(username: String? = null, password: String? = null): LiveData<Resource<Any>> {
        // Cancels any verification still running. An earlier call's LiveData then stays at
        // Loading, since its chain can no longer set a result.
        clearRequests()
        val result = MutableLiveData<Resource<Any>>()
        result.postValue(Resource.Loading())
        // With no entity loaded, the returned LiveData stays at Loading.
        cameraEntity?.let { entity ->
            val user = username ?: entity.cameraUser ?: ""
            val pass = password ?: entity.cameraPass ?: ""
            // Three paths, tried in order. ONVIF cameras authenticate directly over ONVIF. Cameras
            // for which isCredentialMissing is true go through foscamAPIManager. Everything else
            // is found by a network scan on its MAC address.
            if (isOnvifCamera()) {
                // The first device matching the stored URN is used, and its link must be non-null
                // because of the !!. Any auth failure becomes WrongCredentialException, whatever
                // the underlying error.
                OnvifScanClient.findNetworkDeviceByUrn(entity.onvifUrn, resourceProvider.getWifiManager(), onvifScanClient)
                    .firstElement()
                    .subscribeBy(
                        onSuccess = {
                            OnvifCamera.getInstance(okHttpClient, it.link!!)
                                .auth(user, pass)
                                .toSingle()
                                .subscribeBy(
                                    onSuccess = {
                                        result.value = Resource.Success()
                                    },
                                    onError = { result.value = Resource.Error(WrongCredentialException()) })
                                .addTo(disposables2)
                        },
                        onError = CameraSettingViewModelVerifyCredClosure2(result),
                        onComplete = CameraSettingViewModelVerifyCredClosure3(result))
                    .addTo(disposables2)
                return@let
            } else if (isCredentialMissing()) {
                val originalUser = entity.cameraUser ?: ""
                val originalPass = entity.cameraPass ?: ""
                // True when either value differs from what is stored, so matching input skips the
                // temporary save and the restore.
                val shouldChangeCred = user != originalUser || originalPass != pass
                if (shouldChangeCred) {
                    // temporarily save the input credential, the original one is restored afterwards
                    cameraRepository.setCameraCredentials(entity.id, user, pass)
                }
                // The reconnect's outcome is what the closures receive, and toSingle turns an
                // empty reconnect into an error. doFinally restores the original credentials
                // whether the reconnect succeeds or fails.
                foscamAPIManager.disconnect(entity.id)
                    .andThen(foscamAPIManager.reconnect(entity.id))
                    .toSingle()
                    .doFinally { if (shouldChangeCred) cameraRepository.setCameraCredentials(entity.id, originalUser, originalPass) }
                    .subscribeBy(
                        onSuccess = CameraSettingViewModelVerifyCredClosure5(result),
                        onError = CameraSettingViewModelVerifyCredClosure6(result)
                    )
                    .addTo(disposables2)
                return@let
            }
            // The fallback scan runs across all injected scan clients and matches MAC addresses
            // case-insensitively. firstOrError makes a scan that ends with no match an error for
            // the closure.
            NetworkDeviceUtils.findNetworkDevices(
                -1,
                deviceScanClients,
                resourceProvider.getWifiManager(),
                false,
                false
            ).filter { it.macAddress != null && getCameraMacAddress()?.toUpperCase() == it.macAddress?.toUpperCase() }.firstOrError().subscribeBy(
                onSuccess = CameraSettingViewModelVerifyCredClosure8(this, user, pass, result),
                onError = CameraSettingViewModelVerifyCredClosure9(result)
            ).addTo(disposables2)
        }
        return result
    }

    fun findNetworkDevice(shouldShowMessage: Boolean): Maybe<NetworkDevice> {
        // The MAC is read when the method is called, but the busy check and the scan run only on
        // subscription, because of defer. While busy, the Maybe completes empty with no message.
        val macAddress = getCameraMacAddress()
        return Maybe.defer {
            if (macAddress != null) {
                if (isLoading) {
                    return@defer Maybe.empty<NetworkDevice>()
                }
                isLoading = true
                NetworkDeviceUtils.findNetworkDevices(-1, deviceScanClients, resourceProvider.getWifiManager(), shouldShowMessage, false).filter {
                    it.macAddress != null && macAddress.toUpperCase() == it.macAddress?.toUpperCase()
                }.firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // the camera is found, stop the non-P2P scanners
                        stopNonP2PScanning()
                    }
                    .doOnError {
                        // Any scan error is logged, and the user sees only a generic message.
                        LogUtils.logErrorWithCause(tag, it.message, it)
                        snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.ERROR_TITLE_OOPS), resourceProvider.getString(R.string.GENERIC_ERROR_MSG))
                    }
                    .doOnComplete {
                        // Completion without a device means the scan ended without finding the
                        // camera, so the scanning error message is shown.
                        snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.ERROR_TITLE_OOPS), resourceProvider.getString(R.string.CAMERA_SETUP_SCANNING_ERROR_BODY))
                    }
                    .doFinally { isLoading = false }
            } else {
                // Without a MAC there is nothing to match against. The message is shown and the
                // Maybe completes empty without touching isLoading.
                snackBarMessageData.value = SnackBarMessage.Error(resourceProvider.getString(R.string.ERROR_TITLE_OOPS), "Missing MacAddress, try refreshing camera list page")
                Maybe.empty<NetworkDevice>()
            }
        }
    }

    private fun getIpFromMacAddress(entity: CameraEntity): Maybe<String> {
        // Scans only with the Foscam client and emits the IP of the first device the closure
        // accepts. An accepted device must have a non-null ip because of the !!. The Maybe
        // completes empty if the scan ends without a match.
        return NetworkDeviceUtils.findNetworkDevices(-1, listOf(foscamScanClient), resourceProvider.getWifiManager(), false, false)
            .filter(CameraSettingViewModelGetIpFromMacAddressClosure(entity))
            .map { it.ip!! }
            .firstElement()
    }

    internal fun stopNonP2PScanning() = deviceScanClients.forEach {
        // P2P scan clients keep running; every other client is stopped.
        if (it !is P2PCameraScanClient) {
            it.stopScanning()
        }
    }

    fun clearSyncRequests() = syncDisposables.clear()

    fun uploadCred(username: String, password: String): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        val cameraEntity = cameraEntity
        // Checks run in order: entity present, caller is owner, not busy. The first two post
        // false; a busy call returns a LiveData that this call never sets.
        if (cameraEntity == null) {
            liveData.postValue(false)
            return liveData
        }
        if (!cameraEntity.isOwner) {
            liveData.postValue(false)
            // postValue is used, so this message can be sent from any thread.
            snackBarMessageData.postValue(SnackBarMessage.Error("Error", "Only the owner of camera can change credentials"))
            return liveData
        }
        if (isLoading) {
            return liveData
        }
        isLoading = true
        // One mutable flag shared by the success closure and the doFinally closure, starting at
        // false.
        val success = AtomicReference<Boolean?>(false)
        cameraCredRepository.uploadCameraCred(cameraEntity.id, username, password)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(CameraSettingViewModelUploadCredInlinedLetLambda1(success, cameraEntity, this, liveData, username, password))
            .subscribeBy(
                onSuccess = CameraSettingViewModelUploadCredClosure1x2(success),
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)
                        snackBarMessageData.value = SnackBarMessage.Error(error.title, error.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(tag, e.message, e)
                    }
                }
            )
            .addTo(disposables)

        return liveData
    }

    /**
     * Queries the camera behind [device] through a new API client to check whether it has wifi capability;
     * returns false when no camera entity is loaded
     */
    fun hasWifiCapability(device: NetworkDevice): Maybe<Boolean> {
        val baseUrl = if (device.type == NetworkDevice.Type.IP) {
            device.link
        } else {
            Uri.parse(device.link).scheme + "://" + device.ip + if (device.port == 80) "" else ":${device.port}"
        }
        // A separate client, so this probe does not reuse the connection held by cameraAPIClient.
        val apiClient = cameraAPIClientFactory.createClient()
        apiClient.connectBasicCamera(baseUrl, CameraUtils.detectDeviceType(device.manufacturer, device.macAddress))
        // Queries with the stored credentials. A failing query is handed to a closure along with
        // the client, and another closure maps the response to a Boolean.
        return cameraEntity?.let { entity ->
            apiClient.queryBasicCamera(entity.cameraUser, entity.cameraPass)
                .onErrorResumeNext(CameraSettingViewModelHasWifiCapabilityInlinedRunLambda1(apiClient))
                .map(CameraSettingViewModelHasWifiCapabilityInlinedRunLambda2(apiClient))
        } ?: Maybe.just(false)
    }
}
