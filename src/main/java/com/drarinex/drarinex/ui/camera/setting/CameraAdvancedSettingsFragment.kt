/*
 * Shows a table of advanced settings for one camera, reads their current values from the camera
 * and sends changes back. After loading the camera record and a DST preset for its timezone,
 * getAllAdvancedSettings queries each setting in turn over one reconnected connection and stores
 * the answers in fields that the inner Adapter reads when binding rows. Row taps and switch flips
 * reach methods that reconnect, send one change, update the matching field on success and rebuild
 * the table through setRefreshing. The shared refreshing flag disables rows while a request runs.
 * Firmware upgrades ask a backend for images, cache them, install them and wait for the camera.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.fragments.AlertEditTextDialogFragment
import com.drarinex.drarinex.fragments.CameraExposureFragment
import com.drarinex.drarinex.fragments.CameraInfraLedFragment
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient
import com.drarinex.drarinex.net.FwUpgrade.requests.FirmwareUpgradeRequest
import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.Foscam.CameraProductAllInfoMapper
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamRawCGIResults
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.FileUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.service.camera.CameraDstPreset
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.Switch
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.daltavia.sdk.DevInfo
import com.daltavia.sdk.DevSystemTime
import com.daltavia.sdk.ProductAllInfo
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request

class CameraAdvancedSettingsFragment : InjectedFragment() {

    /**
     * Flip state read from the camera, 1 meaning flipped; together with mirror it drives the
     * rotate switch, which shows on only when both are 1.
     */
    private var rotation = 0
    /**
     * Built from the reconnected connection's product info at the start of the settings load.
     */
    private var productAllInfo: ProductAllInfo? = null
    /**
     * True when the device state reports the infrared LED state as 1; the IR row shows it only
     * when irMode is 1.
     */
    private var infraLedOn = false
    /**
     * Stays -1 until the settings load answers; any value other than 1, including -1, makes the IR
     * row show the automatic label, and whether it equals 0 is passed on to the infrared screen.
     */
    private var irMode = -1
    /**
     * Port last read from the camera or last accepted by it; shown as plain text, 0 before the
     * first load.
     */
    private var p2pPort: Int = 0
    /**
     * Sensitivity code from the camera, -1 until loaded; it is passed unchanged to the sensitivity
     * screen when that row is tapped.
     */
    private var motionSensitivity = -1
    private var exposure = 0
    /**
     * 1 when the camera's on-screen timestamp is on; the OSD switch compares against 1 only, so
     * any other value shows off.
     */
    private var osdEnabled = 0
    /**
     * Loading dialog of the settings load; setRefreshing dismisses it and sets this to null at the
     * first refresh change after the dialog is attached.
     */
    private var progressDialog: ProgressDialogFragment? = null

    private var subscription: Disposable? = null

    /**
     * Bound to the looper of the thread that created the fragment; the settings load posts its
     * table rebuild here because that chain subscribes on an I/O thread.
     */
    private val handler = Handler()

    /**
     * Camera clock as last read or as returned by a time sync; while it is null the Time row shows
     * Incorrect.
     */
    private var deviceTime: DevSystemTime? = null
    /**
     * Last DST schedule the camera returned; a later failed schedule query leaves it unchanged and
     * sets dstActive instead.
     */
    private var scheduleDstConfig: FoscamRawCGIResults.GetScheduleDstConfigCGIResults? = null
    /**
     * False after a successful DST schedule query and true after a failed one; when true the Time
     * row skips the schedule comparison and adds the zone's daylight saving to the expected
     * offset, and syncTime passes it to the camera.
     */
    private var dstActive = false

    private lateinit var tableView: TableView
    private lateinit var adapter: Adapter

    /**
     * True while a camera request runs; rows are bound disabled and the table listener drops
     * switch changes and taps until it is false again.
     */
    private var refreshing = false
    /**
     * Kept so the upgrade progress dialog's cancel button or cancel event can dispose the install
     * chain.
     */
    private var upgradeSubscription: Disposable? = null
    /**
     * Kept so the check progress dialog can dispose the running check; null until the subscribe
     * call returns.
     */
    private var checkSubscription: Disposable? = null

    @Inject
    lateinit var database: SQLiteDatabase

    @Inject
    lateinit var dbAdapter: DBAdapter

    @Inject
    lateinit var foscamAPIManager: FoscamAPIManager

    @Inject
    lateinit var firmwareAPIClient: FirmwareAPIClient

    @Inject
    lateinit var okHttpClient: OkHttpClient

    /**
     * DST presets keyed by timezone ID; onActivityCreated picks the entry for the camera's stored
     * timezone.
     */
    @Inject
    lateinit var presets: Map<String, @JvmSuppressWildcards CameraDstPreset>

    /**
     * Set in onActivityCreated before any request starts; syncTime and the Time row both read its
     * dstFrom and dstUntil.
     */
    private lateinit var preset: CameraDstPreset

    /**
     * Read from the arguments under the key newInstance writes; used for the record lookup and for
     * every reconnect.
     */
    private var cameraId: String? = null

    /**
     * Looked up in onActivityCreated, which closes the screen when no record exists, so later code
     * uses it with !!.
     */
    private var camera: Camera? = null

    /**
     * Written by the firmware check and read by the check's next step to build the backend
     * request.
     */
    private var devInfo: DevInfo? = null

    /**
     * Mirror state read from the camera; the rotate switch writes it together with rotation, with
     * the same value.
     */
    private var mirror: Int = 0

    /**
     * Identifies each table row; the Adapter's items list fixes the row order, and every bind,
     * type and click lookup switches on these objects.
     */
    sealed class Type {
        object Rotate : Type()
        object IR : Type()
        object Exposure : Type()
        object Motion : Type()
        object P2pPort : Type()
        object OSD : Type()
        object Time : Type()
        object Locations : Type()
        object Restart : Type()
        object FirmWareUpgrade : Type()
        object FirmWareClear : Type()

    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key that newInstance writes; without arguments cameraId stays null.
        arguments?.let {
            cameraId = it.getString("cameraId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole view is one table; pull to refresh is off, and its refreshing indicator is
        // driven by setRefreshing instead.
        tableView = TableView(inflater.context)
        tableView.setRefreshable(false)
        return tableView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Everything below needs the camera record, so the screen closes at once when it is
        // missing.
        camera = dbAdapter.getCamera(cameraId)
        if (camera == null) {
            activity?.finish()
            return
        }
        // The preset is chosen by the camera's stored timezone ID; an unknown ID gets a short
        // notice and falls back to the default entry, and the !! throws if that entry is missing
        // too.
        var cameraPreset = presets[camera!!.timezone]
        if (cameraPreset == null) {
            Toast.makeText(
                context!!,
                "invalid timezone \"" + camera!!.timezone + "\", using default time zone \"Australia/Sydney\"",
                Toast.LENGTH_SHORT
            ).show()
            cameraPreset = presets["Australia/Sydney"]!!
        }
        preset = cameraPreset

        // The adapter must exist before getAllAdvancedSettings runs, because setRefreshing
        // rebuilds its items immediately.
        adapter = Adapter(context!!)
        tableView.adapter = adapter

        getAllAdvancedSettings()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.advanced_settings)
    }

    /**
     * Refills the row list and redraws the table; runs after every refresh change and after a
     * successful settings load.
     */
    private fun rebuildAdapterItems() {
        adapter.rebuildItems()
    }

    /**
     * Sends mirror first and flip second over the same connection with the same 0 or 1 value, so
     * both camera states follow the single switch; if the mirror write fails, the flip is not
     * sent.
     */
    private fun onRotateChecked(isChecked: Boolean) {
        setRefreshing(true)

        foscamAPIManager.reconnect(cameraId)
            .flatMap { connection ->
                foscamAPIManager.setMirror(connection, if (isChecked) 1 else 0)
                    .map { connection }
            }
            .flatMap { connection -> foscamAPIManager.flipVideo(connection, if (isChecked) 1 else 0) }
            .compose(bindMaybeUntilDestroy())
            .doFinally { setRefreshing(false) }
            .subscribe(object : MaybeObserver<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(value: Int) {
                    // The local state is updated only after the camera accepts the change, so a
                    // failure leaves the switch at its old value on the next rebuild. Both were
                    // written, and the switch reads both.
                    rotation = if (isChecked) 1 else 0
                    mirror = rotation
                }

                // Errors the parser cannot turn into a message are only logged; either way the
                // doFinally rebuild shows the switch at its old value.
                override fun onError(error: Throwable) {
                    try {
                        val errorDTO = ErrorParser.parseError(error)
                        showError(errorDTO.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Reloads every setting shown in the table in one sequential chain and rebuilds the table when
     * it succeeds.
     */
    private fun getAllAdvancedSettings() {
        // A loading dialog left from an earlier call is removed first, so progressDialog tracks at
        // most one.
        progressDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        val f = ProgressDialogFragment.newInstance(
            0, null, getString(R.string.get_advanced_settings),
            0, 0
        )
        progressDialog = f
        f.showSafely(childFragmentManager, "advanced settings", mStateWillLoss)

        setRefreshing(true)

        // The stored record loses its cached product info before the query starts; this method
        // writes no new value back.
        camera!!.cameraProductAllInfo = null
        dbAdapter.upsertCamera(camera)

        // Each step reads one setting, stores it in its field and passes the same connection on;
        // an error in any step ends the chain, so fields read before it keep their new values and
        // later ones keep their old ones.
        foscamAPIManager.reconnect(cameraId)
            .map { connection ->
                productAllInfo = CameraProductAllInfoMapper.toProductAllInfo(connection.productInfo)
                connection
            }
            .flatMap { connection ->
                foscamAPIManager.getMirrorState(connection)
                    .doOnSuccess { mirror = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getFlipState(connection)
                    .doOnSuccess { rotation = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getDevState(connection)
                    .doOnSuccess { infraLedOn = it.infraLedState == 1 }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getInfraLedConfig(connection)
                    .doOnSuccess { irMode = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getP2PPort(connection)
                    .doOnSuccess { p2pPort = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getSensitivity(connection)
                    .doOnSuccess { motionSensitivity = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getPirAlarm(connection)
                    .doOnSuccess { exposure = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getOsdTimestamp(connection)
                    .doOnSuccess { osdEnabled = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getSystemTime(connection)
                    .doOnSuccess { deviceTime = it }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getDstConfig(connection)
                    .doOnSuccess {
                        scheduleDstConfig = it
                        dstActive = false
                    }
                    .map { connection }
                    .onErrorReturn {
                        // A failed schedule query does not end the load; dstActive becomes true
                        // and the connection is passed on as if the step had succeeded.
                        dstActive = true
                        connection
                    }
            }
            .subscribeOn(Schedulers.io())
            .compose(bindMaybeUntilDestroy())
            .doFinally { setRefreshing(false) }
            .subscribe(object : MaybeObserver<Any> {
                // Keeps the disposable of the running load.
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onSuccess(it: Any) {
                    // The chain runs on an I/O thread, so the rebuild is posted to the handler's
                    // thread instead of touching the table here.
                    handler.post { rebuildAdapterItems() }
                }

                override fun onError(error: Throwable) {
                    try {
                        val errorDTO = ErrorParser.parseError(error)
                        showError(errorDTO.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                }

                // If the chain completes empty, nothing is rebuilt or reported here; doFinally
                // still clears refreshing.
                override fun onComplete() {

                }
            })
    }

    /**
     * Turns the on-screen timestamp on or off and records it in osdEnabled only after the camera
     * accepts it.
     */
    private fun onOSDChecked(isChecked: Boolean) {
        setRefreshing(true)

        // doFinally runs after onSuccess, so the rebuild in setRefreshing(false) already sees the
        // new osdEnabled; after an error the switch returns to its previous value.
        foscamAPIManager.reconnect(cameraId)
            .flatMap { foscamAPIManager.setOsdTimestamp(it, isChecked) }
            .compose(bindMaybeUntilDestroy())
            .doFinally { setRefreshing(false) }
            .subscribeBy(
                onError = { error ->
                    try {
                        val errorDTO = ErrorParser.parseError(error)
                        showError(errorDTO.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                },
                onSuccess = {
                    osdEnabled = if (isChecked) 1 else 0
                }
            )
    }

    /**
     * Writes a new port to the camera; the value is not range-checked here, and p2pPort changes
     * only after the camera answers.
     */
    private fun changeP2PPort(port: Int) {
        setRefreshing(true)

        foscamAPIManager.reconnect(cameraId)
            .flatMap { connection -> foscamAPIManager.setP2PPort(connection, port) }
            .compose(bindMaybeUntilDestroy())
            .doFinally { setRefreshing(false) }
            .subscribe(object : MaybeObserver<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(value: Int) {
                    p2pPort = port
                }

                override fun onError(error: Throwable) {
                    try {
                        val errorDTO = ErrorParser.parseError(error)
                        showError(errorDTO.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Asks for confirmation, then reboots the camera and drops the stored connection whether the
     * reboot succeeds or fails.
     */
    private fun restartCamera() {
        // Kept as a lambda so the reboot runs only from the dialog's positive button.
        val runnable = {
            setRefreshing(true)

            foscamAPIManager.reconnect(cameraId)
                .flatMap { foscamAPIManager.reboot(it) }
                .flatMapCompletable { foscamAPIManager.disconnect(cameraId) }
                .onErrorResumeNext { error ->
                    foscamAPIManager.disconnect(cameraId)
                        .andThen(Completable.error(error))
                }
                .compose(bindCompletableUntilDestroy())
                .subscribe(object : CompletableObserver {
                    // On success the screen closes; refreshing is not cleared here because the
                    // activity is finishing.
                    override fun onComplete() {
                        activity?.finish()
                        Toast.makeText(
                            context,
                            getString(R.string.camera_restarting_message),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }

                    // Only this error path clears refreshing; onErrorResumeNext has already
                    // disconnected before passing the error on.
                    override fun onError(error: Throwable) {
                        setRefreshing(false)
                        try {
                            val errorDTO = ErrorParser.parseError(error)
                            showError(errorDTO.message)
                        } catch (e: Throwable) {
                            LogUtils.logErrorWithCause(logTag, e.message, e)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
        }

        // Any button other than positive, No included, leaves the camera untouched.
        val dialogOnClickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                runnable()
            }
        }

        val f = AlertChoiceDialogFragment.newInstance(
            0, getString(R.string.restart_camera),
            getString(R.string.restart_camera_dialog_body), getString(R.string.yes),
            getString(R.string.no)
        )
        f.setClickListener(dialogOnClickListener)
        f.showSafely(childFragmentManager, "remove_camera", mStateWillLoss)
    }

    /**
     * Pushes the phone's time to the camera after refreshing the DST schedule, then stores the
     * camera's returned clock for the Time row.
     */
    private fun syncTime() {
        setRefreshing(true)

        foscamAPIManager.reconnect(cameraId)
            .flatMap { connection ->
                if (preset.dstFrom == null || preset.dstUntil == null) {
                    return@flatMap Maybe.just(connection)
                }
                preset.dstFrom!!.day ?: throw NullPointerException()
                return@flatMap Maybe.just(connection)
            }
            .flatMap { connection ->
                return@flatMap foscamAPIManager.getDstConfig(connection)
                    .doOnSuccess {
                        scheduleDstConfig = it
                        dstActive = false
                    }
                    .map { connection }
                    .onErrorReturn {
                        // As in the settings load, a failed schedule query sets dstActive and the
                        // sync still runs; syncSystemTime receives that flag.
                        dstActive = true
                        connection
                    }
            }
            .flatMap { foscamAPIManager.syncSystemTime(it, dstActive) }
            .compose(bindMaybeUntilDestroy())
            .doFinally { setRefreshing(false) }
            .subscribeBy(
                onError = {
                    try {
                        // Unlike the other handlers, this one both shows and logs the original
                        // error.
                        val errorDTO = ErrorParser.parseError(it)
                        showError(errorDTO.message)
                        LogUtils.logErrorWithCause(logTag, it.message, it)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                },
                onSuccess = {
                    deviceTime = it
                }
            )
    }

    /**
     * Checks whether the backend offers newer images for this camera: reconnects, reads its P2P
     * mode and device info, sends the hardware and firmware versions to the backend, and offers an
     * upgrade when an image is returned.
     */
    private fun checkFirmwareUpgrading() {
        // Dialogs need the child fragment manager, so nothing starts once the fragment is
        // detached.
        if (!isAdded) {
            return
        }

        val f = ProgressDialogFragment.newInstance(
            0,
            getString(R.string.advanced_settings_header_title),
            getString(R.string.check_firmware_upgrading_loading),
            0, 0,
            null,
            resources
                .getString(R.string.app_cancel)
        )
        // checkSubscription is still null while the dialog is being set up, hence the null check
        // before disposing.
        f.setClickListener(DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE && null != checkSubscription && !checkSubscription!!.isDisposed) {
                checkSubscription!!.dispose()
            }
        })
        // Touches outside the dialog do not cancel it, so the check stops only through the button,
        // a cancel event or a pause.
        f.setCancelableOnTouch(false)
        f.setCancelListener(DialogInterface.OnCancelListener {
            if (null != checkSubscription && !checkSubscription!!.isDisposed) {
                checkSubscription!!.dispose()
            }
        })
        f.showSafely(childFragmentManager, "firmware checking", mStateWillLoss)

        // Bound until the fragment pauses, so leaving the screen ends the check; camera and
        // backend failures are turned into FirmwareUpgradeException types that pick the dialog
        // text.
        checkSubscription = foscamAPIManager.reconnect(cameraId)
            .flatMap { connection ->
                foscamAPIManager.getP2PMode(connection)
                    // a failing camera query is reported as a camera connection problem
                    .onErrorResumeNext { _: Throwable ->
                        Maybe.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.CAMERA_CONNECTION))
                    }
                    .map { connection }
            }
            .flatMap { connection ->
                foscamAPIManager.getDevInfo(connection)
                    .map { devInfo ->
                        LogUtils.logDebug(
                            logTag, "getting dev info sys:" + devInfo.hardwareVer + ", app:"
                                    + devInfo.firmwareVer
                        )
                        this.devInfo = devInfo
                        connection
                    }
            }
            .flatMap { connection ->
                LogUtils.logDebug(logTag, "getting backend firmware version")
                // devInfo was set by the previous step of this chain, so the !! holds here; the
                // camera model comes from the stored record.
                return@flatMap firmwareAPIClient
                    .getFirmwareUpdates(
                        camera!!.model,
                        FirmwareUpgradeRequest(devInfo!!.hardwareVer, devInfo!!.firmwareVer)
                    )
                    // a failing backend request is reported as a server connection problem
                    .onErrorResumeNext { _: Throwable ->
                        Maybe.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.SERVER_CONNECTION))
                    }
                    .map { response ->
                        Pair<ConnectionFoscam, FirmwareUpgradeResponse>(connection, response)
                    }
            }
            .compose(bindUntilEvent(FragmentEvent.PAUSE))
            .subscribe(
                { pair ->
                    f.dismissAllowingStateLoss()
                    // The progress dialog is dismissed before isAdded is checked, so it closes
                    // even when no result dialog can be shown.
                    LogUtils.logDebug(logTag, "firmware upgrade available")
                    if (!isAdded) {
                        return@subscribe
                    }

                    val firmwareUpgradeResponse = pair.second
                    val connection = pair.first
                    // Only the two availability flags decide the outcome below; the first package
                    // counts only when the list is non-empty and its first entry is non-null.
                    val info = FirmwareUpdateInfo()
                    if (firmwareUpgradeResponse.firmware != null) {
                        info.setFirmwareAvailable(true)
                        info.setFirmwareUrl(firmwareUpgradeResponse.firmware.url)
                        info.setFirmwareFileName(firmwareUpgradeResponse.firmware.sha1 + ".bin")
                        info.setFirmwareVersion(firmwareUpgradeResponse.firmware.versionName)
                    }

                    if (firmwareUpgradeResponse.packages != null && firmwareUpgradeResponse.packages.size > 0 && firmwareUpgradeResponse.packages[0] != null) {
                        info.setPackageAvailable(true)
                        info.setPackageUrl(firmwareUpgradeResponse.packages[0].url)
                        info.setPackageFileName(firmwareUpgradeResponse.packages[0].sha1 + ".bin")
                        info.setPackageVersion(firmwareUpgradeResponse.packages[0].versionName)
                    }

                    // Neither image offered means the camera is up to date; otherwise the user
                    // confirms, and startFirmwareUpgrading receives this connection and response.
                    if (!info.isFirmwareAvailable() && !info.isPackageAvailable()) {
                        val fragment = AlertDialogFragment.newInstance(
                            0,
                            getString(R.string.advanced_settings_header_title),
                            getString(R.string.check_firmware_upgrading_already),
                            resources
                                .getString(R.string.app_ok)
                        )
                        fragment.showSafely(
                            childFragmentManager,
                            "camera upgrade check complete",
                            mStateWillLoss
                        )
                    } else {
                        val fragment =
                            AlertChoiceDialogFragment.newInstance(
                                0,
                                getString(R.string.advanced_settings_header_title),
                                getString(R.string.check_firmware_upgrading_ready),
                                getString(R.string.check_firmware_upgrading_upgrade),
                                getString(R.string.check_firmware_upgrading_cancel)
                            )
                        fragment.setClickListener(
                            DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The connection from this check is reused, so the upgrade
                                    // starts without reconnecting first.
                                    startFirmwareUpgrading(connection as ConnectionFoscam, firmwareUpgradeResponse)
                                }
                            }
                        )
                        fragment.showSafely(
                            childFragmentManager,
                            "camera upgrade check complete",
                            mStateWillLoss
                        )
                    }
                },
                { error ->
                    if (error is FirmwareUpgradeException) {
                        // Each listed type picks its own message; types without a branch show no
                        // dialog and are only logged below.
                        when (error.type) {
                            FirmwareUpgradeException.TYPE.NOT_IN_SAME_LAN -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.check_firmware_different_lan),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "different lan",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.CAMERA_CONNECTION -> {
                                AlertDialogFragment.newInstance(
                                    0, getString(R.string.advanced_settings_header_title),
                                    getString(R.string.check_firmware_camera_connection),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera upgrade check complete",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.SERVER_CONNECTION -> {
                                AlertDialogFragment.newInstance(
                                    0, getString(R.string.advanced_settings_header_title),
                                    getString(R.string.check_firmware_server_connection),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera upgrade check complete",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.INCOMPATIBLE_ERROR -> {
                                AlertDialogFragment.newInstance(
                                    0, getString(R.string.advanced_settings_header_title),
                                    getString(R.string.firmware_upgrade_incompatible_general_error),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera upgrade check complete",
                                        mStateWillLoss
                                    )
                            }
                            else -> {}
                        }
                    } else {
                        // Errors that are not FirmwareUpgradeException, such as a failed device
                        // info read, get the general message.
                        AlertDialogFragment.newInstance(
                            0, getString(R.string.advanced_settings_header_title),
                            getString(R.string.firmware_upgrade_general_error),
                            resources.getString(R.string.app_ok)
                        )
                            .showSafely(
                                childFragmentManager,
                                "camera upgrade check complete",
                                mStateWillLoss
                            )
                    }
                    // The dialog is dismissed on every end of the chain: success, error and the
                    // empty completion in the third handler.
                    f.dismissAllowingStateLoss()
                    LogUtils.logErrorWithCause(logTag, "checking error", error)
                },
                { f.dismissAllowingStateLoss() }
            )
    }

    /**
     * Downloads missing images, installs the system image and then the app package, and reports
     * the outcome in a dialog; the progress dialog's cancel disposes the whole chain.
     */
    private fun startFirmwareUpgrading(
        foscam: ConnectionFoscam,
        response: FirmwareUpgradeResponse
    ) {
        if (!isAdded) {
            return
        }

        val f = ProgressDialogFragment.newInstance(
            0,
            getString(R.string.advanced_settings_header_title), null,
            0, 0, null, resources.getString(R.string.firmware_upgrade_app_cancel)
        )
        f.setCancelableOnTouch(false)
        f.setCancelListener(DialogInterface.OnCancelListener {
            if (null != upgradeSubscription && !upgradeSubscription!!.isDisposed) {
                upgradeSubscription!!.dispose()
            }
        })
        f.setClickListener(DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE && null != upgradeSubscription && !upgradeSubscription!!.isDisposed) {
                upgradeSubscription!!.dispose()
            }
        })
        f.showSafely(childFragmentManager, "firmware upgrade progress", mStateWillLoss)

        // Single-element arrays act as slots that the chain's steps fill and read in order: the
        // first map sets names and flags, the downloads read them, and the install step reads the
        // names and stores the connection returned after the system upgrade.
        val step1Foscam = arrayOf(foscam)
        val sysFileUrl = arrayOfNulls<String>(1)
        val appFileUrl = arrayOfNulls<String>(1)
        val sysFileName = arrayOfNulls<String>(1)
        val appFileName = arrayOfNulls<String>(1)
        val sysOldVersion = arrayOfNulls<String>(1)
        val appNewVersion = arrayOfNulls<String>(1)
        // Start true and become false when the response has no such image or the image is already
        // cached; they control only the downloads.
        val needSysUpgrade = booleanArrayOf(true)
        val needAppUpgrade = booleanArrayOf(true)

        // stores a firmware image from the backend in the cache unless it is already there;
        // cached images are named after their SHA-1, which the downloaded content has to match
        fun downloadFirmware(url: String?, fileName: String?, needed: Boolean): Completable {
            // A skipped download completes at once; the install step still uses the file name, so
            // an image already in the cache is installed from there.
            if (!needed || url == null || fileName == null) {
                return Completable.complete()
            }
            // Network, file and hash failures all surface as DOWNLOADING_ERROR; onErrorResumeNext
            // below wraps anything that is not already a FirmwareUpgradeException.
            return Completable.fromAction {
                // The context is taken when the action runs on the I/O thread; a detached fragment
                // ends the download with an error.
                val context = activity ?: throw IllegalStateException("Context doesn't exist")
                val request = Request.Builder().url(url).build()
                // use closes the response on every path, the throws below included.
                okHttpClient.newCall(request).execute().use { httpResponse ->
                    val body = httpResponse.body()
                    if (!httpResponse.isSuccessful || body == null) {
                        throw FirmwareUpgradeException(FirmwareUpgradeException.TYPE.DOWNLOADING_ERROR)
                    }
                    // The file gets the same name that isCacheFile checked and that
                    // getFirmwareUpgradeMaybe later reads.
                    val cacheFile = FileUtils.getCacheFile(context, fileName)
                    // DigestInputStream updates the digest while the bytes are copied, so the
                    // image is hashed without a second read.
                    val digest = MessageDigest.getInstance("SHA-1")
                    try {
                        cacheFile.outputStream().use { output ->
                            DigestInputStream(body.byteStream(), digest).use { input ->
                                input.copyTo(output)
                            }
                        }
                    } catch (e: Exception) {
                        // A partly written file would pass the cache check next time, so it is
                        // deleted before the error propagates.
                        cacheFile.delete()
                        throw e
                    }
                    // Each of SHA-1's 20 bytes becomes two lowercase hex digits, for example byte
                    // 0x0A gives "0a", making a 40-character string; the comparison ignores case,
                    // so an uppercase hash from the backend also matches.
                    val actualSha1 = digest.digest().joinToString("") { "%02x".format(it) }
                    // The expected hash is the file name without its .bin suffix, which is the
                    // backend's sha1 value.
                    val expectedSha1 = fileName.removeSuffix(".bin")
                    if (!actualSha1.equals(expectedSha1, ignoreCase = true)) {
                        cacheFile.delete()
                        throw FirmwareUpgradeException(FirmwareUpgradeException.TYPE.DOWNLOADING_ERROR)
                    }
                }
            }
                .onErrorResumeNext { error ->
                    Completable.error(
                        if (error is FirmwareUpgradeException) error
                        else FirmwareUpgradeException(FirmwareUpgradeException.TYPE.DOWNLOADING_ERROR)
                    )
                }
                .subscribeOn(Schedulers.io())
        }

        // Starts from the response already received, so no second backend request is made; steps
        // run in order: resolve files, download the system image, download the package, install.
        upgradeSubscription = Maybe.just<FirmwareUpgradeResponse>(response)
            .map { firmwareUpgradeResponse ->
                val activity = activity
                // A finishing activity is treated like a missing one, since the cache lookups
                // below need a live context.
                if (activity == null || activity.isFinishing) {
                    throw IllegalStateException("Context doesn't exist")
                }
                if (firmwareUpgradeResponse.firmware != null) {
                    sysFileUrl[0] = firmwareUpgradeResponse.firmware.url
                    sysFileName[0] = firmwareUpgradeResponse.firmware.sha1 + ".bin"
                    sysOldVersion[0] = firmwareUpgradeResponse.firmware.versionName
                } else {
                    sysFileUrl[0] = null
                    sysFileName[0] = null
                    sysOldVersion[0] = null
                    needSysUpgrade[0] = false
                }
                // Only the first package is used; later entries are ignored.
                if (firmwareUpgradeResponse.packages != null && firmwareUpgradeResponse.packages.size > 0) {
                    appFileUrl[0] = firmwareUpgradeResponse.packages[0].url
                    appFileName[0] = firmwareUpgradeResponse.packages[0].sha1 + ".bin"
                    appNewVersion[0] = firmwareUpgradeResponse.packages[0].versionName
                } else {
                    appFileUrl[0] = null
                    appFileName[0] = null
                    appNewVersion[0] = null
                    needAppUpgrade[0] = false
                }
                // Download flags are cleared for images already cached; for example, a response
                // with both images where only the system image is cached leaves needSysUpgrade
                // false and needAppUpgrade true.
                if (needSysUpgrade[0]) {
                    needSysUpgrade[0] = !FileUtils.isCacheFile(
                        activity,
                        sysFileName[0]
                    )
                }
                if (needAppUpgrade[0]) {
                    needAppUpgrade[0] = !FileUtils.isCacheFile(
                        activity,
                        appFileName[0]
                    )
                }
                firmwareUpgradeResponse
            }
            .flatMap { firmwareUpgradeResponse ->
                downloadFirmware(sysFileUrl[0], sysFileName[0], needSysUpgrade[0])
                    .andThen(Maybe.just(firmwareUpgradeResponse))
            }
            .flatMap { firmwareUpgradeResponse ->
                downloadFirmware(appFileUrl[0], appFileName[0], needAppUpgrade[0])
                    .andThen(Maybe.just(firmwareUpgradeResponse))
            }
            .flatMap {
                // Install flags follow the file names, not the download flags, so a cached image
                // is installed too; the system image goes first and the package is installed over
                // the connection the system step returned.
                val result = UpgradeResult()
                val sysName = sysFileName[0]
                val appName = appFileName[0]
                result.setNeedSysUpgrade(sysName != null)
                result.setNeedAppUpgrade(appName != null)
                val afterSysUpgrade = if (sysName != null) {
                    // The reconnected connection replaces the original in step1Foscam, because the
                    // camera restarts after each upgrade.
                    getFirmwareUpgradeMaybe(f, step1Foscam[0], sysName, true)
                        .doOnSuccess { connection -> step1Foscam[0] = connection }
                } else {
                    Maybe.just(step1Foscam[0])
                }
                afterSysUpgrade
                    .flatMap { connection ->
                        if (appName != null) {
                            getFirmwareUpgradeMaybe(f, connection, appName, true)
                        } else {
                            Maybe.just(connection)
                        }
                    }
                    .map {
                        // Reached only when every install step succeeded, so a successful chain
                        // always reports true.
                        result.setResult(true)
                        result
                    }
            }
            .compose(bindMaybeUntilDestroy())
            .subscribe(
                { result ->
                    f.dismissAllowingStateLoss()
                    // The result's toString lists its flags for the debug log.
                    LogUtils.logDebug(logTag, "upgrading res " + result.toString())
                    if (result.isResult) {
                        val fragment = AlertDialogFragment.newInstance(
                            0,
                            getString(R.string.advanced_settings_header_title),
                            getString(R.string.firmware_upgrade_complete),
                            resources
                                .getString(R.string.app_ok)
                        )
                        fragment.showSafely(
                            childFragmentManager,
                            "camera update complete",
                            mStateWillLoss
                        )
                    } else {
                        AlertDialogFragment.newInstance(
                            0,
                            getString(R.string.advanced_settings_header_title),
                            getString(R.string.firmware_upgrade_general_error),
                            resources
                                .getString(R.string.app_ok)
                        )
                            .showSafely(
                                childFragmentManager,
                                "camera update complete",
                                mStateWillLoss
                            )
                    }
                },
                { error ->
                    if (error is FirmwareUpgradeException) {
                        // Unlike the check, this handler also covers DOWNLOADING_ERROR and
                        // UPGRADING_ERROR, the latter with the general message.
                        val exType = error.type

                        when (exType) {
                            FirmwareUpgradeException.TYPE.NOT_IN_SAME_LAN -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.check_firmware_different_lan),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "different lan",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.DOWNLOADING_ERROR -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.firmware_upgrade_downloading_error),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera update complete",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.CAMERA_CONNECTION -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.check_firmware_camera_connection),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera update complete",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.UPGRADING_ERROR -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.firmware_upgrade_general_error),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera update complete",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.SERVER_CONNECTION -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.check_firmware_server_connection),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera update complete",
                                        mStateWillLoss
                                    )
                            }
                            FirmwareUpgradeException.TYPE.INCOMPATIBLE_ERROR -> {
                                AlertDialogFragment.newInstance(
                                    0,
                                    getString(R.string.advanced_settings_header_title),
                                    getString(R.string.firmware_upgrade_incompatible_general_error),
                                    resources.getString(R.string.app_ok)
                                )
                                    .showSafely(
                                        childFragmentManager,
                                        "camera update complete",
                                        mStateWillLoss
                                    )
                            }
                        }
                    } else {
                        AlertDialogFragment.newInstance(
                            0,
                            getString(R.string.advanced_settings_header_title),
                            getString(R.string.firmware_upgrade_general_error),
                            resources.getString(R.string.app_ok)
                        )
                            .showSafely(
                                childFragmentManager,
                                "camera update complete",
                                mStateWillLoss
                            )
                    }
                    // Dismissed after the result dialog is shown; the third handler closes it when
                    // the chain completes empty.
                    f.dismissAllowingStateLoss()
                    LogUtils.logErrorWithCause(logTag, "upgrading error", error)
                },
                { f.dismissAllowingStateLoss() }
            )
    }

    /**
     * Installs one cached image on the camera, then waits for the camera to come back and returns
     * the new connection.
     */
    private fun getFirmwareUpgradeMaybe(
        fragment: ProgressDialogFragment,
        foscam: ConnectionFoscam,
        fileName: String,
        downloaded: Boolean
    ): Maybe<ConnectionFoscam> {
        val activity = activity!!
        // The path is built from the same cache name the download wrote.
        val firmwareFile = FileUtils.getCacheFile(activity, fileName)
        val filePath = firmwareFile.absolutePath

        // Any failure of the install call, a false answer included, becomes UPGRADING_ERROR, so
        // the original cause is not passed on.
        return foscamAPIManager.firmwareUpgrade(foscam, filePath)
            // the camera answers false when it refuses the image
            .flatMapCompletable { if (it) Completable.complete() else Completable.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.UPGRADING_ERROR)) }
            .onErrorResumeNext { _ ->
                // a rejected image is dropped from the cache so the next attempt fetches it again
                if (downloaded) {
                    File(filePath).delete()
                }
                Completable.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.UPGRADING_ERROR))
            }
            .andThen(
                Maybe.defer {
                    // retry resubscribes to reconnect without limit, and the timeout bounds the
                    // whole loop to 60 s; when it fires the error is not a
                    // FirmwareUpgradeException, so the general message is shown.
                    LogUtils.logDebug(logTag, "after upgrading, try to reconnect")
                    // the camera restarts after an upgrade, so keep trying until it answers
                    return@defer foscamAPIManager.reconnect(cameraId)
                        .retry()
                        .timeout(60000L, TimeUnit.MILLISECONDS)
                }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds the fragment's fields to rows: items lists the row types, and each bind, type and
     * click looks up its row by position in that list.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        override fun bindSwitchItem(
            holder: BaseTableViewAdapter.SwitchTableItemViewHolder,
            position: Int
        ) {
            // Only Rotate and OSD are switch rows; each switch is enabled only while no request
            // runs.
            when (items[position]) {
                Type.Rotate -> {
                    val switchData = TableData.Switch(
                        getString(R.string.flip_rotate_camera), rotation == 1 && mirror == 1,
                        null, 0, !refreshing
                    )
                    holder.bind(switchData)
                }
                Type.OSD -> {
                    val switchData = TableData.Switch(
                        getString(R.string.osd_show), osdEnabled == 1,
                        null, 0, !refreshing
                    )
                    holder.bind(switchData)
                }
                else -> {}
            }
        }

        override fun getDataCount(): Int {
            return items.size
        }

        /**
         * Every Type is listed, so the when needs no else branch; a new Type must be added here as
         * well.
         */
        override fun getItemType(position: Int): ItemType = when (items[position]) {
            Type.Rotate -> ItemType.SWITCH // switch.
            Type.IR -> ItemType.DISCLOSURE
            Type.Exposure -> ItemType.DISCLOSURE
            Type.Motion -> ItemType.DISCLOSURE
            Type.P2pPort -> ItemType.DISCLOSURE
            Type.OSD -> ItemType.SWITCH // switch.
            Type.Time -> ItemType.DISCLOSURE
            Type.Locations -> ItemType.DISCLOSURE
            Type.Restart -> ItemType.DISCLOSURE
            Type.FirmWareUpgrade -> ItemType.DISCLOSURE
            Type.FirmWareClear -> ItemType.DISCLOSURE
        }


        override fun bindDisclosureItem(
            holder: DisclosureTableItemViewHolder,
            position: Int
        ) {
            when (items[position]) {
                // Shows on or off only in mode 1; other modes, and -1 before loading, show the
                // automatic label.
                Type.IR -> {
                    val disclosureData = TableData.Disclosure(
                        getString(R.string.infra_led_mode),
                        if (irMode == 1) {
                            if (infraLedOn) {
                                getString(R.string.infra_led_on)
                            } else {
                                getString(R.string.infra_led_off)
                            }
                        } else {
                            getString(R.string.infra_led_auto)
                        }
                    )
                    holder.bind(disclosureData)
                }
                // Shows only a title; the exposure screen is opened with just the camera ID.
                Type.Exposure -> {
                    val disclosureData = TableData.Disclosure(
                        getString(R.string.advanced_settings_expose)
                    )
                    holder.bind(disclosureData)
                }
                Type.Motion -> {
                    val disclosureData = TableData.Disclosure(
                        getString(R.string.motion_sensitivity),
                        when (motionSensitivity) {
                            // The camera's sensitivity codes are not in ascending order, so each
                            // value maps to its label one by one, in the order the sensitivity
                            // screen lists them (4 lowest ... 2 highest); anything else shows blank.
                            4 -> getString(R.string.motion_sensitivity_value_very_low)
                            3 -> getString(R.string.motion_sensitivity_value_low)
                            0 -> getString(R.string.motion_sensitivity_value_medium)
                            1 -> getString(R.string.motion_sensitivity_value_high)
                            2 -> getString(R.string.motion_sensitivity_value_very_high)
                            else -> ""
                        }
                    )
                    holder.bind(disclosureData)
                }
                // Shows 0 until the settings load stores a port.
                Type.P2pPort -> {
                    val disclosureData =
                        TableData.Disclosure(
                            getString(R.string.p2p_port),
                            p2pPort.toString(), 0, null, !refreshing
                        )
                    holder.bind(disclosureData)
                }
                // Shows Correct or Incorrect by comparing the camera's clock, zone offset and DST
                // schedule with the phone and the preset.
                Type.Time -> {
                    val dateTime = deviceTime
                    val dst = scheduleDstConfig
                    // Without a clock, or without a schedule while the schedule query has not
                    // failed, there is nothing to compare yet.
                    if ((dst == null && !dstActive) || dateTime == null) {
                        val data = TableData.Disclosure(
                            getString(R.string.sync_time), "Incorrect", 0, null, !refreshing
                        )

                        holder.bind(data)
                        return
                    }

                    // A preset without both DST dates accepts any schedule; otherwise each
                    // schedule field must equal the preset's or be null, and a failed schedule
                    // query (dstActive) accepts all of them.
                    var dstValid = preset.dstFrom == null || preset.dstUntil == null
                    if (!dstValid && dst != null) {
                        dstValid = dstActive || dst.dstStartMonth == null ||
                                dst.dstStartMonth == preset.dstFrom!!.month
                        dstValid = dstValid and (dstActive || dst.dstStartWeek == null
                                || dst.dstStartWeek == preset.dstFrom!!.week)
                        val day = preset.dstFrom!!.day
                        dstValid = dstValid and (dstActive || dst.dstStartWday == null
                                || dst.dstStartWday == day ?: throw NullPointerException())
                        dstValid = dstValid and (dstActive || dst.dstEndMonth == null
                                || dst.dstEndMonth == preset.dstUntil!!.month)
                        dstValid = dstValid and (dstActive || dst.dstEndWeek == null
                                || dst.dstEndWeek == preset.dstUntil!!.week)
                        dstValid = dstValid and (dstActive || dst.dstEndWday == null
                                || dst.dstEndWday == preset.dstUntil!!.day!!)
                    }
                    // The table shows "Correct" only when the camera either applies no DST itself
                    // (isDst == 0) or applies it by a schedule that matches the preset, its date
                    // and time match the phone's to the minute, and its zone offset matches the
                    // camera's configured timezone.
                    val correctDateTime = dateTime.isDst == 0 || dstValid

                    val sysDate = Calendar.getInstance()
                    // Calendar months start at 0 and the camera's at 1, so March is 2 on the phone
                    // and 3 on the camera; seconds are not compared, so clocks within the same
                    // minute match.
                    val sysTime =
                        sysDate[Calendar.YEAR] == dateTime.year && sysDate[Calendar.MONTH] == dateTime.mon - 1 && sysDate[Calendar.DAY_OF_MONTH] == dateTime.day && sysDate[Calendar.HOUR_OF_DAY] == dateTime.hour && sysDate[Calendar.MINUTE] == dateTime.minute

                    val zoneValid: Boolean
                    if (camera?.timezone != null) {
                        val timeZoneStr = camera?.timezone
                        val zone = TimeZone.getTimeZone(timeZoneStr)
                        // Offsets are in seconds with the sign flipped, as the camera reports
                        // them: a zone ten hours ahead of UTC has rawOffset 36,000,000 ms, giving
                        // -36000.
                        var offset = zone.rawOffset / -1000
                        // When dstActive is set and the zone is in daylight time now, its savings
                        // are added the same way: one hour turns -36000 into -39600.
                        if (dstActive) {
                            val timeZone = TimeZone.getTimeZone(timeZoneStr)
                            val offsetDst = if (timeZone.inDaylightTime(Date())) {
                                timeZone.dstSavings / -1000
                            } else {
                                0
                            }
                            offset += offsetDst
                        }
                        zoneValid = offset == dateTime.timeZone
                    } else {
                        zoneValid = true
                    }

                    val data = TableData.Disclosure(
                        getString(R.string.sync_time), if (sysTime && zoneValid && correctDateTime)
                            "Correct" else "Incorrect", 0, null, !refreshing
                    )
                    holder.bind(data)
                }
                Type.Locations -> {
                    val disclosureData = TableData.Disclosure(
                        getString(R.string.manage_preset_points), null, 0, null, !refreshing
                    )
                    holder.bind(disclosureData)
                }
                Type.Restart -> {
                    val disclosureData = TableData.Disclosure(
                        getString(R.string.restart_camera), null, 0, null, !refreshing
                    )
                    holder.bind(disclosureData)
                }
                Type.FirmWareUpgrade -> {
                    val disclosureData = TableData.Disclosure(
                        getString(R.string.firmware_upgrade), null, 0, null, !refreshing
                    )
                    holder.bind(disclosureData)
                }

                Type.FirmWareClear -> {
                    val disclosureData =
                        TableData.Disclosure(
                            getString(R.string.cache_firmware_clear),
                            null, 0, null, !refreshing
                        )
                    holder.bind(disclosureData)
                }
                else -> {}
            }
        }

        /**
         * Returns the single listener created with the adapter.
         */
        override fun getListener(): TableViewListener = listener

        private val listener: TableViewListener = object : TableViewListener() {
            override fun onSwitchChanged(
                section: Int,
                itemView: Switch,
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                // Changes made while a request runs are dropped, and the switch takes its stored
                // state back at the next rebuild.
                if (refreshing) {
                    return
                }

                // section indexes items, so each row is its own section of the table.
                when (items[section]) {
                    Type.Rotate -> {
                        onRotateChecked(isChecked)
                    }
                    Type.OSD -> {
                        onOSDChecked(isChecked)
                    }
                    else -> {}
                }
            }

            override fun onDisclosureClick(
                section: Int,
                itemView: Disclosure
            ) {
                if (refreshing) {
                    return
                }
                // The pushes below cast the host activity to BaseActivity and need it attached.
                val activity = activity

                when (items[section]) {
                    Type.IR -> {
                        // The screen receives whether mode 0 is set, not the mode value itself.
                        val fragment = CameraInfraLedFragment.newInstance(
                            cameraId, infraLedOn,
                            irMode == 0
                        )
                        (activity as BaseActivity).pushFragment(
                            fragment,
                            CameraInfraLedFragment.LOG_TAG
                        )
                    }
                    Type.Exposure -> {
                        val fragment =
                            CameraExposureFragment.newInstance(cameraId)
                        (activity as BaseActivity).pushFragment(
                            fragment,
                            CameraExposureFragment.LOG_TAG
                        )
                    }
                    Type.Motion -> {
                        val fragment =
                            CameraMotionSensitivityFragment.newInstance(
                                cameraId, motionSensitivity
                            )
                        (activity as BaseActivity).pushFragment(
                            fragment,
                            CameraMotionSensitivityFragment.logTag
                        )
                    }
                    Type.P2pPort -> {
                        val fragment =
                            AlertEditTextDialogFragment.newInstance(
                                getString(R.string.p2p_port),
                                null, null, getString(R.string.app_done),
                                getString(R.string.p2p_port_cancel), InputType.TYPE_CLASS_NUMBER
                            )
                        fragment.setClickListener(
                            DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // parseInt throws for empty, non-numeric or out-of-range text,
                                    // and such input is dropped without a message.
                                    try {
                                        val value =
                                            Integer.parseInt(
                                                fragment.editText.text.toString()
                                            )
                                        changeP2PPort(value)
                                    } catch (ignore: Exception) {

                                    }
                                }
                            })
                        fragment.showSafely(childFragmentManager, "p2p port", mStateWillLoss)
                    }
                    // Tapping the row syncs right away, with no confirmation.
                    Type.Time -> {
                        syncTime()
                    }
                    Type.Locations -> {
                        val fragment =
                            ManagePresetPointsFragment.newInstance(cameraId, arrayOf<String>(), false)
                        (activity as BaseActivity).pushFragment(
                            fragment,
                            ManagePresetPointsFragment.logTag
                        )
                    }
                    Type.Restart -> {
                        restartCamera()
                    }
                    Type.FirmWareUpgrade -> {
                        checkFirmwareUpgrading()
                    }
                    // Deletes the whole cache directory, cached firmware images included, so the
                    // next upgrade downloads them again.
                    Type.FirmWareClear -> {
                        val c = activity
                        if (c != null) {
                            try {
                                FileUtils.deleteRecursively(c.cacheDir)
                            } catch (e: IOException) {
                                LogUtils.logErrorWithCause(logTag, e.message, e)
                            }

                        }
                    }
                    else -> {}
                }
            }
        }
        /**
         * Starts empty; rows appear only after the first rebuildItems, which setRefreshing
         * triggers.
         */
        val items = ArrayList<Type>()
        /**
         * Clears and refills the list in a fixed order and redraws every row, so bindings pick up
         * any changed fields.
         */
        fun rebuildItems() {
            items.clear()
            items.add(Type.Rotate)
            items.add(Type.IR)
            items.add(Type.Exposure)
            items.add(Type.Motion)
            items.add(Type.P2pPort)
            items.add(Type.OSD)
            items.add(Type.Time)
            items.add(Type.Locations)
            items.add(Type.Restart)
            items.add(Type.FirmWareUpgrade)
            notifyDataSetChanged()
        }
    }

    /**
     * Camera request flows call this with true before they start and with false when they end;
     * besides the flag and indicator, it dismisses the loading dialog once attached and rebuilds
     * the rows so their enabled state follows.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (progressDialog?.isAdded == true) {
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        }
        this.refreshing = refreshing
        tableView.setRefreshing(refreshing)
        rebuildAdapterItems()
    }

    companion object {
        val logTag: String = LogUtils.makeLogTag(CameraAdvancedSettingsFragment::class.java)

        /**
         * The argument key must match the one onCreate reads.
         */
        fun newInstance(cameraId: String): CameraAdvancedSettingsFragment {
            val myFragment = CameraAdvancedSettingsFragment()

            val args = Bundle()
            args.putString("cameraId", cameraId)
            myFragment.setArguments(args)

            return myFragment
        }

    }

    /**
     * Holds which images the backend response offers; the check reads only the two availability
     * flags.
     */
    inner class FirmwareUpdateInfo {
        private var firmwareAvailable: Boolean = false
        private var packageAvailable: Boolean = false
        fun setFirmwareAvailable(value: Boolean) {
            this.firmwareAvailable = value
        }

        fun setFirmwareUrl(url: String?) {

        }

        fun setFirmwareFileName(fileName: String?) {

        }

        fun setFirmwareVersion(versionName: String?) {

        }

        fun setPackageAvailable(value: Boolean) {
            this.packageAvailable = value
        }

        fun setPackageUrl(url: String?) {

        }

        fun setPackageFileName(fileName: String?) {

        }

        fun setPackageVersion(versionName: String?) {

        }

        fun isFirmwareAvailable(): Boolean {
            return firmwareAvailable
        }

        fun isPackageAvailable(): Boolean {
            return packageAvailable
        }

    }

    /**
     * Carries the failure kind; the error handlers of the check and the install switch on it to
     * choose the dialog message.
     */
    class FirmwareUpgradeException(val type: TYPE) : Exception() {
        enum class TYPE {
            NOT_IN_SAME_LAN,
            CAMERA_CONNECTION,
            SERVER_CONNECTION,
            DOWNLOADING_ERROR,
            UPGRADING_ERROR,
            INCOMPATIBLE_ERROR
        }

    }

    /**
     * Outcome of one install run; the install chain sets its flags and the success handler reads
     * isResult and logs toString.
     */
    class UpgradeResult {
        var isNeedSysUpgrade: Boolean = false
            private set
        var isNeedAppUpgrade: Boolean = false
            private set
        var isResult: Boolean = false
            private set
        var sysResult: String = "N/A"
        var appResult: String = "N/A"

        fun setNeedAppUpgrade(needAppUpgrade: Boolean) {
            this.isNeedAppUpgrade = needAppUpgrade
        }

        fun setNeedSysUpgrade(needSysUpgrade: Boolean) {
            this.isNeedSysUpgrade = needSysUpgrade
        }

        fun setResult(result: Boolean) {
            this.isResult = result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("\n")
            sb.append("needSysUpgrade : ").append(this.isNeedSysUpgrade).append("\n")
            sb.append("needAppUpgrade : ").append(this.isNeedAppUpgrade).append("\n")
            sb.append("result : ").append(this.isResult).append("\n")
            sb.append("sysResult : ").append(this.sysResult).append("\n")
            sb.append("appResult : ").append(this.appResult).append("\n")
            return sb.toString()
        }
    }

}
