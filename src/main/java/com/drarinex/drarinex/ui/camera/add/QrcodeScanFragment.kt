/*
 * Drives the camera-setup step that reads a QR code from the back camera and turns it into a
 * camera identifier for the shared setup view model. onActivityCreated builds a barcode detector
 * and CameraSource, and onResume starts it in the preview. Each detection is posted to the
 * handler, where the raw text is parsed into an identifier. The identifier is looked up and either
 * leads to the Wi-Fi step or opens the setup dialog, after a confirm or refusal dialog if the
 * camera already has a Wi-Fi name. The barcodeDetected flag lets only one code through until a
 * dialog or a setup result clears it, and the setup dialog's outcome comes back through
 * onActivityResult.
 */
package com.drarinex.drarinex.ui.camera.add

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.barcode.BarcodeGraphic
import com.drarinex.drarinex.tool.barcode.BarcodeGraphicTracker
import com.drarinex.drarinex.tool.barcode.BarcodeTrackerFactory
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSource
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSourcePreview
import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.io.IOException
import java.util.concurrent.Executor
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Acts as its own click listener and as the tracker callback, so the BarcodeTrackerFactory built
 * in setupCameraSource reports every tracked barcode to onBarcodeDetected.
 */
class QrcodeScanFragment : InjectedFragment(), View.OnClickListener, BarcodeGraphicTracker.BarcodeCallback {
    companion object {
        private val TAG: String = LogUtils.makeLogTag(QrcodeScanFragment::class.java)
    }

    @BindView(R.id.qrcode_view)
    lateinit var mQrCodeView: CameraSourcePreview

    @BindView(R.id.graphicOverlay)
    lateinit var mGraphicOverlay: GraphicOverlay<BarcodeGraphic>

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    @Inject
    lateinit var executor: Executor
    @Inject
    lateinit var wifiManager: WifiManager
    @Inject
    override lateinit var preferences: DrarinexPreferences
    @Inject
    lateinit var connectivityManager: ConnectivityManager

    private lateinit var viewModel: SetupCameraViewModel
    private var cameraSource: CameraSource? = null
    /**
     * Guard that drops further detections once one code has been accepted. It is set in the posted
     * detection block and cleared when the user declines, cancels or gets most setup results, so
     * scanning can resume.
     */
    private var barcodeDetected = false
    /**
     * Created when the fragment is constructed, so posted blocks run on that thread's looper.
     * Detection callbacks are moved there before touching views, the view model or navigation.
     */
    private val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_qrcode_scan, container, false)
        ButterKnife.bind(this, root)
        return root
    }

    /**
     * The preview is released only here, and it is only stopped in onPause, so the camera can be
     * started again on the next onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        mQrCodeView.release()
    }

    /**
     * Relies on onActivityCreated having already built cameraSource. If it is still null,
     * startCameraSource does nothing.
     */
    override fun onResume() {
        super.onResume()
        startCameraSource()
    }

    override fun onPause() {
        super.onPause()
        mQrCodeView.stop()
    }

    override fun onClick(v: View) {
        onSkipEzlinkClicked()
    }

    /**
     * The next screen depends on the camera type held in the shared view model: three types go to
     * the ezlink screen and the two PoE types go to the location screen. Any other type leaves the
     * user on this screen.
     */
    @OnClick(R.id.btn_skip_ezlink)
    internal fun onSkipEzlinkClicked() {
        val cameraType = viewModel.getCameraType()
        when(cameraType){
            SetupCameraViewModel.CameraType.PENGUIN, SetupCameraViewModel.CameraType.NIGHTHAWK, SetupCameraViewModel.CameraType.ALIEN -> {
                findNavController().navigate(QrcodeScanFragmentDirections.actionQrcodeScanToEzlink())
            }
            SetupCameraViewModel.CameraType.NIGHTHAWK_POE, SetupCameraViewModel.CameraType.SPIDER_POE -> {
                findNavController().navigate(QrcodeScanFragmentDirections.actionQrcodeScanToEzlinkLocationFragment())
            }
            else -> {}
        }
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so values set here (Wi-Fi name, p2p uid, camera name) are
        // visible to the later setup fragments that use the same view model.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)
        barcodeDetected = false
        // Releases any source left from an earlier call before a new one replaces the reference.
        cameraSource?.release()
        setupCameraSource(true)

    }

    @SuppressLint("InlinedApi")
    private fun setupCameraSource(autoFocus: Boolean) {
        val context = context
        val barcodeDetector = BarcodeDetector.Builder(context).build()
        val barcodeFactory = BarcodeTrackerFactory(mGraphicOverlay, this)
        // The MultiProcessor asks barcodeFactory for a tracker per detected barcode, and those
        // trackers draw on mGraphicOverlay and call back into this fragment.
        barcodeDetector.setProcessor(MultiProcessor.Builder(barcodeFactory).build())

        // Only logged. The CameraSource is still built, so the preview runs, but no detections
        // arrive until the detector becomes operational.
        if (!barcodeDetector.isOperational) {
            Log.w(QrcodeScanFragment.TAG, "Detector dependencies are not yet available.")
        }

        val builder = CameraSource.Builder(context, barcodeDetector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1100, 1024)
                .setRequestedFps(15.0f)

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Passing false would request no specific focus mode. The only caller passes true.
            builder.setFocusMode(if (autoFocus) Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else null)
        }
        cameraSource = builder
                .setFlashMode(null)
                .build()
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    @Throws(SecurityException::class)
    private fun startCameraSource() {
        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // The error dialog is shown but the method does not return, so it still tries to start the
        // preview.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(this.activity, code, 9001)
            dlg.show()
        }

        if (cameraSource != null) {
            try {
                // Can be called again after a scan was rejected or cancelled, because onPause and
                // the detection path only stop the preview and leave cameraSource built.
                mQrCodeView.start(cameraSource, mGraphicOverlay)
            } catch (e: IOException) {
                Log.e(QrcodeScanFragment.TAG, "Unable to start camera source.", e)
                // Dropping the source means later onResume calls skip the start until
                // onActivityCreated builds a new one.
                cameraSource!!.release()
                cameraSource = null
            }

        }
    }

    override fun onBarcodeDetected(barcode: Barcode?) {
        if(barcode!=null){
            // format == 256 -> QR code
            if(barcode.format == 256) {
                handler.post {
                    // Checked inside the posted block, not before posting. Several detections
                    // queued before the first one runs all see the flag, and only the first sets
                    // it.
                    if (!barcodeDetected && barcode.rawValue != null) {
                        // For a raw value "u=abc;e=xyz" the two parsers give "xyz" and "abc", so
                        // userEmail is "abcxyz". That is kept only when the email part equals one
                        // of the two literals below.
                        val email = parseEmailParam(barcode.rawValue)
                        val user = parseUserParam(barcode.rawValue)
                        val userEmail = (user + email).trim { it <= ' ' }
                        var p2pId: String? = userEmail
                        // Fallback when the u/e form did not produce an accepted value. The whole
                        // raw text becomes the id only if it starts with the given prefix and is
                        // exactly 20 characters long. Otherwise p2pId is null, nothing below runs,
                        // and the flag stays false so the next frame is tried.
                        if(TextUtils.isEmpty(p2pId) || !(email == "AZZZ" || email == "BZZZ")){
                            p2pId = if(barcode.rawValue.startsWith("111A") && barcode.rawValue.length==20){
                                barcode.rawValue
                            } else {
                                null
                            }
                        }

                        if (!TextUtils.isEmpty(p2pId)) {
                            barcodeDetected = true
                            // Stopping the preview before the lookup and dialogs keeps new frames
                            // from reaching the detector while the result is handled.
                            mQrCodeView.stop()
                            val camera = viewModel.findCameraByP2pUid(p2pId!!)
                            // The parsed email part is passed on as the camera name. For a bare
                            // 20-character id it is the empty string.
                            handleCameraEntity(p2pId!!, camera, email)
                        }

                    }
                }
            }
        }
    }

    /**
     * Greedy match: everything after the first "e=" up to the end of the string. It returns ""
     * when there is no "e=", and does not fail on malformed input.
     */
    private fun parseEmailParam(query: String): String{
        val match = "e=(.*)"
        val r = Pattern.compile(match)
        val m = r.matcher(query)
        return if(m.find()){
            m.group(1)
        }else{
            ""
        }
    }

    /**
     * Greedy up to the last semicolon after the first "u=". For "u=a;b;c" it returns "a;b". It
     * returns "" if either "u=" or a later ";" is missing.
     */
    private fun parseUserParam(query: String): String{
        val match = "u=(.*);"
        val r = Pattern.compile(match)
        val m = r.matcher(query)
        return if(m.find()){
            m.group(1)
        }else{
            ""
        }
    }

    private fun handleCameraEntity(p2pUid: String, camera: CameraEntity?, cameraName: String){
        // A null camera yields a null wifiName, so unknown ids take the else branch. Inside this
        // branch camera is therefore non-null, which the later camera!! depends on.
        if(!TextUtils.isEmpty(camera?.wifiName)){
            if(camera?.ownerId != preferences.accountId){
                // Shown when the stored owner differs from the signed-in account. This branch
                // neither clears barcodeDetected nor restarts the preview.
                AlertDialogFragment.newInstance(0, getString(R.string.dialog_full_camera_title),
                        getString(R.string.dialog_full_camera_message),
                        getString(R.string.ok))
                        .showSafely(childFragmentManager, "dialog", mStateWillLoss)
            }else{
                val dialog = AlertChoiceDialogFragment.newInstance(0, getString(R.string.dialog_full_camera_title),
                        getString(R.string.dialog_full_camera_short_message),
                        getString(R.string.cancel),
                        getString(R.string.dialog_full_camera_confirm))
                // Confirming overwrites the view model with the existing Wi-Fi name and continues
                // like the else branch. Declining re-arms the guard and restarts the preview.
                dialog.setClickListener(DialogInterface.OnClickListener { _, i ->
                    when(i){
                        DialogInterface.BUTTON_POSITIVE -> {
                            viewModel.setWifiName(camera!!.wifiName)
                            viewModel.setP2pUid(p2pUid)
                            viewModel.setCameraName(cameraName)
                            if(!viewModel.isPoe()){
                                findNavController().navigate(QrcodeScanFragmentDirections.actionQrcodeScanToWifi())
                            }else{
                                showSetupDialog()
                            }
                            dialog.dismissAllowingStateLoss()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            barcodeDetected = false
                            startCameraSource()
                        }
                    }
                })
                // Back or an outside tap is treated like the negative button, so scanning resumes.
                dialog.setCancelListener(DialogInterface.OnCancelListener {
                    barcodeDetected = false
                    startCameraSource()
                })
                dialog.showSafely(childFragmentManager, "dialog", mStateWillLoss)
            }
        }else{
            // A camera without a stored Wi-Fi name starts with a cleared Wi-Fi name, and the flow
            // then branches on isPoe.
            viewModel.setWifiName(null)
            viewModel.setP2pUid(p2pUid)
            viewModel.setCameraName(cameraName)
            if(!viewModel.isPoe()){
                findNavController().navigate(QrcodeScanFragmentDirections.actionQrcodeScanToWifi())
            }else{
                showSetupDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handled inside executeOnResume, a helper from the base class, rather
        // than run directly in this callback.
        executeOnResume {
            when(requestCode){
                // request code of the setup dialog opened by showSetupDialog()
                1 -> {
                    when (resultCode) {
                        // Codes 102 and 103 both open the auto-setup error screen and differ only
                        // in the errorType argument, 0 or 1.
                        102 -> {
                            barcodeDetected = false
                            val params = AutoSetupErrorFragmentArgs.Builder()
                                    .setErrorType(0)
                                    .build()
                            findNavController().navigate(R.id.action_go_to_auto_setup_error, params.toBundle())
                        }

                        103 -> {
                            barcodeDetected = false
                            val params = AutoSetupErrorFragmentArgs.Builder()
                                    .setErrorType(1)
                                    .build()
                            findNavController().navigate(R.id.action_go_to_auto_setup_error, params.toBundle())
                        }

                        100 -> {
                            barcodeDetected = false
                            // Shows only a dialog and stays on this screen with the guard cleared.
                            // The preview is not restarted here.
                            AlertDialogFragment.newInstance(0, getString(R.string.ezlink_error_cannot_find_camera_title),
                                    getString(R.string.ezlink_error_cannot_find_camera_message),
                                    getString(R.string.ezlink_error_cannot_find_camera_dialog_btn))
                                    .showSafely(childFragmentManager, "cannot find camera", mStateWillLoss)

                        }

                        101 -> {
                            barcodeDetected = false
                            findNavController().navigate(R.id.action_go_to_auto_setup_retry)
                        }

                        Activity.RESULT_OK -> {
                            // The graph's start destination is switched to the dashboard before
                            // navigating there, so later navigation to the graph start leads to
                            // the dashboard instead of the setup flow.
                            val graph = findNavController().graph
                            graph.startDestination = R.id.dashboard
                            findNavController().navigate(R.id.action_go_to_dashboard)
                        }

                        // Unlike the other outcomes, success leaves barcodeDetected true.
                        Activity.RESULT_CANCELED -> {
                            barcodeDetected = false
                            Toast.makeText(activity, R.string.auto_setup_canceled, Toast.LENGTH_SHORT).show()
                        }

                        // Permission and location-service failures clear the guard so a rescan is
                        // possible.
                        104 -> {
                            barcodeDetected = false
                            Toast.makeText(context, "Location permission required for ezlink setup", Toast.LENGTH_SHORT).show()
                        }

                        105 -> {
                            barcodeDetected = false
                            Toast.makeText(context, "Location service need to be enabled for ezlink setup", Toast.LENGTH_SHORT).show()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Clears the Wi-Fi name, password and encryption type first, so the setup dialog never sees
     * values from an earlier camera or from the already-configured confirm path.
     */
    private fun showSetupDialog(){
        viewModel.setWifiName(null)
        viewModel.setWifiPassword(null)
        viewModel.setWifiEncryptionType(null)
        val dialog = SetupFragment.newInstance()
        dialog.setTargetFragment(this, 1)
        // Uses the parent fragmentManager, and the dialog's target fragment is this fragment. The
        // dialog's result is delivered to onActivityResult above.
        dialog.showSafely(fragmentManager!!, "disarm", mStateWillLoss)
    }
}
