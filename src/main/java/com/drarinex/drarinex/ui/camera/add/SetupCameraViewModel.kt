/*
 * Holds the in-progress camera setup choices for the add-camera flow: Wi-Fi credentials and
 * encryption type, the discovered network device, a P2P UID, the chosen camera type and, when one
 * is loaded, a CameraEntity from CameraRepository. Choosing a camera type sets the PoE flag and
 * reset position. The camera id and name are written to the entity when one is loaded and are kept
 * as pending values otherwise. saveState and restoreState copy this state to and from a Bundle,
 * storing only the entity's id and reloading the entity from the repository on restore.
 */
package com.drarinex.drarinex.ui.camera.add

import android.os.Bundle
import com.drarinex.drarinex.ParcelableViewModel
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.dtos.WifiEncryptionType
import com.drarinex.domain.entities.CameraEntity

/**
 * This class represents a state that can persist across the lifetime of a feature
 * It has support to save and restore itself during configuration changes and process death
 */
class SetupCameraViewModel(private val cameraRepository: CameraRepository) : BaseViewModel(), ParcelableViewModel {

    /**
     * The types setCameraType maps to a PoE flag and reset position; DAHUA and HIKVISION fall
     * through its else branch.
     */
    enum class CameraType {
        PENGUIN, NIGHTHAWK, ALIEN, NIGHTHAWK_POE, SPIDER_POE, DAHUA, HIKVISION, UNKNOWN
    }

    fun getNetworkDevice(): NetworkDevice? {
        return networkDevice
    }

    private var wifiName: String? = null
    private var wifiPassword: String? = null
    private var wifiEncryptionType: WifiEncryptionType? = null
    /**
     * Saved with putSerializable in saveState, which requires NetworkDevice to be Serializable.
     */
    private var networkDevice: NetworkDevice? = null
    private var p2pUid: String? = null
    private var cameraEntity: CameraEntity? = null
    /**
     * Hold the id and name given while no entity is loaded; the cameraId and cameraName getters
     * fall back to them.
     */
    private var pendingCameraId: String? = null
    private var pendingCameraName: String? = null
    /**
     * These starting values are not derived from PENGUIN's mapping; they stay until setCameraType
     * or restoreState runs.
     */
    private var cameraType = CameraType.PENGUIN
    private var resetPosition = ""
    private var isPoe = true

    fun getP2pUid(): String? {
        return p2pUid
    }

    override fun saveState(bundle: Bundle) {
        // The pending camera id and name are saved alongside the rest of the state.
        bundle.putString(PENDING_CAMERA_ID_KEY, pendingCameraId)
        bundle.putString(PENDING_CAMERA_NAME_KEY, pendingCameraName)
        bundle.putSerializable(DEVICE_KEY, networkDevice)
        bundle.putSerializable(CAMERA_TYPE_KEY, cameraType)
        bundle.putString(RESET_POSITION_KEY, resetPosition)
        bundle.putBoolean(IS_POE_KEY, isPoe)
        bundle.putString(WIFI_NAME_KEY, wifiName)
        bundle.putString(WIFI_PWD_KEY, wifiPassword)
        bundle.putSerializable(WIFI_TYPE_KEY, wifiEncryptionType)
        bundle.putString(P2P_UID_KEY, p2pUid)
        // Only the loaded entity's id is stored, null when none is loaded; restoreState reloads
        // the entity from the repository with it.
        bundle.putString(CAMERA_ID_KEY, this.cameraIdentifier)
    }

    override fun restoreState(bundle: Bundle) {
        // A safe cast: a bundle that lacks DEVICE_KEY or holds null there restores a null device.
        networkDevice = bundle.getSerializable(DEVICE_KEY) as? NetworkDevice
        // A missing value or one that is not a CameraType falls back to PENGUIN.
        cameraType = (bundle.getSerializable(CAMERA_TYPE_KEY) as? CameraType)
            ?: CameraType.PENGUIN
        // Applied before resetPosition and isPoe are read back, so the stored values replace the
        // derived ones; e.g. SPIDER_POE with a stored isPoe of false ends with isPoe false. A
        // bundle without IS_POE_KEY gives false, and one without RESET_POSITION_KEY gives an empty
        // string.
        setCameraType(cameraType)
        resetPosition = bundle.getString(RESET_POSITION_KEY, "")
        isPoe = bundle.getBoolean(IS_POE_KEY, false)
        wifiName = bundle.getString(WIFI_NAME_KEY)
        wifiPassword = bundle.getString(WIFI_PWD_KEY)
        wifiEncryptionType =
            bundle.getSerializable(WIFI_TYPE_KEY) as? WifiEncryptionType
        p2pUid = bundle.getString(P2P_UID_KEY)
        pendingCameraId = bundle.getString(PENDING_CAMERA_ID_KEY)
        pendingCameraName = bundle.getString(PENDING_CAMERA_NAME_KEY)
        // Runs after p2pUid is restored, so a loaded entity with a non-null p2pUid replaces the
        // saved value.
        this.setCameraEntityById(bundle.getString(CAMERA_ID_KEY))
    }

    fun onPendingChanged(pending: String?) {

    }

    fun setP2pUid(p2pUid: String?) {
        this.p2pUid = p2pUid
    }

    private fun setCameraEntity(cameraEntity: CameraEntity?) {
        this.cameraEntity = cameraEntity
        // A null entity, or one whose p2pUid is null, leaves the current p2pUid unchanged.
        cameraEntity?.p2pUid?.let { p2pUid = it }
    }

    fun isPoe() = isPoe

    fun getResetPosition(): String {
        return resetPosition
    }

    /**
     * With an entity loaded, the id goes straight into its cameraUser field and pendingCameraId is
     * left as it is; otherwise the id is kept pending.
     */
    fun setCameraId(id: String?) {
        val camera = cameraEntity
        if (camera == null) {
            pendingCameraId = id
        } else {
            camera.cameraUser = id
        }
    }

    val cameraId: String?
        get() {
            // The entity's non-null cameraUser wins; pendingCameraId is used when there is no
            // entity or its cameraUser is null.
            return cameraEntity?.cameraUser ?: pendingCameraId
        }

    /**
     * The entity's own id, which saveState stores; it is separate from cameraId.
     */
    val cameraIdentifier: String?
        get() = cameraEntity?.id

    /**
     * Same pattern as setCameraId, with the name stored in the entity's cameraPass field.
     */
    fun setCameraName(name: String?) {
        val camera = cameraEntity
        if (camera == null) {
            pendingCameraName = name
        } else {
            camera.cameraPass = name
        }
    }

    val cameraName: String?
        get() {
            return cameraEntity?.cameraPass ?: pendingCameraName
        }

    fun getCameraEntity(): CameraEntity? {
        return cameraEntity
    }

    fun setWifiName(wifiName: String?) {
        this.wifiName = wifiName
    }

    fun getWifiName(): String? {
        return wifiName
    }

    fun setWifiPassword(wifiPassword: String?) {
        this.wifiPassword = wifiPassword
    }

    fun getWifiPassword(): String? {
        return wifiPassword
    }

    fun getWifiEncryptionType(): WifiEncryptionType? {
        return wifiEncryptionType
    }

    /**
     * Each listed type sets isPoe and resetPosition together; e.g. ALIEN gives isPoe false and
     * "Camera back", and NIGHTHAWK_POE gives isPoe true and an empty position. DAHUA and HIKVISION
     * change only cameraType and keep the previous isPoe and resetPosition.
     */
    fun setCameraType(cameraType: CameraType) {
        this.cameraType = cameraType
        when (cameraType) {
            CameraType.PENGUIN -> {
                this.isPoe = false
                this.resetPosition = "Camera base"
            }
            CameraType.NIGHTHAWK -> {
                this.isPoe = false
                this.resetPosition = ""
            }
            CameraType.ALIEN -> {
                this.isPoe = false
                this.resetPosition = "Camera back"
            }
            CameraType.NIGHTHAWK_POE -> {
                this.isPoe = true
                this.resetPosition = ""
            }
            CameraType.SPIDER_POE -> {
                this.isPoe = true
                this.resetPosition = ""
            }
            CameraType.UNKNOWN -> {
                this.isPoe = false
                this.resetPosition = ""
            }
            else -> {
            }
        }
    }

    /**
     * Loads the camera entity by id from the repository; it does not change cameraType. A null id
     * clears the entity.
     */
    fun setCameraEntityById(cameraId: String?) {
        setCameraEntity(cameraId?.let {
            cameraRepository.getCamera(it)
        })
    }

    /**
     * A lookup only; unlike setCameraEntityById, it changes neither the loaded entity nor p2pUid.
     */
    fun findCameraByP2pUid(p2pUid: String): CameraEntity? {
        return cameraRepository.getCameraByP2pUid(p2pUid)
    }

    fun getCameraType(): CameraType {
        return cameraType
    }

    fun setNetworkDevice(networkDevice: NetworkDevice?) {
        this.networkDevice = networkDevice
    }

    fun setWifiEncryptionType(type: WifiEncryptionType?) {
        this.wifiEncryptionType = type
    }

    /**
     * Bundle keys shared by saveState and restoreState; a value is restored only if both use the
     * same key.
     */
    companion object {
        const val DEVICE_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.DEVICE_KEY"
        const val CAMERA_TYPE_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.CAMERA_TYPE_KEY"
        const val RESET_POSITION_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.RESET_POSITION_KEY"
        const val IS_POE_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.IS_POE_KEY"
        const val WIFI_NAME_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.WIFI_NAME_KEY"
        const val WIFI_PWD_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.WIFI_PWD_KEY"
        const val WIFI_TYPE_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.WIFI_TYPE_KEY"
        const val P2P_UID_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.P2P_UID_KEY"
        const val CAMERA_ID_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.CAMERA_ID_KEY"
        const val PENDING_CAMERA_ID_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.PENDING_CAMERA_ID_KEY"
        const val PENDING_CAMERA_NAME_KEY = "com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.PENDING_CAMERA_NAME_KEY"
    }

}
