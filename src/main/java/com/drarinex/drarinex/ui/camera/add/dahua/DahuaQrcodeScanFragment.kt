/*
 * Scans a barcode or QR code with the back camera, takes a serial number from it, and runs the
 * camera setup flow through dialogs and navigation. setupCameraSource builds a barcode detector
 * wrapped in a BoxDetector, and a CameraSource that feeds both. layoutListener then maps the
 * on-screen scan area into preview coordinates for the BoxDetector and the overlay. onResume
 * starts the preview and onPause stops it. A detected serial stops the preview and opens
 * DahuaScanDialogFragment (request 2), whose result may open DahuaSetupDialogFragment (request 1);
 * onActivityResult turns both results into navigation, alerts or a preview restart.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.barcode.BarcodeGraphic
import com.drarinex.drarinex.tool.barcode.BarcodeGraphicTracker
import com.drarinex.drarinex.tool.barcode.BarcodeTrackerFactory
import com.drarinex.drarinex.tool.barcode.BoxDetector
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSource
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSourcePreview
import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragmentArgs
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.service.camera.dahua.responses.DahuaScanResponse
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import java.io.IOException
import java.util.regex.Pattern

import javax.inject.Inject

import timber.log.Timber

/**
 * Fragment to display the viewfinder of the barcode scanner and perform actions based on the
 * result of the scan
 */
class DahuaQrcodeScanFragment : InjectedFragment(), View.OnClickListener,
        BarcodeGraphicTracker.BarcodeCallback {

    /**
     * Set by the injection call in onFragmentReady, which must run before onActivityCreated reads
     * it.
     */
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    /**
     * Read in onActivityResult to find out whether a scanned MAC already belongs to a stored
     * camera.
     */
    @Inject
    lateinit var cameraRepository: CameraRepository

    @BindView(R.id.graphicOverlay)
    internal lateinit var mGraphicOverlay: GraphicOverlay<BarcodeGraphic>

    @BindView(R.id.firstPreview)
    internal lateinit var mQrCodeView: CameraSourcePreview

    /**
     * Built by setupCameraSource; set back to null if starting it fails, after which
     * startCameraSource does nothing.
     */
    private var cameraSource: CameraSource? = null
    /**
     * Kept so layoutListener can resize and move the detection box after layout.
     */
    private var boxDetector: BoxDetector? = null

    @BindView(R.id.scan_area)
    internal lateinit var scanArea: View

    /**
     * Bound to the looper of the thread that creates the fragment; onBarcodeDetected posts its
     * work here so dialogs and preview calls run on that thread.
     */
    private val handler = Handler()

    /**
     * Runs on every layout pass of scanArea, but does its work 100 ms later, and only once the
     * preview view has a non-zero size and a BoxDetector exists.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        mQrCodeView.postDelayed({
            val b = boxDetector
            if (b == null || mQrCodeView.width == 0 || mQrCodeView.height == 0) {
                return@postDelayed
            }

            // Both box sides are scaled from previewSize.height, and the vertical one is also
            // divided by the view's width/height ratio. For example, a 1080x1920 view, a 540x960
            // scan area and a preview height of 1024 give ratio 0.5625, width 512 and height 910.
            // A null previewSize gives 0 for both.
            val ratio = mQrCodeView.width.toDouble() * 1 / mQrCodeView.height
            val width = ((scanArea.width.toDouble() * 1 / mQrCodeView.width) *
                    (cameraSource?.previewSize?.height ?: 0)).toInt()
            val height = ((scanArea.height.toDouble() * 1 / mQrCodeView.height) *
                    (cameraSource?.previewSize?.height ?: 0) / ratio).toInt()

            // The computed width is kept as the box height and the height as the box width, so the
            // check compares them crosswise. Returning here stops repeated layout passes from
            // resetting an unchanged box.
            if (width == b.height && height == b.width) {
                return@postDelayed
            }

            b.height = width
            b.width = height

            // Each margin is half of what the scan area leaves uncovered, scaled the same way as
            // the size above. With the example numbers, top is (1-0.5)/2*1024 = 256 and left is
            // 256/0.5625 = 455.
            val top = (((1 - (scanArea.width.toDouble() * 1 / mQrCodeView.width)) / 2)
                    * (cameraSource?.previewSize?.height ?: 0)).toInt()
            val left = (((1 - (scanArea.height.toDouble() * 1 / mQrCodeView.height)) / 2)
                    * (cameraSource?.previewSize?.height ?: 0) / ratio).toInt()

            b.top = top
            b.left = left
            // The overlay gets the same offset, so its drawing lines up with the detection region.
            mGraphicOverlay.setBoxPosition(top, left)
        }, 100)
    }

    // lifecycle methods
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val vm = ViewModelProviders.of(activity!!, viewModelFactory)
                .get(SetupCameraViewModel::class.java)
        // Autofocus on, torch off. This runs after onCreateView has bound the overlay that setup
        // reads.
        setupCameraSource(true, false)
    }

    /**
     * Request 1 comes from DahuaSetupDialogFragment and request 2 from DahuaScanDialogFragment, as
     * set through setTargetFragment. Handling is passed to executeOnResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        executeOnResume {
            when (requestCode) {
                // Besides the standard codes, the setup dialog's results include the values 100 to
                // 102, each handled below.
                1 -> {
                    when (resultCode) {
                        RESULT_OK -> {
                            val options = findNavController().graph
                            // The graph's start destination becomes the camera list before
                            // navigating to the done action.
                            options.startDestination = R.id.cameraListFragment

                            findNavController().navigate(DahuaQrcodeScanFragmentDirections.actionDone())
                        }
                        // 101 opens the auto-setup error screen with error code 1; 100 and 102
                        // open the cannot-find-camera screen.
                        101 ->
                            Navigation.findNavController(mQrCodeView).navigate(R.id.action_auto_setup_error,
                                    AutoSetupErrorFragmentArgs.Builder().setErrorCode(1).build().toBundle())
                        100, 102 ->
                            Navigation.findNavController(mQrCodeView).navigate(R.id.action_cant_find_camera)
                        // A cancelled setup is reported as a serial number already in use.
                        RESULT_CANCELED -> Toast.makeText(activity, R.string.dahua_scan_serial_number_in_use,
                                Toast.LENGTH_SHORT).show()
                    }
                }
                2 -> {
                    when (resultCode) {
                        // A returned MAC is formatted and looked up. If a stored camera with an id
                        // belongs to another email, a blocking alert is shown. If it belongs to
                        // this user, re-setup is offered. If it is unknown, setup starts directly.
                        // The !! throws if formatMac returns null.
                        RESULT_OK -> data?.getStringExtra("RESULT_DATA_MAC")?.let { mac ->
                            val camera = cameraRepository.getCameraByMac(DahuaScanResponse.formatMac(mac)!!)
                            if (camera?.id != null) {
                                if (camera.ownerEmail != preferences.email) {
                                    AlertDialogFragment.newInstance(0,
                                            getString(R.string.home_cant_add_camera_title),
                                            getString(R.string.home_cant_add_camera_message),
                                            getString(R.string.action_ok))
                                            .showSafely(childFragmentManager, "dialog", mStateWillLoss)
                                } else {
                                    AlertChoiceDialogFragment.newInstance(0,
                                            getString(R.string.home_cant_add_camera_title),
                                            getString(R.string.home_advanced_setting_message),
                                            getString(R.string.home_advanced_setting),
                                            getString(R.string.home_cant_add_camera_cancel)
                                    ).apply {
                                        setClickListener(DialogInterface.OnClickListener { _, choice ->
                                            if (choice == DialogInterface.BUTTON_POSITIVE) {
                                                // The raw MAC, not the formatted one, is passed to
                                                // the setup dialog.
                                                showSetupDialog(mac)
                                            }
                                        })
                                    }.showSafely(childFragmentManager, "re-setup", mStateWillLoss)
                                }
                            } else {
                                showSetupDialog(mac)
                            }
                        }
                        103 -> {
                            AlertDialogFragment.newInstance(0,
                                    getString(R.string.drarinex_advanced_settings_cannot_config_title),
                                    getString(R.string.drarinex_advanced_settings_cannot_config_message),
                                    getString(R.string.drarinex_advanced_settings_cannot_config_button)
                            ).apply {
                                // Dialogs do not pause this fragment, so the preview stopped for
                                // the scan restarts here rather than in onResume.
                                setPositiveListener(DialogInterface.OnClickListener { _, _ -> startCameraSource() })
                            }.showSafely(childFragmentManager, "cannot find camera", mStateWillLoss)
                        }
                    }
                }
            }
        }
    }

    /**
     * Any click routed to this listener takes the skip path.
     */
    override fun onClick(v: View) {
        onSkipEzlinkClicked()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_auto_setup_barcode_scanner, container, false).also {
                // The views must be bound before scanArea is read to attach the layout listener.
                ButterKnife.bind(this, it)

                scanArea.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

    /**
     * Releases the preview's camera resources when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mQrCodeView.release()
    }

    override fun onDestroyView() {
        mGraphicOverlay.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    /**
     * Stops the preview on every pause; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        mQrCodeView.stop()
    }

    override fun onResume() {
        super.onResume()
        // The camera is started on every resume; a scan that ends without leaving this screen
        // restarts it from its dialog.
        startCameraSource()
    }

    // ui actions
    @OnClick(R.id.skip_ez_link)
    internal fun onSkipEzlinkClicked() {
        Navigation.findNavController(mQrCodeView).navigate(DahuaQrcodeScanFragmentDirections.actionSkip())
    }

    //==  camera setup

    /**
     * Creates the barcode detector, the box detector around it and the camera source feeding them.
     */
    @SuppressLint("InlinedApi")
    private fun setupCameraSource(
            autoFocus: Boolean,
            torchEnabled: Boolean
    ) {
        // May be null if the fragment is not attached; it is passed to the builders unchanged.
        val context = this.context

        // No formats are set, so the detector looks for all barcode formats; format filtering
        // happens in onBarcodeDetected.
        val barcodeDetector = BarcodeDetector.Builder(context).build()
        // The tracker factory receives this fragment as its callback, so detections end in
        // onBarcodeDetected. MultiProcessor gives each tracked barcode its own tracker.
        val barcodeFactory = BarcodeTrackerFactory(mGraphicOverlay, this)
        barcodeDetector
                .setProcessor(
                        MultiProcessor.Builder(barcodeFactory).build())

        // If the detector's native parts are not yet available, this only logs and setup goes on.
        if (!barcodeDetector.isOperational) {
            Log.w(TAG, "Detector dependencies are not yet available.")
        }

        // These are the overlay's measured sizes, which are 0 if it has not been measured yet;
        // layoutListener later resizes the box from the live view sizes.
        val width = mGraphicOverlay.measuredWidth
        val height = mGraphicOverlay.measuredHeight

        val detector = BoxDetector(barcodeDetector, width, height)
        boxDetector = detector
        // The size and frame rate are requests; the size actually used is read back through
        // previewSize in layoutListener.
        val builder = CameraSource.Builder(context, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1100, 1024)
                .setRequestedFps(15.0f)

        // Null leaves the focus mode unset, and likewise the flash mode below.
        builder.setFocusMode(
                if (autoFocus) Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else null)

        builder.setFlashMode(if (torchEnabled) Camera.Parameters.FLASH_MODE_TORCH else null)

        // Any earlier source is released before being replaced, so two sources never hold the
        // camera.
        cameraSource?.release()
        cameraSource = builder.build()
    }

    /**
     * Starts the camera preview.
     */
    @Throws(SecurityException::class)
    private fun startCameraSource() {
        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                context)
        // Without Play services, the error dialog is shown (request code 9001) but starting the
        // camera is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(
                    activity, code, 9001)
            dlg.show()
        }

        cameraSource?.let {
            try {
                mQrCodeView.start(it, mGraphicOverlay)
            } catch (e: IOException) {
                Log.e(TAG, "Unable to start camera source.", e)
                // Clearing the field makes later start calls no-ops until setupCameraSource runs
                // again.
                cameraSource!!.release()
                cameraSource = null
            }
        }
    }

    //==  BarcodeGraphicTracker.BarcodeCallback

    private fun extractFirstToken(text: String): String {
        // This matches the leading run of non-whitespace, so "ABC123 XYZ" gives "ABC123". Text
        // that starts with whitespace matches an empty run at index 0 and gives "".
        val pattern = Pattern.compile("(\\S*)")
        val matcher = pattern.matcher(text)
        if (matcher.find()) {
            return matcher.group(1)
        }
        return ""
    }

    private fun extractSerialNumber(text: String): String {
        // The lazy group stops at the first comma after "SN:", so "SN:7A01,PW:x" gives "7A01".
        // Text with no comma after the field gives "".
        val pattern = Pattern.compile("SN:(\\S*?),")
        val matcher = pattern.matcher(text)
        if (matcher.find()) {
            return matcher.group(1)
        }
        return ""
    }

    override fun onBarcodeDetected(barcode: Barcode?) {
        handler.post {
            if (barcode != null) {
                // CODE_128 codes use the first token and QR codes use the SN field. Any other
                // format gives "", so it is ignored.
                val serialNumber = when (barcode.format) {
                    Barcode.CODE_128   -> barcode.rawValue.let { extractFirstToken(it) }
                    Barcode.QR_CODE    -> barcode.rawValue.let { extractSerialNumber(it) }
                    else               -> ""
                }

                Timber.d(serialNumber)

                // Showing a dialog after the state has been saved would throw, so such detections
                // are dropped, as are empty serials.
                if (serialNumber.isNotEmpty() && !isStateSaved) {
                    // The preview is stopped before the dialog opens. It restarts through the
                    // cancel listener, the 103 alert, or the next onResume.
                    mQrCodeView.stop()

                    fragmentManager?.apply {
                        DahuaScanDialogFragment.newInstance(serialNumber).apply {
                            // Request code 2 sends this dialog's result to the second branch of
                            // onActivityResult.
                            setTargetFragment(this@DahuaQrcodeScanFragment, 2)
                            // Dialogs do not pause this fragment, so a cancelled scan restarts the
                            // preview here rather than in onResume.
                            setCancelListener(DialogInterface.OnCancelListener { startCameraSource() })
                        }.show(this, "scan")
                    }
                }
            }
        }
    }

    /**
     * Request code 1 sends the setup result to the first branch of onActivityResult. The dialog is
     * shown under the tag "progress".
     */
    private fun showSetupDialog(serialNumber: String) {
        fragmentManager?.apply {
            DahuaSetupDialogFragment.newInstance(serialNumber).apply {
                setTargetFragment(this@DahuaQrcodeScanFragment, 1)
            }.show(this, "progress")
        }
    }

    companion object {

        /**
         * Log tag used by the Log calls in the camera setup and start code.
         */
        private val TAG = LogUtils.makeLogTag(DahuaQrcodeScanFragment::class.java)
    }
}
